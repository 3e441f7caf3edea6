/*
 * A plain data holder with public fields only and no methods.
 */
package com.welreno.im.bean;

/** A notice of a group (not the system one): its kind, text, time and whether it was read (2). */
public class RecentMsgItem {
    public String type_title;
    public String content;
    public String create_time;
    public int is_read;
}
