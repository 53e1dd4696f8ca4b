/*
 * Caller-supplied lookup of accounts, singly by id or in bulk from a LongList of ids; either
 * lookup may fail with IOException.
 */
package com.elvovex.lib.role.user.control;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Looks up accounts. Supplied by the caller.
 */
public interface UserAdapter {

	public Account getAccount(long id) throws IOException;

	public AccountList getAccountList(LongList ids) throws IOException;

}
