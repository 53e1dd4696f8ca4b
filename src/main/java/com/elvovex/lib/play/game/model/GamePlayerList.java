package com.elvovex.lib.play.game.model;

import java.util.ArrayList;

/**
 * List of game players.
 */
public class GamePlayerList extends ArrayList<GamePlayer> {

}
