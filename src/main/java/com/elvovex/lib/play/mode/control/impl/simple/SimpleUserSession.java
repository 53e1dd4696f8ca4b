package com.elvovex.lib.play.mode.control.impl.simple;

import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

/**
 * Session of the local player: its logon is never null.
 */
public class SimpleUserSession implements UserSession {

	private Logon logon = new Logon();

	public SimpleUserSession() {
		logon.setAccount(new Account());
	}

	@Override
	public Logon getLogon() {
		return logon;
	}

}
