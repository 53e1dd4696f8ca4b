package com.elvovex.lib.base.app;

/**
 * An application. Subclasses set it up, start() runs the setup.
 */
public abstract class App {

	/** Sets the application up, e.g. prepares its data. */
	protected abstract void setup() throws AppException;

	/** Starts the application by running its setup. */
	public void start() throws AppException {
		setup();
	}

	/** Returns the application's data folder, "data" in the working directory. */
	public String getDataDir() {
		return "data";
	}

}
