package com.elvovex.lib.base.net;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network utilities.
 */
public final class NetUtility {

	private NetUtility() {
		// not instantiable
	}

	/**
	 * Returns the machine's outward address read from its network interfaces: the first address
	 * of an up, non-loopback interface, else the loopback address. Sends no traffic, never throws.
	 */
	public static String getExternalIP() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while ((interfaces != null) && interfaces.hasMoreElements()) {
				NetworkInterface face = interfaces.nextElement();
				Enumeration<InetAddress> addresses = face.getInetAddresses();
				if (face.isUp() && !face.isLoopback() && addresses.hasMoreElements()) {
					return addresses.nextElement().getHostAddress();
				}
			}
		} catch (Exception e) {
			// no interfaces readable: use the loopback address
		}
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

}
