package com.elvovex.lib.data.note.control;

/**
 * Thrown when notes fail.
 */
public class NoteException extends Exception {

	public NoteException(String message) {
		super(message);
	}

}
