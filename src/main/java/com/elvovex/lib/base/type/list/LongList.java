package com.elvovex.lib.base.type.list;

import java.util.ArrayList;

/**
 * List of long values.
 */
public class LongList extends ArrayList<Long> {

}
