/*
 * Exercises the GoogleControl family against an in-memory coordinator: GoogleLocalControl
 * directly, GoogleClientControl through a channel that runs GoogleHandlerControl over byte
 * buffers, and GoogleManager over GoogleDelayControl. Every test feeds a GoogleOrder built by
 * order(), whose order id is always order-1, and reads the resulting Order back from the
 * coordinator's map under that id. Article 12 is registered in the constructor and the validator
 * answers with the mutable valid field, so tests steer the outcome by editing the article or
 * flipping valid.
 */
package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.io.impl.StreamInput;
import com.elvovex.lib.base.io.impl.StreamOutput;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.order.control.ExchangeCoordinator;
import com.elvovex.lib.cash.order.model.Exchange;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.order.model.OrderStatus;
import com.elvovex.lib.cash.order.model.Transaction;
import com.elvovex.lib.cash.order.model.TransactionList;
import com.elvovex.lib.cash.product.model.Article;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class TestGoogleControl {

	/** The caller's coordinator, in memory. */
	private static class Coordinator implements ExchangeCoordinator {
		Map<Long,Article> articles = new HashMap<Long,Article>();
		Map<String,Order> orders = new HashMap<String,Order>();
		Exchange exchange = new Exchange();

		public Article getArticle(long id) {
			return articles.get(id);
		}

		public Order getOrder(String identifier) {
			return orders.get(identifier);
		}

		public Exchange getExchange() {
			return exchange;
		}

		/**
		 * Each lookup returns a fresh Account carrying only the id, so order parties can only be
		 * checked by id.
		 */
		public Account getAccount(long id) {
			return account(id);
		}

		public void putOrder(Order order) {
			orders.put(order.getIdentifier(), order);
		}
	}

	/** A channel running the handler side over in-memory streams. */
	private static class LocalChannel implements IOChannel {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		GoogleControl control;

		LocalChannel(GoogleControl control) {
			this.control = control;
		}

		/**
		 * Each call wraps the same request buffer, so every write lands in one request.
		 */
		public Output getOutput() {
			return new StreamOutput(request);
		}

		/**
		 * The request is handled only when input is asked for, so the client must finish writing
		 * first; a new GoogleHandlerControl answers each call and its reply is replayed from a
		 * byte buffer.
		 */
		public Input getInput() throws IOException {
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			new GoogleHandlerControl(control).handle(new StreamInput(new ByteArrayInputStream(request.toByteArray())), new StreamOutput(response));
			return new StreamInput(new ByteArrayInputStream(response.toByteArray()));
		}

		public void close() {
		}
	}

	private Coordinator coordinator = new Coordinator();
	private boolean valid = true;
	/**
	 * The lambda reads the field on every call, not its value at construction, so tests can switch
	 * validation on and off.
	 */
	private GoogleLocalControl local = new GoogleLocalControl(logon -> valid, coordinator);

	public TestGoogleControl() {
		Article article = new Article();
		article.setTitle("100 Coins");
		article.setProduct("coins");
		article.setPrice(1.99);
		article.setCount(100);
		article.setDuration(30);
		coordinator.articles.put(12L, article);
	}

	private static Account account(long id) {
		Account account = new Account();
		account.setId(id);
		return account;
	}

	private static Logon logon(long id) {
		Logon logon = new Logon();
		logon.setAccount(account(id));
		return logon;
	}

	private static GoogleOrder order(GoogleOrder.PurchaseState state, String productId) {
		GoogleOrder order = new GoogleOrder();
		order.setPurchaseState(state);
		order.setOrderId("order-1");
		order.setProductId(productId);
		order.setNotificationId("note-1");
		order.setPurchaseTime(1000);
		// Comma-separated ids; testLocal expects 7 as buyer, 8 as receiver and 9 as referrer, and
		// testRefusedLogon expects a logon other than 7 to be refused.
		order.setDeveloperPayload("7,8,9");
		return order;
	}

	private Order handle(GoogleControl control, GoogleOrder.PurchaseState state, String productId) throws Exception {
		control.handle(logon(7), order(state, productId));
		return coordinator.orders.get("order-1");
	}

	private static String lastTitle(Order order) {
		TransactionList transactions = order.getTransactions();
		// Assumes at least one transaction; with an empty list the index is -1 and get throws.
		return transactions.get(transactions.size() - 1).getTitle();
	}

	@Test
	public void testLocal() throws Exception {
		// com.game.coins.12 here and plain 12 elsewhere both reach article 12, while coins.99 in
		// testArticleFailures finds none.
		Order order = handle(local, GoogleOrder.PurchaseState.PURCHASED, "com.game.coins.12");
		Assert.assertEquals(OrderStatus.COMPLETED, order.getStatus());
		Assert.assertEquals("100 Coins", order.getTitle());
		Assert.assertEquals("coins", order.getProduct());
		Assert.assertEquals(1.99, order.getPrice(), 0);
		Assert.assertEquals(100, order.getCount());
		Assert.assertEquals(30, order.getDuration());
		Assert.assertEquals(1, order.getQuantity());
		Assert.assertEquals(7, order.getBuyer().getId());
		Assert.assertEquals(8, order.getReceiver().getId());
		Assert.assertEquals(9, order.getReferrer().getId());
		Assert.assertSame(coordinator.exchange, order.getExchange());
		Assert.assertNotNull(order.getDateTime());
		Assert.assertEquals(1, order.getTransactions().size());
	}

	@Test
	public void testStates() throws Exception {
		// Neither call clears the map, so the refund works on the order the cancellation stored.
		Assert.assertEquals(OrderStatus.INCOMPLETE, handle(local, GoogleOrder.PurchaseState.CANCELED, "12").getStatus());
		Assert.assertEquals(OrderStatus.REFUNDED, handle(local, GoogleOrder.PurchaseState.REFUNDED, "12").getStatus());
	}

	@Test
	public void testArticleFailures() throws Exception {
		// unknown article
		Order order = handle(local, GoogleOrder.PurchaseState.PURCHASED, "coins.99");
		Assert.assertEquals(OrderStatus.FAILURE, order.getStatus());
		Assert.assertEquals("N/A", order.getTitle());
		Assert.assertEquals("Google Checkout Error", lastTitle(order));
		// Cleared between cases so each notice creates a new order instead of updating the stored
		// one, as testExistingOrder shows.
		coordinator.orders.clear();

		// expired today: still within the day of grace
		DateTime expiration = new DateTime();
		coordinator.articles.get(12L).setExpiration(expiration);
		Assert.assertEquals(OrderStatus.COMPLETED, handle(local, GoogleOrder.PurchaseState.PURCHASED, "12").getStatus());
		coordinator.orders.clear();

		// expired more than a day back
		expiration.addDays(-2);
		order = handle(local, GoogleOrder.PurchaseState.PURCHASED, "12");
		Assert.assertEquals(OrderStatus.FAILURE, order.getStatus());
		Assert.assertEquals("Google Checkout Error", lastTitle(order));
	}

	@Test
	public void testRefusedLogon() throws Exception {
		// logon refused by the validator, then a logon that is not the buyer
		for (int i = 0; i < 2; i++) {
			// First pass: the validator refuses logon 7; second pass: it accepts, but logon 8 is
			// not buyer 7 from the payload; both must fail with the same message.
			valid = (i == 1);
			try {
				local.handle(logon(valid ? 8 : 7), order(GoogleOrder.PurchaseState.PURCHASED, "12"));
				Assert.fail("Logon refused.");
			} catch (GoogleException e) {
				Assert.assertEquals("Invalid user for purchase.", e.getMessage());
			}
		}
		// Neither refusal may leave an order behind.
		Assert.assertTrue(coordinator.orders.isEmpty());
	}

	@Test
	public void testExistingOrder() throws Exception {
		Order existing = new Order();
		existing.setIdentifier("order-1");
		existing.setTransactions(new TransactionList());
		// One earlier transaction is seeded so the count of 2 below shows the refund appended one
		// rather than replacing the list.
		existing.getTransactions().add(new Transaction(new DateTime(), "Earlier", "earlier notification"));
		DateTime dateTime = new DateTime();
		existing.setDateTime(dateTime);
		coordinator.orders.put("order-1", existing);

		Order order = handle(local, GoogleOrder.PurchaseState.REFUNDED, "12");
		Assert.assertSame(existing, order);
		Assert.assertEquals(2, order.getTransactions().size());
		// assertSame checks the original date object is kept, not merely an equal value.
		Assert.assertSame(dateTime, order.getDateTime());
		Assert.assertEquals(OrderStatus.REFUNDED, order.getStatus());
	}

	@Test
	public void testChannel() throws Exception {
		// The factory makes a new LocalChannel per call, each answered by the local control, so
		// client and local share one coordinator.
		GoogleClientControl client = new GoogleClientControl(() -> new LocalChannel(local));
		Order order = handle(client, GoogleOrder.PurchaseState.PURCHASED, "12");
		Assert.assertEquals(OrderStatus.COMPLETED, order.getStatus());
		Assert.assertEquals(7, order.getBuyer().getId());
		// The transaction text is expected to record the notice's notification id.
		Assert.assertTrue(order.getTransactions().get(0).getText().contains("notificationId=note-1"));

		// a refusal comes back with its message
		valid = false;
		// The refusal raised on the handler side must reach the client as a GoogleException with
		// the same message.
		try {
			client.handle(logon(7), order(GoogleOrder.PurchaseState.PURCHASED, "12"));
			Assert.fail("Refused over the channel.");
		} catch (GoogleException e) {
			Assert.assertEquals("Invalid user for purchase.", e.getMessage());
		}
	}

	@Test
	public void testManager() throws Exception {
		Logon logon = logon(7);
		// The supplier always returns logon 7, matching the payload buyer; the completed order is
		// checked as soon as handle returns.
		GoogleManager manager = new GoogleManager(new GoogleDelayControl(local), () -> logon);
		manager.handle(order(GoogleOrder.PurchaseState.PURCHASED, "12"));
		Assert.assertEquals(OrderStatus.COMPLETED, coordinator.orders.get("order-1").getStatus());
	}

}
