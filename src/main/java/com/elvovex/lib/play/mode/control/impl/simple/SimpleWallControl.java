package com.elvovex.lib.play.mode.control.impl.simple;

/**
 * Wall control over a simple wall adapter.
 */
public class SimpleWallControl {

	private SimpleWallAdapter adapter;

	public SimpleWallControl(SimpleWallAdapter adapter) {
		this.adapter = adapter;
	}

}
