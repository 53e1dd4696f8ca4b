package com.elvovex.lib.play.game.store;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.play.game.model.GamePlayerList;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Stores the players of games. Supplied by the caller.
 * @see GamePlayer
 */
public interface PlayerDao {

	/** Returns the number of players in the game. */
	public long count(Game game) throws IOException;

	/** Returns the number of players of each game, in the order of the list. */
	public LongList counts(GameList games) throws IOException;

	/** Returns the player, null if the account is not in the game. */
	public GamePlayer get(Game game, Account account) throws IOException;

	public void create(GamePlayer player) throws IOException;

	public void remove(GamePlayer player) throws IOException;

	/** Removes all players of the game. */
	public void clear(Game game) throws IOException;

	/** Returns a page of the players whose status masked by statusMask is statusSet. */
	public GamePlayerList list(Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException;

	public GamePlayerList list(Game game, long start, long limit) throws IOException;

	/** Returns the number of players whose status masked by statusMask is statusSet. */
	public long size(Game game, BitGroup statusSet, BitGroup statusMask) throws IOException;

	public long size(Game game) throws IOException;

	public void update(Game game, Account account, BitGroup status) throws IOException;

}
