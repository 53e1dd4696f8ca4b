package com.elvovex.lib.role.user.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * IO for Account.
 * @see Account
 */
public final class AccountIO {

	// no instances
	private AccountIO() {
	}


	/** Reads the object from the given input including possible null value. */
	static public Account read(Input input) throws IOException {
		Account object = null;
		boolean valid = input.readBool();
		if (valid) {
			object = new Account();
			readObject(input, object);
		}
		return object;
	}


	/** Writes the object to the given output including possible null value. */
	static public void write(Output output, Account object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		}
		else {
			output.writeBool(false);
		}
	}


	/** Reads the object from the given input. */
	static public void readObject(Input input, Account object) throws IOException {
		object.setId(input.readLong());
		object.setUsername(input.readString());
	}


	/** Writes the object to the given output. */
	static public void writeObject(Output output, Account object) throws IOException {
		output.writeLong(object.getId());
		output.writeString(object.getUsername());
	}

}
