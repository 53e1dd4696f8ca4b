/*
 * Data holder for one game: numeric id, name, hosting Account and a player count as a long.
 * Setters store values unchecked; GameIO writes the fields in this order, a null host as a false
 * flag.
 */
package com.elvovex.lib.play.game.model;

import com.elvovex.lib.role.user.model.Account;

/**
 * A game with its host and number of players.
 */
public class Game {

	private long id;
	private String name;
	private Account host;
	private long players;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Account getHost() {
		return host;
	}

	public void setHost(Account host) {
		this.host = host;
	}

	public long getPlayers() {
		return players;
	}

	public void setPlayers(long players) {
		this.players = players;
	}

}
