/*
 * Serves requests written by the client control. It reads a method byte, and for 0 it decodes a
 * logon and a Google order and passes them to the wrapped GoogleControl. It then writes back true,
 * or false followed by the exception message. IOExceptions are logged instead of rethrown, and
 * input and output are closed afterwards either way.
 */
package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Google Control on server side.
 */
public class GoogleHandlerControl implements IOHandler {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	private GoogleControl control;
	
	/**
	 * Creates a new Google Control handling requests on the server side.
	 */
	public GoogleHandlerControl(GoogleControl control) {
		this.control = control;
	}

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			// read method
			int method = input.readByte();
			
			switch (method) {
			
			case 0: // handle
				// read input
	 			Logon logon = LogonIO.read(input);
	 			GoogleOrder order = GoogleOrderIO.read(input);
	 			// The input is closed once the whole request has been read, before the control
	 			// runs.
	 			input.close();
				
				// write output
	 			try {
	 				control.handle(logon, order);
					output.writeBool(true);
	 			}
	 			catch (GoogleException e) {
	 				// A GoogleException becomes a false flag plus its message, which the client
	 				// rethrows as a GoogleException.
	 				output.writeBool(false);
	 				output.writeString(e.getMessage());
	 			}
	 			output.close();
	 			break;
			
			// An unknown method byte ends in a RuntimeException that this method does not catch,
			// though input and output are still closed.
			default:
				// method not implemented
				throw new RuntimeException("Method not implemented: " + method);
			}
		}
		catch (IOException e) {
			// An IOException, including one thrown by the control, is only logged, so the client
			// may get no complete reply.
			logger.log(Level.WARNING, "Processing problem.", e);
		}
		finally {
			IOUtil.closeResources(input, output);
		}
	}

}
