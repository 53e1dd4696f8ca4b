package com.elvovex.lib.cash.order.control.impl.google;

/**
 * Thrown when a Google payment notification is refused.
 */
public class GoogleException extends Exception {

	public GoogleException(String message) {
		super(message);
	}

}
