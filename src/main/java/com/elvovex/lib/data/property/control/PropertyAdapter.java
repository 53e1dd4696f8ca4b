package com.elvovex.lib.data.property.control;

/**
 * Access to properties.
 */
public interface PropertyAdapter {

}
