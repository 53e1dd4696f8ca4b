package com.elvovex.lib.play.game.control;

import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.transfer.GameCoder;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * Control of games on the player's side.
 */
public interface GameControl {

	public long getTime();

	public Version getVersion();

	public Game getGame(Logon logon, long id) throws IOException;

	/** Returns the coder of the game's worlds. */
	public GameCoder getCoder();

}
