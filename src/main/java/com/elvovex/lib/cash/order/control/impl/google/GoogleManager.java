package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.role.user.control.UserSession;

import java.io.IOException;

/**
 * Google Checkout manager.
 */
public class GoogleManager {

	private GoogleControl control;
	private UserSession session;

	/** Creates a new Google manager for the given control and session. */
	public GoogleManager(GoogleControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

	/**
	 * Handles the payment notification from Google Checkout.
	 * @param order the payment order notified by Google.
	 */
	public void handle(GoogleOrder order) throws GoogleException, IOException {
		control.handle(session.getLogon(), order);
	}

}
