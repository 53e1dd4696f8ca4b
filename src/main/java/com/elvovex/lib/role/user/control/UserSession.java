package com.elvovex.lib.role.user.control;

import com.elvovex.lib.role.user.model.Logon;

/**
 * The session of a user.
 */
public interface UserSession {

	public Logon getLogon();

}
