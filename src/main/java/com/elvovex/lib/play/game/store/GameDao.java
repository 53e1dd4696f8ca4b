package com.elvovex.lib.play.game.store;

import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;

import java.io.IOException;

/**
 * Stores games. Supplied by the caller.
 * @see Game
 */
public interface GameDao {

	/** Returns the game, null if there is none. */
	public Game get(long id) throws IOException;

	/** Returns the games with the given IDs. */
	public GameList list(LongList ids) throws IOException;

	/** Returns the game by name, null if there is none. */
	public Game get(String name) throws IOException;

	/** Stores a new game and sets its ID. */
	public void create(Game game) throws IOException;

	/** Changes the password of the game. */
	public void change(long id, String password) throws IOException;

	public void remove(Game game) throws IOException;

	public void update(Game game) throws IOException;

}
