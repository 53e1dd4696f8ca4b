package com.elvovex.lib.base.io;

import java.io.IOException;

/**
 * Handles a request read from the input and writes its response to the output.
 */
public interface IOHandler {

	public void handle(Input input, Output output) throws IOException;

}
