package com.elvovex.lib.base.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * A channel to the other side: the output to write the request, the input to read the response.
 */
public interface IOChannel extends Closeable {

	public Input getInput() throws IOException;

	public Output getOutput() throws IOException;

}
