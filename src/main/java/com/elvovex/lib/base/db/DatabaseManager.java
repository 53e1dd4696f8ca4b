package com.elvovex.lib.base.db;

import com.elvovex.lib.base.db.liquibase.ReplacingClassLoaderResourceAccessor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import liquibase.Liquibase;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

/**
 * The database manager manages all DatabaseHandlers and other database utilities. There
 * is a general assumption that only a single transaction level is applicable wherein all
 * transactions are aggregated to one (UberTransaction).
 */
public final class DatabaseManager {
	
	// connections
	private static Map<String,DatabaseHandler> handlers = new HashMap<String,DatabaseHandler>();
	
	private DatabaseManager() {
		// not instantiable
	}

	/** NOTE: Only to be called during setup (not thread-safe). */
	public static void putHandler(String database, DatabaseHandler handler) {
		// Plain HashMap: a later put for the same name replaces the earlier handler.
		handlers.put(database, handler);
	}
	
	/** Return a DatabaseHandler for this name */
	public static DatabaseHandler getHandler(String database) {
		return handlers.get(database);
	}
	
	/**
	 * A failing close stops the loop, and the map is then not cleared.
	 */
	public static void close() throws SQLException {
		for (Map.Entry<String,DatabaseHandler> entry : handlers.entrySet()) {
			entry.getValue().close();
		}
		handlers.clear();
	}

	public static Connection getConnection(String database, boolean writable) throws SQLException {
		// An unknown name has no handler, so this throws NullPointerException.
		return handlers.get(database).getConnection(writable);
	}
	
	public static void createDefaults(String database, boolean unlock) throws SQLException {
		JdbcConnection sql = null;
		try {
			try {
				// create defaults
				sql = new JdbcConnection(DatabaseManager.getConnection(database, true /*writable*/));
				// Resolves to a path in this package's classpath folder, e.g.
				// "com/elvovex/lib/base/db/database.xml".
				String databasePath = DatabaseManager.class.getPackage().getName().replace('.', '/') + "/database.xml";
				Liquibase liquibase = new Liquibase(databasePath, new ClassLoaderResourceAccessor(),
						DatabaseFactory.getInstance().findCorrectDatabaseImplementation(sql));
				if (unlock) {
					// Clears a Liquibase lock left by a run that stopped before releasing it.
					liquibase.forceReleaseLocks();
				}
				// A null context runs every change set.
				liquibase.update((String) null);
			} catch (Exception e) {
				throw (SQLException) new SQLException().initCause(e);
			}
		} finally {
			if (sql != null) {
				// Close errors are swallowed so they never hide the exception from the update.
				try {sql.close();} catch (Exception e) {/* ignore */}
			}
		}
	}

	public static void createTable(String database, String changelogPath, String table) throws SQLException {
		JdbcConnection sql = null;
		try {
			try {
				// create table
				sql = new JdbcConnection(DatabaseManager.getConnection(database, true /*writable*/));
				// use the replacing accessor to allow for default SQLs to parametrized variables
				int i = changelogPath.lastIndexOf(".");
				// Inserts the table name before the extension, e.g. "x/account.xml" with "user"
				// gives "x/account(user).xml". A path without "." throws here and is wrapped
				// below.
				String classPathWithTable = changelogPath.substring(0, i) + "(" + table + ")" + changelogPath.substring(i);
				Liquibase liquibase = new Liquibase(classPathWithTable, new ReplacingClassLoaderResourceAccessor(),
						DatabaseFactory.getInstance().findCorrectDatabaseImplementation(sql));
				// Lets the changelog refer to the table as table.name.
				liquibase.setChangeLogParameter("table.name", table);
				liquibase.update((String) null);
			} catch (Exception e) {
				throw (SQLException) new SQLException().initCause(e);
			}
		} finally {
			if (sql != null) {
				try {sql.close();} catch (Exception e) {/* ignore */}
			}
		}
	}
	
	public static void closeResources(ResultSet result, Statement statement, Connection connection) {
		 // Closes in reverse order of creation. Each failure is ignored so the rest still close.
		 if (result != null) {try {result.close();} catch (SQLException ignore) {/* ignore */}}
		 if (statement != null) {try {statement.close();} catch (SQLException ignore) {/* ignore */}}
		 if (connection != null) {try {connection.close();} catch (SQLException ignore) {/* ignore */}}
	}

}
