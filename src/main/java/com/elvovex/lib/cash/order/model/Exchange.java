/*
 * Plain bean for a payment exchange, stored by ExchangeDao, which can also find one by its name in
 * any case. Nothing is checked, and a new instance starts with ID 0, null name, type and account,
 * and disabled.
 */
package com.elvovex.lib.cash.order.model;

/**
 * A payment exchange.
 */
public class Exchange {

	private long id;
	private String name;
	private boolean enabled;
	private ExchangeType exchangeType;
	private String exchangeAccount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ExchangeType getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(ExchangeType exchangeType) {
		this.exchangeType = exchangeType;
	}

	public String getExchangeAccount() {
		return exchangeAccount;
	}

	public void setExchangeAccount(String exchangeAccount) {
		this.exchangeAccount = exchangeAccount;
	}

}
