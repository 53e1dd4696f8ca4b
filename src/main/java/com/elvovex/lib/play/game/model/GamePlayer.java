/*
 * Links one Account to one Game with a BitGroup status; PlayerDao filters players by masking this
 * status and comparing it with a given set, and updates it per game and account pair.
 */
package com.elvovex.lib.play.game.model;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.role.user.model.Account;

/**
 * An account playing in a game, with its status.
 */
public class GamePlayer {

	private Game game;
	private Account account;
	private BitGroup status;

	public Game getGame() {
		return game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public BitGroup getStatus() {
		return status;
	}

	public void setStatus(BitGroup status) {
		this.status = status;
	}

}
