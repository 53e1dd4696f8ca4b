/*
 * Implements AccountDao over JDBC connections that DatabaseManager gives out under the database
 * name, against one named table. setup creates the table from a description file, so it comes
 * before the other calls. get reads a row by username, create inserts a username and copies the
 * generated key back into the Account, and remove deletes by id. Each call opens its own
 * connection and statement, turns any failure into an IOException with the original as cause, and
 * hands its resources to DatabaseManager.closeResources in a finally block.
 */
package com.elvovex.lib.role.user.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.store.AccountDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A SQL-based account DAO.
 * @see Account
 */
public class AccountSqlDao implements AccountDao {

	private String database;
	private String table;

	/** Creates a new DAO with the given database and table as backend. */
	public AccountSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}

	@Override
	public void setup() throws IOException {
		try {
			// The path comes from the runtime class's package: com.elvovex.lib.role.user.store.sql
			// becomes com/elvovex/lib/role/user/store/sql/account.xml, so a subclass in another
			// package would look in its own folder.
			DatabaseManager.createTable(database, this.getClass().getPackage().getName().replace('.', '/') + "/account.xml", table);
		} catch (SQLException e) {
			// initCause returns Throwable, hence the cast; the SQLException stays reachable
			// through getCause.
			throw (IOException)(new IOException().initCause(e));
		}
	}

	@Override
	public Account get(String username) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, false);

			// execute query
			statement = connection.prepareStatement("SELECT * FROM " + table + " WHERE username = ?");
			statement.setString(1, username);
			result = statement.executeQuery();

			// get result
			if (result.next()) {
				Account object = new Account();
				object.setId(result.getLong("id"));
				object.setUsername(result.getString("username"));
				return object;
			}
			else return null;
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {
			// Runs even after the return inside try; any of the three may still be null if an
			// earlier step failed.
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public void create(Account object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, true);

			// insert with auto id (a taken username is refused by the table)
			statement = connection.prepareStatement("INSERT INTO " + table + " (username) VALUES (?)", Statement.RETURN_GENERATED_KEYS);
			statement.setString(1, object.getUsername());
			statement.executeUpdate();

			// fetch id from result
			result = statement.getGeneratedKeys();
			// One inserted row yields one generated key; its first column becomes the id, and if
			// the insert throws, the account's id is left unchanged.
			result.next();
			object.setId(result.getLong(1));
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	@Override
	public void remove(Account object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, true);

			// remove account
			statement = connection.prepareStatement("DELETE FROM " + table + " WHERE id = ?");
			// Only the id is used; a missing row deletes nothing and raises no error, since the
			// update count is not checked.
			statement.setLong(1, object.getId());
			statement.executeUpdate();
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

}
