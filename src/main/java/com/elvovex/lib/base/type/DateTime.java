package com.elvovex.lib.base.type;

/**
 * A point in time, in milliseconds.
 */
public class DateTime {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private long time;

	/** Creates the current date and time. */
	public DateTime() {
		time = System.currentTimeMillis();
	}

	/** Adds the given days, negative to go back. */
	public void addDays(int days) {
		time += days * DAY;
	}

	/** True if this lies after the given date and time. */
	public boolean after(DateTime dateTime) {
		return time > dateTime.time;
	}

}
