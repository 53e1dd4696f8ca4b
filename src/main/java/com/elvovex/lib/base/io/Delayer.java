package com.elvovex.lib.base.io;

/**
 * Delays the calling thread.
 */
public interface Delayer {

	public void delay();

}
