/*
 * Reads values in DataInputStream's big-endian format, matching what StreamOutput writes: an int
 * takes 4 bytes and a long takes 8. Reads must follow the write order exactly. Reading past the
 * end throws EOFException.
 */
package com.elvovex.lib.base.io.impl;

import com.elvovex.lib.base.io.Input;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input over a stream.
 */
public class StreamInput implements Input {

	private DataInputStream in;

	public StreamInput(InputStream in) {
		this.in = new DataInputStream(in);
	}

	@Override
	public byte readByte() throws IOException {
		return in.readByte();
	}

	@Override
	public boolean readBool() throws IOException {
		return in.readBoolean();
	}

	@Override
	public int readInt() throws IOException {
		return in.readInt();
	}

	@Override
	public long readLong() throws IOException {
		return in.readLong();
	}

	@Override
	public String readString() throws IOException {
		// a flag tells null apart
		return in.readBoolean() ? in.readUTF() : null;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

}
