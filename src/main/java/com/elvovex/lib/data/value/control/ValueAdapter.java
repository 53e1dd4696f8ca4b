package com.elvovex.lib.data.value.control;

/**
 * Access to values.
 */
public interface ValueAdapter {

}
