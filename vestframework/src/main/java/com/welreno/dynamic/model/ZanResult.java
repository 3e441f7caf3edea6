/*
 * zan_count comes back as a string, while status is an int compared with 1.
 */
package com.welreno.dynamic.model;

/** The answer to a like call: status 1 means liked now, and the new count. */
public class ZanResult {
    public int status;
    public String zan_count;
}
