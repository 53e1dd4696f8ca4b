package com.elvovex.lib.base.db;

/**
 * A JTA transaction manager as needed by the TransactionManager.
 */
public interface TransactionHandler {

	/** Returns the JTA transaction manager. */
	public javax.transaction.TransactionManager getTransactionManager();

	/** Shuts the transaction manager down. */
	public void close();

}
