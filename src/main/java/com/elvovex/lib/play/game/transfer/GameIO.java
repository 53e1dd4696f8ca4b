package com.elvovex.lib.play.game.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

/**
 * IO for Game.
 * @see Game
 */
public final class GameIO {

	// no instances
	private GameIO() {
	}


	/** Reads the object from the given input including possible null value. */
	static public Game read(Input input) throws IOException {
		Game object = null;
		boolean valid = input.readBool();
		if (valid) {
			object = new Game();
			readObject(input, object);
		}
		return object;
	}


	/** Writes the object to the given output including possible null value. */
	static public void write(Output output, Game object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		}
		else {
			output.writeBool(false);
		}
	}


	/** Reads the object from the given input. */
	static public void readObject(Input input, Game object) throws IOException {
		object.setId(input.readLong());
		object.setName(input.readString());
		object.setHost(AccountIO.read(input));
		object.setPlayers(input.readLong());
	}


	/** Writes the object to the given output. */
	static public void writeObject(Output output, Game object) throws IOException {
		output.writeLong(object.getId());
		output.writeString(object.getName());
		AccountIO.write(output, object.getHost());
		output.writeLong(object.getPlayers());
	}

}
