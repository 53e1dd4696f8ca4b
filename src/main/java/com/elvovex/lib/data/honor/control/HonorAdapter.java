package com.elvovex.lib.data.honor.control;

/**
 * Access to honors.
 */
public interface HonorAdapter {

}
