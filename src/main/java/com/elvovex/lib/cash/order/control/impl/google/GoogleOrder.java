package com.elvovex.lib.cash.order.control.impl.google;

/**
 * A payment order notified by Google. The product ID ends with the article ID, the developer
 * payload holds the buyer's, receiver's and referrer's account IDs, e.g. "7,8,9".
 */
public class GoogleOrder {

	/** The purchase states in Google's numbering. */
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}

	private PurchaseState purchaseState;
	private String orderId;
	private String productId;
	private String notificationId;
	private long purchaseTime;
	private String developerPayload;

	/** Returns the number after the last "." of the product ID, or the whole ID without one. */
	public static long parseArticleId(String productId) {
		return Long.parseLong(productId.substring(productId.lastIndexOf('.') + 1));
	}

	public static long parseBuyer(String payload) {
		return parsePayload(payload, 0);
	}

	public static long parseReceiver(String payload) {
		return parsePayload(payload, 1);
	}

	public static long parseReferrer(String payload) {
		return parsePayload(payload, 2);
	}

	private static long parsePayload(String payload, int index) {
		return Long.parseLong(payload.split(",")[index].trim());
	}

	public PurchaseState getPurchaseState() {
		return purchaseState;
	}

	public void setPurchaseState(PurchaseState purchaseState) {
		this.purchaseState = purchaseState;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public void setPurchaseTime(long purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public void setDeveloperPayload(String developerPayload) {
		this.developerPayload = developerPayload;
	}

}
