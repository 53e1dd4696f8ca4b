package com.elvovex.lib.base.io.impl;

import com.elvovex.lib.base.io.Delayer;

/**
 * Pauses a fixed short time.
 */
public class DelayerImpl implements Delayer {

	private static final long DELAY = 100;

	@Override
	public void delay() {
		try {
			Thread.sleep(DELAY);
		} catch (InterruptedException e) {
			// keep the interrupt for the caller
			Thread.currentThread().interrupt();
		}
	}

}
