package com.elvovex.lib.base.rsc;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Resources in the file system.
 */
public final class FileResource {

	private static final FileResource DEFAULT = new FileResource();

	private FileResource() {
		// use getDefault
	}

	public static FileResource getDefault() {
		return DEFAULT;
	}

	/**
	 * Returns the paths of the files in the given folder sorted by name, an empty array
	 * if the folder is missing or empty.
	 */
	public String[] getFiles(String path) {
		List<String> files = new ArrayList<String>();
		File[] entries = new File(path).listFiles();
		if (entries != null) {
			for (File entry : entries) {
				if (entry.isFile()) {
					files.add(entry.getPath());
				}
			}
		}
		Collections.sort(files);
		return files.toArray(new String[files.size()]);
	}

}
