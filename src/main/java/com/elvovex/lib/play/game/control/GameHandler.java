/*
 * Server-side handler for one kind of game. It creates games, lets accounts join and leave them,
 * and deletes them. It also carries a replaceable ModeHandler and reports its name and version.
 */
package com.elvovex.lib.play.game.control;

import com.elvovex.lib.base.type.BitGroupList;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.ModeHandler;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Handles the games of one kind on the server.
 */
public interface GameHandler {

	/**
	 * The world is an untyped Object that this kind's GameCoder must be able to encode; in the
	 * example above it is a String.
	 */
	public Game createGame(String name, String password, Account host, Object world) throws GameException, IOException;

	/** Creates a game with the given accounts as players, each with its status. */
	public Game createGame(String name, String password, Account host, Object world, AccountList accounts, BitGroupList stati) throws GameException, IOException;

	public void joinGame(Game game, Account account, Object option) throws GameException, IOException;

	public void disjoinGame(Game game, Account account) throws GameException, IOException;

	public void deleteGame(Game game, Account account) throws GameException, IOException;

	public ModeHandler getModeHandler();

	public void setModeHandler(ModeHandler modeHandler);

	public String getName();

	public Version getVersion();

}
