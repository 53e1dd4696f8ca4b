package com.elvovex.lib.play.mode.control;

import com.elvovex.lib.play.game.model.GameReport;

/**
 * The mode that games report to. Supplied by the caller.
 */
public interface ModeHandler {

	public void reportGame(GameReport report) throws ModeException;

}
