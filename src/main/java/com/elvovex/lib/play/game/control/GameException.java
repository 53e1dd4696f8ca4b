package com.elvovex.lib.play.game.control;

/**
 * Thrown when a game refuses a request.
 */
public class GameException extends Exception {

	public GameException(String message) {
		super(message);
	}

	public GameException(Throwable cause) {
		super(cause);
	}

}
