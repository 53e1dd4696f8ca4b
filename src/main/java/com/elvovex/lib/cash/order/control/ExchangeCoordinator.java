package com.elvovex.lib.cash.order.control;

import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.product.model.Article;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Gives an exchange control the articles, orders, accounts and its exchange, and stores its
 * orders. Supplied by the caller.
 */
public interface ExchangeCoordinator {

	/** Returns the article, null if there is none. */
	public Article getArticle(long id) throws IOException;

	/** Returns the order stored under the identifier, null if there is none. */
	public Order getOrder(String identifier) throws IOException;

	public Exchange getExchange() throws IOException;

	public Account getAccount(long id) throws IOException;

	/** Stores the order. */
	public void putOrder(Order order) throws IOException;

}
