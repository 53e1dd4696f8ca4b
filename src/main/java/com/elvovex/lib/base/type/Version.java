package com.elvovex.lib.base.type;

/**
 * A software version.
 */
public class Version {

	private static final Version DEFAULT = new Version();

	/** Returns the default version. */
	public static Version getDefault() {
		return DEFAULT;
	}

}
