package com.elvovex.lib.base.db.liquibase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import liquibase.resource.ClassLoaderResourceAccessor;

/**
 * Serves a path "dir/name(table).ext" from the class path resource "dir/name.ext", with each
 * ${table.name} replaced by the table. So one changelog makes many tables, each recorded under
 * its own path.
 */
public class ReplacingClassLoaderResourceAccessor extends ClassLoaderResourceAccessor {

	private static final Pattern TABLE_PATH = Pattern.compile("(.*)\\(([^()/]+)\\)(\\.[^./]*)");

	@Override
	public Set<InputStream> getResourcesAsStream(String path) throws IOException {
		Matcher matcher = TABLE_PATH.matcher(path);
		if (!matcher.matches()) {
			return super.getResourcesAsStream(path);
		}
		Set<InputStream> streams = super.getResourcesAsStream(matcher.group(1) + matcher.group(3));
		if (streams == null) {
			return null;
		}

		// replace the table name in each resource
		Set<InputStream> replaced = new HashSet<InputStream>();
		for (InputStream in : streams) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[2048];
				for (int read = in.read(buf); read != -1; read = in.read(buf)) {
					out.write(buf, 0, read);
				}
			} finally {
				in.close();
			}
			String text = new String(out.toByteArray(), "UTF-8").replace("${table.name}", matcher.group(2));
			replaced.add(new ByteArrayInputStream(text.getBytes("UTF-8")));
		}
		return replaced;
	}

}
