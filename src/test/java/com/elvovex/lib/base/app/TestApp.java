/*
 * JUnit tests for DeployedApp and Environment. The deploy tests point dataDir at a location in a
 * fresh TemporaryFolder, start an anonymous DeployedApp whose getDataDir reads that field, and
 * check which files the bundled archive leaves there. testEnvironment compares Environment's OS,
 * UID and SRC values with system properties and network lookups.
 */
package com.elvovex.lib.base.app;

import com.elvovex.lib.base.net.NetUtility;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestApp {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File dataDir;

	/** Starts a deployed app over the test resource data.zip. */
	private void start() throws AppException {
		new DeployedApp() {
			@Override
			public String getDataDir() {
				return dataDir.getPath();
			}
		}.start();
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dataDir, name).toPath()), "UTF-8");
	}

	private void write(String name, String text) throws Exception {
		Files.write(new File(dataDir, name).toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void testDeployedStart() throws Exception {
		// The data subfolder does not exist yet, so this covers a first deploy into a missing
		// directory, nested sub/new.txt included.
		dataDir = new File(folder.getRoot(), "data");
		start();
		Assert.assertEquals("from zip", read("keep.txt"));
		Assert.assertEquals("new file", read("sub/new.txt"));
		Assert.assertEquals("from zip", read("over.txt"));
	}

	@Test
	public void testWriteOver() throws Exception {
		dataDir = folder.getRoot();
		// Files present before start: keep.txt must survive, while over.txt is expected to be
		// replaced by the archive's copy.
		write("keep.txt", "mine");
		write("over.txt", "mine");
		start();
		Assert.assertEquals("mine", read("keep.txt"));
		Assert.assertEquals("from zip", read("over.txt"));
	}

	@Test
	public void testEnvironment() throws Exception {
		Assert.assertEquals(System.getProperty("os.name") + " " + System.getProperty("os.version"), Environment.getOS());

		// the address is the loopback one or one of this machine's interfaces
		String uid = Environment.getUID();
		Assert.assertEquals(NetUtility.getExternalIP() + "/" + System.getProperty("user.name"), uid);
		// lastIndexOf('/') cuts off the user name, leaving the address text before the final
		// slash.
		InetAddress address = InetAddress.getByName(uid.substring(0, uid.lastIndexOf('/')));
		Assert.assertTrue(address.isLoopbackAddress() || (NetworkInterface.getByInetAddress(address) != null));

		Assert.assertEquals("unknown", Environment.getSRC());
		// SRC is set through a static call, so the change outlives this test in the same JVM, and
		// the unknown check relies on nothing having set it earlier.
		Environment.setSRC("game server");
		Assert.assertEquals("game server", Environment.getSRC());
	}

}
