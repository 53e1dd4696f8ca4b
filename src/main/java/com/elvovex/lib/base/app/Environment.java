/*
 * Holds three process-wide strings that are filled once when the class loads: a source label that
 * starts as "unknown", the operating system name and version, and a uid that joins the external IP
 * from NetUtility with the user name. Each string has a static getter and setter. restart() issues
 * a reboot command for the host.
 */
package com.elvovex.lib.base.app;

import com.elvovex.lib.base.net.NetUtility;

import java.io.IOException;

public final class Environment {
	
	private static String src;
	private static String os;
	private static String uid;
	static {
		// source reference (can be set to IP number, app name, anything)
		String ip = NetUtility.getExternalIP();
		src = "unknown";
	
		// get system environment info
		os = System.getProperty("os.name") + " " + System.getProperty("os.version");
	
		// uid
		uid = ip + "/" + System.getProperty("user.name");
	}
	
	public static void restart() throws IOException {
		// restart environment
		boolean isWindows = (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0);
		Runtime runtime = Runtime.getRuntime();
		// The command depends on whether the lowercased os.name contains "win". exec launches it
		// and returns without waiting for the reboot.
		if (isWindows) {
			runtime.exec("cmd /c shutdown -r -t 0");		
		} else {
			runtime.exec("/sbin/shutdown -r now");
		}		
	}
	
	private Environment() {
		// not instantiable
	}
	
	
	public static String getSRC() {
		return src;
	}
	
	public static void setSRC(String src) {
		Environment.src = src;
	}
	
	public static String getOS() {
		return os;
	}
	
	public static void setOS(String os) {
		Environment.os = os;
	}
	
	public static String getUID() {
		return uid;
	}
	
	public static void setUID(String uid) {
		Environment.uid = uid;
	}
	
}
