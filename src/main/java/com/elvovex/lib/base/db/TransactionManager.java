package com.elvovex.lib.base.db;

/**
 * Gives each thread its transaction over all databases (UberTransaction).
 */
public final class TransactionManager {

	private static TransactionHandler handler;

	private TransactionManager() {
		// not instantiable
	}

	/** NOTE: Only to be called during setup (not thread-safe). */
	public static void setHandler(TransactionHandler handler) {
		TransactionManager.handler = handler;
	}

	/** Returns the calling thread's transaction over all databases. */
	public static UberTransaction getUberTransaction() {
		return new UberTransaction(handler.getTransactionManager());
	}

	/** Shuts the handler down. */
	public static void close() {
		handler.close();
	}

}
