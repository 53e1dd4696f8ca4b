package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * Google Control with added delay.
 */
public class GoogleDelayControl implements GoogleControl {

	private GoogleControl control;
	private Delayer delayer;
	
	/**
	 * Creates a new Google Control with the default delayer.
	 */
	public GoogleDelayControl(GoogleControl control) {
		this(control, new DelayerImpl());
	}
	
	/**
	 * Creates a new Google Control with the given delayer.
	 */
	public GoogleDelayControl(GoogleControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public void handle(Logon logon, GoogleOrder order) throws GoogleException, IOException {
		// delay
		delayer.delay();
		
		// handle
		control.handle(logon, order);
	}

}
