package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;

import java.io.IOException;

/**
 * IO for Google Order.
 * @see GoogleOrder
 */
public final class GoogleOrderIO {
	
	// no instances
	private GoogleOrderIO() {
	}


	/** Reads the object from the given input including possible null value. */
	static public GoogleOrder read(Input input) throws IOException {
		GoogleOrder object = null;
		boolean valid = input.readBool();
		if (valid) {
			object = new GoogleOrder();
			readObject(input, object);
		}
		return object;
	}


	/** Writes the object to the given output including possible null value. */
	static public void write(Output output, GoogleOrder object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);			
		}
		else {
			output.writeBool(false);
		}
	}


	/** Reads the object from the given input. */
	static public void readObject(Input input, GoogleOrder object) throws IOException {
		object.setPurchaseState(GoogleOrder.PurchaseState.values()[input.readInt()]);
		object.setOrderId(input.readString());
		object.setProductId(input.readString());
		object.setNotificationId(input.readString());
		object.setPurchaseTime(input.readLong());
		object.setDeveloperPayload(input.readString());
	}

	
	/** Writes the object to the given output. */
	static public void writeObject(Output output, GoogleOrder object) throws IOException {
		output.writeInt(object.getPurchaseState().ordinal());
		output.writeString(object.getOrderId());
		output.writeString(object.getProductId());
		output.writeString(object.getNotificationId());
		output.writeLong(object.getPurchaseTime());
		output.writeString(object.getDeveloperPayload());
	}

}
