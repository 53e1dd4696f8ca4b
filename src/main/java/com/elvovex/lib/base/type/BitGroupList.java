package com.elvovex.lib.base.type;

import java.util.ArrayList;

/**
 * List of bit groups.
 */
public class BitGroupList extends ArrayList<BitGroup> {

}
