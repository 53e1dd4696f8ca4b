package com.elvovex.lib.cash.order.store;

import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.ExchangeList;

import java.io.IOException;

/**
 * Stores exchanges.
 * @see Exchange
 */
public interface ExchangeDao {

	/** Makes the store ready, e.g. creates the table. */
	public void setup() throws IOException;

	/** Stores a new exchange, with an automatic ID unless it has one. */
	public void create(Exchange object) throws IOException;

	public void update(Exchange object) throws IOException;

	public void remove(Exchange object) throws IOException;

	/** Returns the exchange, null if there is none. */
	public Exchange get(long id) throws IOException;

	/** Returns the exchange by name in any case, null if there is none. */
	public Exchange get(String name) throws IOException;

	/** Returns a page of the exchanges in ID order. */
	public ExchangeList list(long start, long limit) throws IOException;

	public long size() throws IOException;

}
