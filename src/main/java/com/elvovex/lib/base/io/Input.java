package com.elvovex.lib.base.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads what an Output wrote.
 */
public interface Input extends Closeable {

	public byte readByte() throws IOException;

	public boolean readBool() throws IOException;

	public int readInt() throws IOException;

	public long readLong() throws IOException;

	/** Reads a string, possibly null. */
	public String readString() throws IOException;

}
