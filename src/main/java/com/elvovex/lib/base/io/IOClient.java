package com.elvovex.lib.base.io;

import java.io.IOException;

/**
 * Opens channels to the other side.
 */
public interface IOClient {

	public IOChannel open() throws IOException;

}
