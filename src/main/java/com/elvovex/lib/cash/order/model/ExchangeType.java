package com.elvovex.lib.cash.order.model;

/**
 * The type of a payment exchange.
 */
public enum ExchangeType {
	PAYPAL, GOOGLE
}
