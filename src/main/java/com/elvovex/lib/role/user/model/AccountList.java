package com.elvovex.lib.role.user.model;

import java.util.ArrayList;

/**
 * List of accounts.
 */
public class AccountList extends ArrayList<Account> {

}
