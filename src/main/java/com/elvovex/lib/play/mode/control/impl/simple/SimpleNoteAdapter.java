package com.elvovex.lib.play.mode.control.impl.simple;

import com.elvovex.lib.data.note.control.NoteAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Note adapter keeping the notes of each ID in memory.
 */
public class SimpleNoteAdapter implements NoteAdapter {

	private Map<Long,Object> notes = new HashMap<Long,Object>();

	@Override
	public void clear(long id) {
		notes.remove(id);
	}

	/** Drops all notes. */
	public void reset() {
		notes.clear();
	}

}
