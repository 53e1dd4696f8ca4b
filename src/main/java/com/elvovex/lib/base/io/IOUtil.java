package com.elvovex.lib.base.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * I/O utilities.
 */
public final class IOUtil {

	private IOUtil() {
		// not instantiable
	}

	/** Closes the resource if not null, ignoring failures. */
	public static void closeResource(Closeable resource) {
		if (resource != null) {
			try {resource.close();} catch (IOException ignore) {/* ignore */}
		}
	}

	/** Closes each resource that is not null, ignoring failures. */
	public static void closeResources(Closeable... resources) {
		for (Closeable resource : resources) {
			closeResource(resource);
		}
	}

}
