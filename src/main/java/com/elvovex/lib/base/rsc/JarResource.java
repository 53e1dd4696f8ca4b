package com.elvovex.lib.base.rsc;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resources on the class path, i.e. within the jar.
 */
public final class JarResource {

	private static final JarResource DEFAULT = new JarResource();

	private JarResource() {
		// use getDefault
	}

	public static JarResource getDefault() {
		return DEFAULT;
	}

	/** Opens the named class path resource, FileNotFoundException if there is none. */
	public InputStream getInputStream(String name) throws IOException {
		InputStream in = JarResource.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new FileNotFoundException("Resource not found: " + name);
		}
		return in;
	}

}
