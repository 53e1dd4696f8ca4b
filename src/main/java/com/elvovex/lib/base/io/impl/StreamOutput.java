/*
 * Writes big-endian binary values for StreamInput to read back in the same order. Bytes collect in
 * a buffer, so the other side may see nothing until close flushes and then closes the wrapped
 * stream.
 */
package com.elvovex.lib.base.io.impl;

import com.elvovex.lib.base.io.Output;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output over a stream.
 */
public class StreamOutput implements Output {

	private DataOutputStream out;

	public StreamOutput(OutputStream out) {
		this.out = new DataOutputStream(new BufferedOutputStream(out));
	}

	@Override
	public void writeByte(byte value) throws IOException {
		out.writeByte(value);
	}

	@Override
	public void writeBool(boolean value) throws IOException {
		out.writeBoolean(value);
	}

	@Override
	public void writeInt(int value) throws IOException {
		out.writeInt(value);
	}

	@Override
	public void writeLong(long value) throws IOException {
		out.writeLong(value);
	}

	@Override
	public void writeString(String value) throws IOException {
		// a flag tells null apart
		out.writeBoolean(value != null);
		if (value != null) {
			out.writeUTF(value);
		}
	}

	@Override
	public void close() throws IOException {
		out.close();
	}

}
