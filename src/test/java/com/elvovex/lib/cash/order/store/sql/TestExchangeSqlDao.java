/*
 * Integration tests for ExchangeSqlDao against a live database registered under exchangedb before
 * all tests and closed after them. Each test gets its DAO from dao(), which runs setup on its own
 * table so tests do not see each other's rows. The tests check create, read by id and by name,
 * update, paging, size, refusal of taken names and release of a stale changelog lock.
 */
package com.elvovex.lib.cash.order.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.db.bitronix.BitronixDatabaseHandler;
import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.ExchangeList;
import com.elvovex.lib.cash.order.model.ExchangeType;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Needs the local MariaDB that .ci/run prepares.
 */
public class TestExchangeSqlDao {

	private static final String DATABASE = "exchangedb";

	@BeforeClass
	public static void setUp() throws Exception {
		String url = "jdbc:mysql://127.0.0.1/universe1";
		DatabaseManager.putHandler(DATABASE, new BitronixDatabaseHandler("exchange", "com.mysql.jdbc.jdbc2.optional.MysqlXADataSource", null,
				url, url, "set autocommit=1", "root", "root"));
	}

	@AfterClass
	public static void tearDown() throws Exception {
		DatabaseManager.close();
	}

	/**
	 * Id 0 asks for a generated id, any other id is kept; every exchange starts enabled with type
	 * GOOGLE and an account derived from its name.
	 */
	private static Exchange exchange(long id, String name) {
		Exchange exchange = new Exchange();
		exchange.setId(id);
		exchange.setName(name);
		exchange.setEnabled(true);
		exchange.setExchangeType(ExchangeType.GOOGLE);
		exchange.setExchangeAccount(name + "@example.com");
		return exchange;
	}

	private static ExchangeSqlDao dao(String table) throws IOException {
		ExchangeSqlDao dao = new ExchangeSqlDao(DATABASE, table);
		// setup runs before any other call so the table exists; testTwoTables shows it can be
		// repeated without losing rows.
		dao.setup();
		return dao;
	}

	@Test
	public void testExchanges() throws Exception {
		ExchangeSqlDao dao = dao("t_exchange");

		// store with automatic and with given id
		Exchange google = exchange(0, "Google");
		dao.create(google);
		// Id 0 is replaced by a generated positive id, while 100 below is kept as given.
		Assert.assertTrue(google.getId() > 0);
		Exchange paypal = exchange(100, "PayPal");
		paypal.setExchangeType(ExchangeType.PAYPAL);
		dao.create(paypal);

		// read back by id and by name in any case
		Exchange read = dao.get(google.getId());
		Assert.assertEquals("Google", read.getName());
		Assert.assertEquals(ExchangeType.GOOGLE, read.getExchangeType());
		Assert.assertEquals("Google@example.com", read.getExchangeAccount());
		Assert.assertTrue(read.isEnabled());
		// Name lookup ignores case: PAYPAL finds the exchange stored as PayPal.
		Assert.assertEquals(100, dao.get("PAYPAL").getId());

		// update
		paypal.setName("PayPal2");
		paypal.setEnabled(false);
		dao.update(paypal);
		read = dao.get(100);
		Assert.assertEquals("PayPal2", read.getName());
		Assert.assertFalse(read.isEnabled());
		// The update leaves the type alone, so it still reads back as PAYPAL.
		Assert.assertEquals(ExchangeType.PAYPAL, read.getExchangeType());

		// list, size, remove
		ExchangeList list = dao.list(0, 10);
		Assert.assertEquals(2, list.size());
		// Rows come back in id order, the generated id sorting before 100.
		Assert.assertEquals(google.getId(), list.get(0).getId());
		Assert.assertEquals(100, list.get(1).getId());
		Assert.assertEquals(2, dao.size());
		dao.remove(google);
		Assert.assertNull(dao.get(google.getId()));
		Assert.assertEquals(1, dao.size());
	}

	@Test
	public void testNameTaken() throws Exception {
		ExchangeSqlDao dao = dao("t_exchange_taken");
		dao.create(exchange(0, "Alpha"));
		Exchange beta = exchange(0, "Beta");
		dao.create(beta);

		// refused on create, in any case
		try {
			dao.create(exchange(0, "ALPHA"));
			Assert.fail("Name taken on create.");
		} catch (IOException e) {
			// A taken name surfaces as an IOException whose cause is IllegalArgumentException,
			// compared without regard to case.
			Assert.assertTrue(e.getCause() instanceof IllegalArgumentException);
		}

		// refused on update when another exchange holds it, not for its own name
		beta.setName("alpha");
		try {
			dao.update(beta);
			Assert.fail("Name taken on update.");
		} catch (IOException e) {
			Assert.assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
		// Its own name in another case is allowed, since only a name held by another exchange is
		// refused.
		beta.setName("BETA");
		dao.update(beta);
		Assert.assertEquals("BETA", dao.get(beta.getId()).getName());
		// Still 2: the refused create stored nothing.
		Assert.assertEquals(2, dao.size());
	}

	@Test
	public void testPage() throws Exception {
		ExchangeSqlDao dao = dao("t_exchange_page");
		for (int i = 1; i <= 3; i++) {
			dao.create(exchange(i, "Exchange" + i));
		}
		// With ids 1 to 3, list(1, 1) skips one row and returns one, id 2; list(2, 5) skips two,
		// leaving only id 3.
		ExchangeList list = dao.list(1, 1);
		Assert.assertEquals(1, list.size());
		Assert.assertEquals(2, list.get(0).getId());
		Assert.assertEquals(1, dao.list(2, 5).size());
	}

	@Test
	public void testTwoTables() throws Exception {
		// one changelog, two tables; a second setup changes nothing
		ExchangeSqlDao dao1 = dao("t_exchange1");
		ExchangeSqlDao dao2 = dao("t_exchange2");
		dao1.create(exchange(0, "One"));
		// A second setup on a used table keeps its row, and the other table stays empty.
		dao1.setup();
		Assert.assertEquals(1, dao1.size());
		Assert.assertEquals(0, dao2.size());
		Assert.assertNull(dao2.get("One"));
	}

	/**
	 * The timeout fails the test instead of letting it hang if createDefaults waits on the lock.
	 */
	@Test(timeout = 60000)
	public void testDefaultsUnlock() throws Exception {
		DatabaseManager.createDefaults(DATABASE, false);

		// leave a stale lock
		Connection connection = DatabaseManager.getConnection(DATABASE, true);
		Statement statement = connection.createStatement();
		statement.executeUpdate("UPDATE DATABASECHANGELOGLOCK SET LOCKED = 1");
		DatabaseManager.closeResources(null, statement, connection);

		// released first, so the update does not wait for it
		DatabaseManager.createDefaults(DATABASE, true);
		connection = DatabaseManager.getConnection(DATABASE, false);
		statement = connection.createStatement();
		ResultSet result = statement.executeQuery("SELECT LOCKED FROM DATABASECHANGELOGLOCK");
		Assert.assertTrue(result.next());
		// LOCKED reads false after the second createDefaults, so the stale lock was cleared.
		Assert.assertFalse(result.getBoolean(1));
		DatabaseManager.closeResources(result, statement, connection);
	}

}
