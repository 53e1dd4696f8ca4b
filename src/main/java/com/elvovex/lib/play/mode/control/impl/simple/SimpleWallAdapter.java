/*
 * Keeps wall messages in a HashMap from id to a list in append order, creating the list on the
 * first append for an id; clearing an id or resetting drops the lists. HashMap and ArrayList are
 * not synchronized, so callers on several threads must serialize calls themselves.
 */
package com.elvovex.lib.play.mode.control.impl.simple;

import com.elvovex.lib.comm.wall.control.WallAdapter;
import com.elvovex.lib.comm.wall.model.WallMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wall adapter keeping the messages of each ID in memory.
 */
public class SimpleWallAdapter implements WallAdapter {

	private Map<Long,List<WallMessage>> messages = new HashMap<Long,List<WallMessage>>();

	@Override
	public void appendMessage(long id, WallMessage message) {
		List<WallMessage> list = messages.get(id);
		if (list == null) {
			list = new ArrayList<WallMessage>();
			messages.put(id, list);
		}
		list.add(message);
	}

	@Override
	public void clearMessages(long id) {
		messages.remove(id);
	}

	/** Drops all messages. */
	public void reset() {
		messages.clear();
	}

}
