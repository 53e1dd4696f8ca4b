package com.elvovex.lib.base.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Serves the connections of one database.
 */
public interface DatabaseHandler {

	/** Returns a connection to the writable or to the readable database. */
	public Connection getConnection(boolean writable) throws SQLException;

	/** Closes the handler and its connections. */
	public void close() throws SQLException;

}
