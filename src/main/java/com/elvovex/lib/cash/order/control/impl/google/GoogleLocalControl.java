/*
 * Records a Google purchase notification as an Order. It looks up the article named by the product
 * id and any order already stored under the Google order id, and appends a transaction describing
 * the notification. It maps the purchase state to an order status, fills in buyer, receiver,
 * referrer and article details, and stores the order through the ExchangeCoordinator. The logon
 * must pass the UserValidator and match the buyer parsed from the developer payload, or nothing is
 * stored. IOExceptions are rethrown as GoogleException carrying the same message.
 */
package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.order.control.ExchangeCoordinator;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.order.model.OrderStatus;
import com.elvovex.lib.cash.order.model.Transaction;
import com.elvovex.lib.cash.order.model.TransactionList;
import com.elvovex.lib.cash.product.model.Article;
import com.elvovex.lib.role.user.control.UserValidator;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the Google payment notification to our IT system. The Google result
 * indicates whether a payment is completed (approved), declined, etc.
 */
public class GoogleLocalControl implements GoogleControl {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	private ExchangeCoordinator coordinator;
	private UserValidator validator;
	
	/**
	 * Creates a new Google Control for local execution.
	 */
	public GoogleLocalControl(UserValidator validator, ExchangeCoordinator coordinator) {
		this.coordinator = coordinator;
		this.validator = validator;
	}
	
	@Override
	public void handle(Logon logon, GoogleOrder googleOrder) throws GoogleException, IOException {
		try {
			// create logger entry
			GoogleOrder.PurchaseState purchaseState = googleOrder.getPurchaseState();
			String orderId = googleOrder.getOrderId();
			String productId = googleOrder.getProductId();
			String notificationId = googleOrder.getNotificationId();
			long purchaseTime = googleOrder.getPurchaseTime();
			String developerPayload = googleOrder.getDeveloperPayload();
			logger.log(Level.INFO, 
					"Google Checkout (" + orderId + ") Notification:\n" +
					"  purchaseState=" + purchaseState + "\n" + 
					"  orderId=" + orderId + "\n" + 
					"  productId=" + productId + "\n" + 
					"  notificationId=" + notificationId + "\n" +
					"  purchaseTime=" + purchaseTime + "\n" + 
					"  developerPayload=" + developerPayload
					);

			// retrieve article
			long articleId = GoogleOrder.parseArticleId(productId);
			// A null article is accepted here and is handled further down by marking the order as
			// failed.
			Article article = coordinator.getArticle(articleId);

			// retrieve order (if exists)
			Order order = coordinator.getOrder(orderId);
			
			// create new order (or add to existing)
			if (order == null) {
				// First notification for this Google order id; later notifications reuse the
				// stored order and append to its transaction history.
				order = new Order();
				order.setTransactions(new TransactionList());
			}
			order.getTransactions().add(new Transaction(new DateTime(), "Google Notication", 
					"Google Checkout notification received (" +
					"purchaseState=" + purchaseState + ", " +
					"orderId=" + orderId + ", " +
					"productId=" + productId + ", " +
					"notificationId=" + notificationId + ", " +
					"purchaseTime=" + purchaseTime + ", " +
					"developerPayload=" + developerPayload + 
					")"));
			
			// set successful/failed order state
			if (purchaseState == GoogleOrder.PurchaseState.PURCHASED) {
				order.setStatus(OrderStatus.COMPLETED);
			}
			else if (purchaseState == GoogleOrder.PurchaseState.CANCELED) {
				order.setStatus(OrderStatus.INCOMPLETE);
			}
			else if (purchaseState == GoogleOrder.PurchaseState.REFUNDED) {
				order.setStatus(OrderStatus.REFUNDED);
			}
            else {
    	    	// Any other purchase state is recorded as an error transaction and FAILURE rather
    	    	// than rejected, so the notification is still stored.
    	    	logger.log(Level.SEVERE, "Google Checkout (" + orderId + ") Payment status not implemented: " + purchaseState);
    	    	order.getTransactions().add(new Transaction(new DateTime(), "Google Checkout Error", "Payment status not implemented: " + purchaseState));
    	    	order.setStatus(OrderStatus.FAILURE);
            }

			// update 
            order.setExchange(coordinator.getExchange());
			order.setIdentifier(orderId);
			// Buyer, receiver and referrer references are all parsed from the developer payload
			// and resolved through the coordinator.
			Account buyer = coordinator.getAccount(GoogleOrder.parseBuyer(developerPayload));
			Account receiver = coordinator.getAccount(GoogleOrder.parseReceiver(developerPayload));
			Account referrer = coordinator.getAccount(GoogleOrder.parseReferrer(developerPayload));

			// validate user/order
			if ((!validator.valid(logon)) || (buyer.getId() != logon.getAccount().getId())) {
				// Reached when the logon fails validation or its account id differs from the
				// buyer's. This check runs before anything is stored, so a rejected notification
				// leaves no record.
				throw new GoogleException("Invalid user for purchase.");
			}
			
			order.setBuyer(buyer);
			order.setReferrer(referrer);
			// An existing order keeps its original creation time; only a new order gets the
			// current time.
			order.setDateTime(order.getDateTime() == null ? new DateTime() : order.getDateTime());
			order.setReceiver(receiver);
			order.setTitle((article != null)? article.getTitle() : "N/A");
			
            if (article == null) {
    	    	logger.log(Level.SEVERE, "Google Checkout (" + orderId + ") Article not found: " + productId);
    	    	order.getTransactions().add(new Transaction(new DateTime(), "Google Checkout Error", "Article not found: " + productId));
    	    	order.setStatus(OrderStatus.FAILURE);
    	    	
    			// Article fields are cleared and zeroed, so a stored order that had article data
    			// loses it.
    			order.setProduct(null);
    			order.setUpgrade(null);
    			order.setPrice(0);
    			order.setCount(0);
    			order.setDuration(0);
            }
            else {
    			order.setProduct(article.getProduct());
    			order.setUpgrade(article.getUpgrade());
    			order.setPrice(article.getPrice());
    			order.setCount(article.getCount());
    			order.setDuration(article.getDuration());

    			// check for expired articles and fail the order and log a possible error
    			// note: fails only if one day after the expiration
    			DateTime nowWithGracePeriod = new DateTime();
    			// Grace period: the order fails only when the expiration lies more than one day in
    			// the past. Example: an article expiring yesterday at noon is accepted until today
    			// at noon and fails after that.
    			nowWithGracePeriod.addDays(-1);
    			if (article.getExpiration() != null && nowWithGracePeriod.after(article.getExpiration())) {
        	    	logger.log(Level.SEVERE, "Google Checkout (" + orderId + ") Article expired: " + article.getExpiration());
        	    	order.getTransactions().add(new Transaction(new DateTime(), "Google Checkout Error", "Article expired: " + article.getExpiration()));
        	    	// This overrides the status derived from the purchase state, even for a
        	    	// purchased order.
        	    	order.setStatus(OrderStatus.FAILURE);
    			}
            }
            
            // The quantity is 1 for every notification, independent of the article count.
            order.setQuantity(1);
			
			// store in database
			coordinator.putOrder(order);
			
			// log the completed result
	    	logger.log(Level.INFO, "Google Checkout (" + orderId + ") Order Processed");
		}
		catch (IOException e) {
			// Only the message is kept; the original exception is not attached as a cause.
			throw new GoogleException(e.getMessage());
		}
	}
	
}
