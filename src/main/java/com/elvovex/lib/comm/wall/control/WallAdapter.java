package com.elvovex.lib.comm.wall.control;

import com.elvovex.lib.comm.wall.model.WallMessage;

/**
 * Keeps the wall messages of each ID, e.g. of a game.
 */
public interface WallAdapter {

	public void appendMessage(long id, WallMessage message) throws WallException;

	public void clearMessages(long id) throws WallException;

}
