package com.elvovex.lib.cash.product.model;

import com.elvovex.lib.base.type.DateTime;

/**
 * An article for sale: a product or upgrade with its price, count and duration.
 */
public class Article {

	private String title;
	private String product;
	private String upgrade;
	private double price;
	private int count;
	private long duration;
	private DateTime expiration;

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

	/** Returns the expiration, null if the article does not expire. */
	public DateTime getExpiration() {
		return expiration;
	}

	public void setExpiration(DateTime expiration) {
		this.expiration = expiration;
	}

}
