package com.elvovex.lib.cash.order.model;

/**
 * The status of an order.
 */
public enum OrderStatus {
	COMPLETED, INCOMPLETE, REFUNDED, FAILURE
}
