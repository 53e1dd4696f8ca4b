package com.elvovex.lib.cash.order.model;

import java.util.ArrayList;

/**
 * List of exchanges.
 */
public class ExchangeList extends ArrayList<Exchange> {

}
