/*
 * Stores Exchange records in one SQL table, using JDBC connections that DatabaseManager supplies
 * by database name. Each method opens its own connection, runs prepared statements, maps rows to
 * Exchange objects column by column, and closes its resources in a finally block. The exchange
 * type is stored as its enum ordinal and read back by indexing values(), so reordering
 * ExchangeType changes the meaning of stored rows. Names must be unique regardless of case, which
 * create and update check with a query first. Any failure reaches the caller as an IOException
 * with the original exception as its cause.
 */
package com.elvovex.lib.cash.order.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.ExchangeList;
import com.elvovex.lib.cash.order.model.ExchangeType;
import com.elvovex.lib.cash.order.store.ExchangeDao;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A SQL-based exchange DAO. 
 * @see Exchange
 */
public class ExchangeSqlDao implements ExchangeDao {
	
	/**
	 * Name passed to DatabaseManager to pick the connection for every call.
	 */
	private String database;
	/**
	 * Concatenated into every SQL string rather than bound as a parameter, so it must be a valid
	 * table identifier.
	 */
	private String table;

	/** Creates a new DAO for the default table (t_exchange). */
	public ExchangeSqlDao(String database) {
		this(database, "t_exchange");
	}

	/** Creates a new DAO with the given database and table as backend. */
	public ExchangeSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}
	
  	@Override
	public void setup() throws IOException {
		try {
			// The schema is read from exchange.xml in this class's package, whose name becomes a
			// resource path by turning dots into slashes.
			DatabaseManager.createTable(database, this.getClass().getPackage().getName().replace('.', '/') + "/exchange.xml", table);
		} catch (SQLException e) {
			// initCause returns Throwable, hence the cast back to IOException.
			throw (IOException)(new IOException().initCause(e));
		}
	}
	
	/** Returns the table used for storing the data. */
	public String table() {
		return table;
	}
	
  	@Override
	public void create(Exchange object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, true);
			
			// check if name is already taken
			statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) = ?");
			// Both sides are lower-cased, so "Main" and "main" clash. A null name throws
			// NullPointerException here, which is wrapped like any other error.
			statement.setString(1, object.getName().toLowerCase());
			result = statement.executeQuery();
			if (result.next()) {
				// Caught by this method's own catch block, so the caller receives it wrapped in an
				// IOException.
				throw new IllegalArgumentException("error.ExchangeNameAlreadyTaken[i18n]: The exchange name is already taken.");
			}
			// the check is done, its statement is closed before the next one
			result.close();
			statement.close();
			
			// A positive id is inserted as given. Zero or a negative id lets the database assign
			// one, which is then written back into the object.
			if (object.getId() > 0) {
				// insert with given id
				statement = connection.prepareStatement("INSERT INTO " + table() + " (id, name, enabled, exchange_type, exchange_account ) VALUES (?, ?, ?, ?, ?)");
				statement.setLong(1, object.getId());
				statement.setString(2, object.getName());
				statement.setBoolean(3, object.isEnabled());
				statement.setInt(4, object.getExchangeType().ordinal());
				statement.setString(5, object.getExchangeAccount());
				statement.executeUpdate();
			}
			else {
				// insert with auto id
				statement = connection.prepareStatement("INSERT INTO " + table() + " (name, enabled, exchange_type, exchange_account ) VALUES (?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, object.getName());
				statement.setBoolean(2, object.isEnabled());
				statement.setInt(3, object.getExchangeType().ordinal());
				statement.setString(4, object.getExchangeAccount());
				statement.executeUpdate();
				
				// fetch id from result
				result = statement.getGeneratedKeys();
				// Reads the first column of the first generated-key row as the new id.
				result.next();
				object.setId(result.getLong(1));
			}
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

   	@Override
	public void update(Exchange object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, true);
			
			// check if name is already taken by another exchange
			statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) = ? AND id <> ?");
			// Excluding the exchange's own id lets an update keep its current name or change only
			// its case.
			statement.setString(1, object.getName().toLowerCase());
			statement.setLong(2, object.getId());
			result = statement.executeQuery();
			if (result.next()) {
				throw new IllegalArgumentException("error.ExchangeNameAlreadyTaken[i18n]: The exchange name is already taken.");
			}
			// the check is done, its statement is closed before the next one
			result.close();
			statement.close();
			
			// perform the update 
			statement = connection.prepareStatement("UPDATE " + table() + " SET name = ?, enabled = ?, exchange_type = ?, exchange_account = ? WHERE id = ?");
			statement.setString(1, object.getName());   		
			statement.setBoolean(2, object.isEnabled());
			statement.setInt(3, object.getExchangeType().ordinal());
			statement.setString(4, object.getExchangeAccount());
			statement.setLong(5, object.getId());
			// An id with no matching row changes nothing and raises no error.
			statement.executeUpdate();
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}


	@Override
	public void remove(Exchange object) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, true);
			
			// remove exchange
			statement = connection.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
			statement.setLong(1, object.getId());
			// Only the id is used, and a missing row is not reported.
			statement.executeUpdate();
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {
			// No result set is opened in this method, hence null.
			DatabaseManager.closeResources(null, statement, connection);
		}
	}

	
	@Override
	public Exchange get(long id) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, false);

			// execute query
			statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE id = ?");
			statement.setLong(1, id);
			result = statement.executeQuery();
			
			// get result
			if (result.next()) {
				// Only the first matching row is used; null is returned when no row matches.
				Exchange object = new Exchange();
				// The id comes from the argument rather than from the row.
				object.setId(id);
				object.setName(result.getString("name"));
				object.setEnabled(result.getBoolean("enabled"));
				// An ordinal beyond the enum's range throws ArrayIndexOutOfBoundsException, which
				// reaches the caller wrapped as an IOException.
				object.setExchangeType(ExchangeType.values()[result.getInt("exchange_type")]);
				object.setExchangeAccount(result.getString("exchange_account"));
				return object;
			}
			else return null;
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	
	@Override
	public Exchange get(String name) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, false);
			
			// execute query
			statement = connection.prepareStatement("SELECT * FROM " + table() + " WHERE LOWER(name) = ?");
			// Case-insensitive like the checks in create and update; only the first match is
			// returned.
			statement.setString(1, name.toLowerCase());
			result = statement.executeQuery();
			
			// get result
			if (result.next()) {
				Exchange object = new Exchange();
				object.setId(result.getLong("id"));
				object.setName(result.getString("name"));
				object.setEnabled(result.getBoolean("enabled"));
				object.setExchangeType(ExchangeType.values()[result.getInt("exchange_type")]);
				object.setExchangeAccount(result.getString("exchange_account"));
				return object;
			}
			else return null;
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {				
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

	
	@Override
	public ExchangeList list(long start, long limit) throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, false);
			
			// execute query
			ExchangeList list = new ExchangeList();
			// LIMIT comes before OFFSET in the SQL, so limit is bound to parameter 1 and start to
			// parameter 2. Example: start 20 and limit 10 return the 21st to 30th exchanges by
			// ascending id.
			statement = connection.prepareStatement("SELECT * FROM " + table() + " ORDER BY id ASC LIMIT ? OFFSET ?");
			statement.setLong(1, limit);
			statement.setLong(2, start);
			result = statement.executeQuery();
			
			// get result
			while (result.next()) {
				Exchange object = new Exchange();
				object.setId(result.getLong("id"));
				object.setName(result.getString("name"));
				object.setEnabled(result.getBoolean("enabled"));
				object.setExchangeType(ExchangeType.values()[result.getInt("exchange_type")]);
				object.setExchangeAccount(result.getString("exchange_account"));
				list.add(object);
			}
			
			return list;
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {
			DatabaseManager.closeResources(result, statement, connection);
		}
	}
	
	
	@Override
	public long size() throws IOException {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			// create connection
			connection = DatabaseManager.getConnection(database, false);
			
			// execute query
			statement = connection.prepareStatement("SELECT count(id) AS size FROM " + table());
			result = statement.executeQuery();
			
			// get result
			result.next();
			// count(id) always yields exactly one row, so the result of next() is not checked; an
			// empty table gives 0.
			return result.getLong("size");
		}
		catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
		finally {				
			DatabaseManager.closeResources(result, statement, connection);
		}
	}

}
