package com.elvovex.lib.role.user.store;

import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Stores accounts.
 * @see Account
 */
public interface AccountDao {

	/** Makes the store ready, e.g. creates the table. */
	public void setup() throws IOException;

	/** Returns the account with the given username, null if there is none. */
	public Account get(String username) throws IOException;

	/** Stores a new account and sets its ID. */
	public void create(Account object) throws IOException;

	public void remove(Account object) throws IOException;

}
