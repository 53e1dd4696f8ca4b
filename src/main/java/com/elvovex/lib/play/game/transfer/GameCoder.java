package com.elvovex.lib.play.game.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;

import java.io.IOException;

/**
 * Reads and writes the worlds of a game. Given by the game.
 */
public interface GameCoder {

	public Object decodeWorld(Input input) throws IOException;

	public void encodeWorld(Output output, Object world) throws IOException;

}
