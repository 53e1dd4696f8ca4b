package com.elvovex.lib.base.app;

import com.elvovex.lib.base.rsc.JarResource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An application that runs deployed. Deployed means that is is packed within
 * a jar and in this case will first extract data.zip to the data directory.
 *
 */
public abstract class DeployedApp extends App {
	
	@Override
	protected void setup() throws AppException {
		// aim transfer data/* into data directory
		String dataDir = this.getDataDir();
		
		// lookup data.zip
		InputStream in = null;
		// A missing data.zip ends setup without error.
		try {
			// this requires the data to be first packed as "data.zip" file within this maven project. it will be extracted
			// only if the files don't exist yet (or are marked as write-over).
			in = JarResource.getDefault().getInputStream("data.zip");
		} catch (IOException e) {
			// not found ...we ignore it as we assume that the data.zip wasn't supplied or the application
			// data was otherwise setup properly.
			return;
		} 
		
		// extract data
		ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in));
		try {
			// One buffer serves every entry and also sets the output buffer size.
			byte buf[] = new byte[2048];
			while (true) {
				ZipEntry e = zip.getNextEntry();
				if (e == null) {
					break;
				}
				
				String entryName = e.getName();
				// The top-level folder decides the overwrite rule: entries under "write-over"
				// replace existing files, all others only fill in missing ones.
				boolean isWriteOver = entryName.startsWith("write-over");
				// Drops the first path segment, so "write-over/cfg/a.txt" lands at dataDir +
				// "/cfg/a.txt"; a name without "/" is kept whole, since indexOf gives -1.
				String name = dataDir + "/" + entryName.substring(entryName.indexOf("/") + 1);
				
				if (e.isDirectory()) {
					File file = new File(name);
					file.mkdirs();
					
				} else {
					// only if the file does not exist yet or is to be written over
					File file = new File(name);
					if (!file.exists() || isWriteOver) {
						// The archive may list a file before its directory entry, or without one,
						// so parents are created here.
						File parent = new File(file.getParent());
						parent.mkdirs();
						OutputStream out = new FileOutputStream(file);
						out = new BufferedOutputStream(out, buf.length);
						try {
							while (true) {
								// Returns -1 at the end of the current entry, not the end of the
								// archive.
								int read = zip.read(buf, 0, buf.length);
								if (read == -1) {
									break;
								}
								out.write(buf, 0, read);
							}
							out.flush();
						} finally {
							out.close();
						}
					}
				}
			}			
			zip.close();
			
		} catch (IOException e) {
			throw new AppException(e);
		} finally {
			// also closes the archive when an entry fails; a second close does nothing
			try {
				zip.close();
			} catch (IOException e) {
				// nothing left to release
			}
		}
		
		// done
	}
	
}
