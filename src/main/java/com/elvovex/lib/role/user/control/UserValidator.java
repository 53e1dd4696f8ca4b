package com.elvovex.lib.role.user.control;

import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * Tells whether a logon is valid. Supplied by the caller.
 */
public interface UserValidator {

	public boolean valid(Logon logon) throws IOException;

}
