/*
 * Takes the Bitronix manager from TransactionManagerServices when constructed. It hands that
 * manager out as the plain JTA TransactionManager, which is what UberTransaction drives, and shuts
 * it down on close.
 */
package com.elvovex.lib.base.db.bitronix;

import com.elvovex.lib.base.db.TransactionHandler;

import javax.transaction.TransactionManager;

import bitronix.tm.BitronixTransactionManager;
import bitronix.tm.TransactionManagerServices;

/**
 * Transaction handler over the Bitronix transaction manager.
 */
public class BitronixTransactionHandler implements TransactionHandler {

	private BitronixTransactionManager manager;

	/** Starts the Bitronix transaction manager. */
	public BitronixTransactionHandler() {
		manager = TransactionManagerServices.getTransactionManager();
	}

	@Override
	public TransactionManager getTransactionManager() {
		return manager;
	}

	@Override
	public void close() {
		manager.shutdown();
	}

}
