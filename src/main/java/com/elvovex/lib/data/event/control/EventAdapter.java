package com.elvovex.lib.data.event.control;

/**
 * Access to events.
 */
public interface EventAdapter {

}
