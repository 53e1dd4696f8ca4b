/*
 * Data holder for a user account: a numeric id and a username, read and written by AccountIO.
 */
package com.elvovex.lib.role.user.model;

/**
 * A user account.
 */
public class Account {

	private long id;
	private String username;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
