package com.elvovex.lib.cash.product.control;

/**
 * Access to products.
 */
public interface ProductAdapter {

}
