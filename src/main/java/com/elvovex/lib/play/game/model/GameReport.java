package com.elvovex.lib.play.game.model;

/**
 * A report on a game, handed to the mode.
 */
public class GameReport {

}
