/*
 * Only a holder for nested beans shared between replies; it has no fields of its own.
 */
package com.welreno.dynamic.model;

/** The trends' shared parts. */
public class TrendsBean {
    /** A user shown by the head alone (who liked a trend). */
    public static class MemberAvatar {
        public String uid;
        public String head;
    }
}
