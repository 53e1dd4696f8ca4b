package com.elvovex.lib.play.mode.control.impl.simple;

/**
 * Note control over a simple note adapter.
 */
public class SimpleNoteControl {

	private SimpleNoteAdapter adapter;

	public SimpleNoteControl(SimpleNoteAdapter adapter) {
		this.adapter = adapter;
	}

}
