/*
 * Sends a Google order notification to a remote handler over a channel from the IOClient, and
 * turns a negative reply into a GoogleException. The request is method byte 0 followed by the
 * logon and the order, in the order the server side reads them. The reply is a success flag,
 * followed by a message string when the flag is false.
 */
package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * Google Control on client side.
 */
public class GoogleClientControl implements GoogleControl {

	private IOClient client;
	
	/** Creates a new Google control. */
	public GoogleClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public void handle(Logon logon, GoogleOrder order) throws GoogleException, IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			
			// write request
			Output output = channel.getOutput();
			// Method selector 0 picks the handle branch on the receiving side, which rejects any
			// other value.
			output.writeByte((byte)0);
 			LogonIO.write(output, logon);
 			GoogleOrderIO.write(output, order);
			// The request is finished by closing the output before the reply is read.
			output.close();
			
			// read response
			Input input = channel.getInput();
			if (!input.readBool()) {
				throw new GoogleException(input.readString());
			}
		}
		finally {
			// Runs on success and on failure, including the GoogleException thrown above, so the
			// channel is released in both cases.
			IOUtil.closeResource(channel);
		}
	}

}
