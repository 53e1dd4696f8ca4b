package com.elvovex.lib.base.db.bitronix;

import com.elvovex.lib.base.db.DatabaseHandler;

import java.sql.Connection;
import java.sql.SQLException;

import bitronix.tm.resource.jdbc.PoolingDataSource;

/**
 * Database handler over Bitronix pools, one for the writable and one for the readable URL. Local
 * transactions are allowed, so work outside a transaction is possible.
 */
public class BitronixDatabaseHandler implements DatabaseHandler {

	private PoolingDataSource writable;
	private PoolingDataSource readable;

	/**
	 * Creates the pools. With a data source class it is used as XA data source, without it the
	 * driver class is used with local transactions only.
	 */
	public BitronixDatabaseHandler(String alias, String dataSourceClass, String driverClass, String writableURL, String readableURL, String testQuery, String user, String password) {
		writable = createPool(alias + "-writable", dataSourceClass, driverClass, writableURL, testQuery, user, password);
		readable = createPool(alias + "-readable", dataSourceClass, driverClass, readableURL, testQuery, user, password);
	}

	private static PoolingDataSource createPool(String name, String dataSourceClass, String driverClass, String url, String testQuery, String user, String password) {
		PoolingDataSource pool = new PoolingDataSource();
		pool.setUniqueName(name);
		if (dataSourceClass != null) {
			pool.setClassName(dataSourceClass);
		} else {
			pool.setClassName("bitronix.tm.resource.jdbc.lrc.LrcXADataSource");
			pool.getDriverProperties().setProperty("driverClassName", driverClass);
		}
		pool.getDriverProperties().setProperty("url", url);
		pool.getDriverProperties().setProperty("user", user);
		pool.getDriverProperties().setProperty("password", password);
		pool.setTestQuery(testQuery);
		pool.setMaxPoolSize(10);
		pool.setAllowLocalTransactions(true);
		pool.init();
		return pool;
	}

	@Override
	public Connection getConnection(boolean writable) throws SQLException {
		return (writable ? this.writable : this.readable).getConnection();
	}

	@Override
	public void close() throws SQLException {
		writable.close();
		readable.close();
	}

}
