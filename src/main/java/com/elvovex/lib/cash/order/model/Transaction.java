/*
 * One entry in an order's history: a time, a title and a text. All three are set once in the
 * constructor, and only getters follow, so the entry never changes after it is made.
 */
package com.elvovex.lib.cash.order.model;

import com.elvovex.lib.base.type.DateTime;

/**
 * An entry in the history of an order.
 */
public class Transaction {

	private DateTime dateTime;
	private String title;
	private String text;

	public Transaction(DateTime dateTime, String title, String text) {
		this.dateTime = dateTime;
		this.title = title;
		this.text = text;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

}
