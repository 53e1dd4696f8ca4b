package com.elvovex.lib.cash.order.model;

import java.util.ArrayList;

/**
 * List of transactions.
 */
public class TransactionList extends ArrayList<Transaction> {

}
