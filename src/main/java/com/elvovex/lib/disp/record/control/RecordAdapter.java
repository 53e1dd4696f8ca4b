package com.elvovex.lib.disp.record.control;

/**
 * Access to records.
 */
public interface RecordAdapter {

}
