/*
 * Runs a manual JUnit check of grouped transactions against a local MySQL database. It registers a
 * Bitronix handler with DatabaseManager, installs a Bitronix transaction handler, and sets up an
 * AccountSqlDao on the "account" table. It then runs begin/commit-or-rollback cycles that read,
 * create, remove and fail to create accounts. Next, two threads race to create the same user, and
 * both managers are closed at the end.
 */
package com.elvovex.lib.base.db;

import com.elvovex.lib.base.db.bitronix.BitronixDatabaseHandler;
import com.elvovex.lib.base.db.bitronix.BitronixTransactionHandler;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.store.AccountDao;
import com.elvovex.lib.role.user.store.sql.AccountSqlDao;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class TestTransactionManager {
	
	/**
	 * Test only - manual
	 */
	@Test
	public void testTransactions() throws Exception {		
		// MySQL
		boolean localTX = false;
		String dbAlias = "user";
		String dbAddress = "mysql://127.0.0.1/";
		String dbOption = "";
		String dbSource, dbDriver, dbQuery;
		// localTX is fixed to false, so the XA data source branch is the one that runs and the
		// driver stays null.
		if (localTX) {
			dbSource = null;
			dbDriver = "com.mysql.jdbc.Driver";
			dbQuery = "select CURRENT_DATE";
		} else {
			dbSource = "com.mysql.jdbc.jdbc2.optional.MysqlXADataSource";
			dbDriver = null;
			dbQuery = "set autocommit=1";
		}
		String dbName = "universe1";
		String dbUser = "root";
		String dbPassword = "root";
		
		// only for local transactions
		String writableURL = "jdbc:" + dbAddress + dbName + dbOption;
		String readableURL = writableURL;

		// put handler
		String database = "testdb";		
		// Both URLs are equal, so writes and reads go to one database. The handler is stored under
		// the same name that the DAO is given below.
		BitronixDatabaseHandler handler = new BitronixDatabaseHandler(dbAlias, dbSource, dbDriver, writableURL, readableURL, dbQuery, dbUser, dbPassword);
		DatabaseManager.putHandler(database, handler);

		// setup tx manager
		TransactionManager.setHandler(new BitronixTransactionHandler());
		
		AccountDao accountDao = new AccountSqlDao(database, "account");
		accountDao.setup();
		
		// ---
		
		// transaction - working
		String username1 = "root";
		// Each block scopes its own UberTransaction. An assertion failure is an AssertionError,
		// which catch (Exception) does not catch, so a failed check still fails the test.
		if (true) {
			UberTransaction ut = TransactionManager.getUberTransaction();
			try {
				ut.begin();

				// do work
				Account x = accountDao.get(username1);

				// done
				ut.commit();
				Assert.assertNotNull("Account retrieved.", x);
			} catch (Exception e) {
				// rollback
				ut.rollback(e);
			}
		}
		
		// transaction - success
		String username2 = "user2";
		if (true) {
			UberTransaction ut = TransactionManager.getUberTransaction();
			try {
				ut.begin();

				// do work
				Account x = new Account();
				x.setUsername(username2);
				accountDao.create(x);

				// done
				ut.commit();
				Assert.assertNotNull("Account created.", accountDao.get(username2));
			} catch (Exception e) {
				// rollback
				ut.rollback(e);
			}
		}
		
		// transaction - success
		if (true) {
			UberTransaction ut = TransactionManager.getUberTransaction();
			try {
				ut.begin();
				
				// do work				
				Account x = accountDao.get(username2);
				accountDao.remove(x);

				// done
				ut.commit();
				Assert.assertNull("Account removed.", accountDao.get(username2));
			} catch (Exception e) {
				// rollback 
				ut.rollback(e);
			}
		}
			
		// transaction - failure
		String username3 = "user3";
		String username4 = "user4";
		if (true) {			
			UberTransaction ut = TransactionManager.getUberTransaction();
			try {
				ut.begin();
				
				// do work
				Account x = new Account();
				x.setUsername(username3);
				accountDao.create(x);

				x = new Account();
				x.setUsername(username4);
				accountDao.create(x);
				
				// done
				if (System.currentTimeMillis() > 0) {
					throw new IOException("fake I/O exception");
				}

				// done
				ut.commit();
				Assert.fail("The commit shouldn't have happened.");
			} catch (Exception e) {
				// After this rollback, neither of the two creates may be visible.
				ut.rollback();
				// failure
				Assert.assertNull("Account not created.", accountDao.get(username3));
				Assert.assertNull("Account not created.", accountDao.get(username4));
			}
		}
		
		// thread transactions (for recovery test, close app in timeout and see if the items remain in the database)
		// transaction - success and failure
		class MyThread1 extends Thread {
			/**
			 * The flag starts true and is cleared only once the commit and the user5 check both
			 * succeed. Any exception is printed and leaves the flag true.
			 */
			private boolean failed = true;
			public void run() {
				try {
					UberTransaction ut = TransactionManager.getUberTransaction();
					try {
						ut.begin();
						
						// do the work
						Account x = new Account();
						x.setUsername("user5");
						accountDao.create(x);
		
						Thread.sleep(1000);
						
						// close the transaction
						ut.commit();
						
						Assert.assertNotNull("Account created.", accountDao.get("user5"));
						failed = false;
						
					} catch (Exception e) {
						// rollback
						ut.rollback();
						throw (IOException) new IOException().initCause(e);
					}
				} catch (Exception e) {
					System.out.println(e);
				}
			}
		}		
		MyThread1 thread1 = new MyThread1();
		
		class MyThread2 extends Thread {
			private boolean failed = false;
			public void run() {
				try {					
					UberTransaction ut = TransactionManager.getUberTransaction();
					try {
						ut.begin();
	
						// slightly more delayed - work on same user
						Thread.sleep(500);
						
						// do the work
						Account x = new Account();
						x.setUsername("user5");
						accountDao.create(x);
	
						Thread.sleep(1000);
						
						// close the transaction
						ut.commit();	
	
					} catch (Exception e) {
						// rollback
						ut.rollback(e);
					}
				} catch (Exception e1) {
					// This is reached only when getUberTransaction or rollback(e) throws, since
					// the inner catch handles errors from the work itself.
					failed = true;
				}
			}
		}		
		MyThread2 thread2 = new MyThread2();

		thread1.start();
		thread2.start();

		// Waits for both threads; join also makes their flags visible here.
		thread1.join();
		thread2.join();
		// Thread 1 must have committed user5, and thread 2 must end with its flag set.
		Assert.assertTrue("Thread 1 successful.", !thread1.failed);
		Assert.assertTrue("Thread 2 failed.", thread2.failed);
		
		// close everything
		TransactionManager.close();
		DatabaseManager.close();
	}
	
}
