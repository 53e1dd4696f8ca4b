package com.elvovex.lib.play.game.model;

import java.util.ArrayList;

/**
 * List of games.
 */
public class GameList extends ArrayList<Game> {

}
