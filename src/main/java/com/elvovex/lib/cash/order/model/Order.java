/*
 * Mutable bean for an order placed through an Exchange. ExchangeCoordinator finds a stored order
 * by its identifier and stores it again with putOrder. Nothing is validated. Every reference field
 * starts null, including the transaction list, and every number starts at zero until a setter
 * runs.
 */
package com.elvovex.lib.cash.order.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.model.Account;

/**
 * An order placed through an exchange, with its history of transactions.
 */
public class Order {

	/**
	 * The setter keeps the given list itself, so later changes to that list show up here.
	 */
	private TransactionList transactions;
	/**
	 * One of COMPLETED, INCOMPLETE, REFUNDED or FAILURE, or null before it is set.
	 */
	private OrderStatus status;
	private Exchange exchange;
	private String identifier;
	/**
	 * Three separate roles. A Google payload carries their account IDs in this order, e.g. "7,8,9"
	 * gives buyer 7, receiver 8 and referrer 9.
	 */
	private Account buyer;
	private Account receiver;
	private Account referrer;
	private DateTime dateTime;
	/**
	 * Title through duration repeat Article's fields of the same names and types.
	 */
	private String title;
	private String product;
	private String upgrade;
	private double price;
	private int count;
	private long duration;
	/**
	 * Kept apart from count, and no link between the two is enforced.
	 */
	private int quantity;

	public TransactionList getTransactions() {
		return transactions;
	}

	public void setTransactions(TransactionList transactions) {
		this.transactions = transactions;
	}

	public OrderStatus getStatus() {
		return status;
	}

	public void setStatus(OrderStatus status) {
		this.status = status;
	}

	public Exchange getExchange() {
		return exchange;
	}

	public void setExchange(Exchange exchange) {
		this.exchange = exchange;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Account getBuyer() {
		return buyer;
	}

	public void setBuyer(Account buyer) {
		this.buyer = buyer;
	}

	public Account getReceiver() {
		return receiver;
	}

	public void setReceiver(Account receiver) {
		this.receiver = receiver;
	}

	public Account getReferrer() {
		return referrer;
	}

	public void setReferrer(Account referrer) {
		this.referrer = referrer;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		this.upgrade = upgrade;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}
