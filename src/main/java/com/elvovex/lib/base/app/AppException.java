package com.elvovex.lib.base.app;

/**
 * Thrown when an application fails to set up or run.
 */
public class AppException extends Exception {

	public AppException(Throwable cause) {
		super(cause);
	}

}
