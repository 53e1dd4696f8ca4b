package com.elvovex.lib.comm.wall.control;

/**
 * Thrown when a wall fails.
 */
public class WallException extends Exception {

	public WallException(String message) {
		super(message);
	}

}
