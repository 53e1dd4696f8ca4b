package com.elvovex.lib.base.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Writes values for an Input to read. Closing flushes.
 */
public interface Output extends Closeable {

	public void writeByte(byte value) throws IOException;

	public void writeBool(boolean value) throws IOException;

	public void writeInt(int value) throws IOException;

	public void writeLong(long value) throws IOException;

	/** Writes a string, null allowed. */
	public void writeString(String value) throws IOException;

}
