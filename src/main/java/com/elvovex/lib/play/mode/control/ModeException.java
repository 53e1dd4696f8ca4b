package com.elvovex.lib.play.mode.control;

/**
 * Thrown when a mode refuses a request.
 */
public class ModeException extends Exception {

	public ModeException(String message) {
		super(message);
	}

}
