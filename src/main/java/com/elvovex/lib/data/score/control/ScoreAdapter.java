package com.elvovex.lib.data.score.control;

/**
 * Access to scores.
 */
public interface ScoreAdapter {

}
