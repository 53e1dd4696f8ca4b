/*
 * Wraps the JTA manager that TransactionManager.getUberTransaction hands out on each call. Begin,
 * commit and rollback turn any failure, checked or unchecked, into an IOException that keeps the
 * original as its cause.
 */
package com.elvovex.lib.base.db;

import java.io.IOException;

/**
 * The calling thread's one transaction over all databases.
 */
public class UberTransaction {

	private javax.transaction.TransactionManager manager;

	UberTransaction(javax.transaction.TransactionManager manager) {
		this.manager = manager;
	}

	public void begin() throws IOException {
		try {
			manager.begin();
		} catch (Exception e) {
			// initCause returns a Throwable, so the cast back is needed before it can be thrown.
			throw (IOException)(new IOException().initCause(e));
		}
	}

	public void commit() throws IOException {
		try {
			manager.commit();
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
	}

	public void rollback() throws IOException {
		try {
			manager.rollback();
		} catch (Exception e) {
			throw (IOException)(new IOException().initCause(e));
		}
	}

	/** Rolls back, then throws the given exception as IOException. */
	public void rollback(Exception e) throws IOException {
		// This rolls back first, so if the rollback itself fails, that IOException escapes and e
		// is lost.
		rollback();
		if (e instanceof IOException) {
			throw (IOException)e;
		}
		throw (IOException)(new IOException().initCause(e));
	}

}
