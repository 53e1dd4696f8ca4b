package com.elvovex.lib.base.type;

/**
 * A group of status bits, empty when created.
 */
public class BitGroup {

}
