package com.elvovex.lib.role.user.model;

/**
 * The logon of a user.
 */
public class Logon {

	private Account account;

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

}
