package com.elvovex.lib.data.note.control;

/**
 * Keeps the notes of each ID, e.g. of a game.
 */
public interface NoteAdapter {

	public void clear(long id) throws NoteException;

}
