package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * IO for Logon.
 * @see Logon
 */
public final class LogonIO {

	// no instances
	private LogonIO() {
	}


	/** Reads the object from the given input including possible null value. */
	static public Logon read(Input input) throws IOException {
		Logon object = null;
		boolean valid = input.readBool();
		if (valid) {
			object = new Logon();
			readObject(input, object);
		}
		return object;
	}


	/** Writes the object to the given output including possible null value. */
	static public void write(Output output, Logon object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		}
		else {
			output.writeBool(false);
		}
	}


	/** Reads the object from the given input. */
	static public void readObject(Input input, Logon object) throws IOException {
		object.setAccount(AccountIO.read(input));
	}


	/** Writes the object to the given output. */
	static public void writeObject(Output output, Logon object) throws IOException {
		AccountIO.write(output, object.getAccount());
	}

}
