/*
 * Wraps a member's profile in one nested person object whose public fields are read directly.
 */
package com.welreno.dynamic.model;

/** A community member's page data. */
public class MemberInfo {
    public PersonInfo person;

    /**
     * Counts and flags such as is_focused, is_zan and is_black are ints, while age stays text.
     */
    public static class PersonInfo {
        public String uid;
        public String name;
        public String head;
        public String bg;
        public int gender;
        public String age;
        public String marriage;
        public String profession;
        public String address;
        public String description;
        public String ipProvince;
        public int visit_count;
        public int zan_count;
        public int fans_count;
        public int is_focused;
        public int is_zan;
        public int is_black;
    }
}
