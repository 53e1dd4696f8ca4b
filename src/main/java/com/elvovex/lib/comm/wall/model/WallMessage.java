/*
 * Mutable bean for one wall message: the writing account, its time and its text.
 * WallAdapter.appendMessage files it under an ID such as a game's. Every field starts null.
 */
package com.elvovex.lib.comm.wall.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.model.Account;

/**
 * A message on a wall.
 */
public class WallMessage {

	private Account account;
	private DateTime dateTime;
	private String text;

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
