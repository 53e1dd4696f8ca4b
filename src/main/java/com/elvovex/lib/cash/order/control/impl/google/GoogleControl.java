package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * Google payment control.
 */
public interface GoogleControl {

	/**
	 * Handles the payment notification from Google Checkout.
	 * @param logon the logon of the user placing the order. 
	 * @param order the payment order notified by Google.
	 */
	public void handle(Logon logon, GoogleOrder order) throws GoogleException, IOException;

}
