/*
 * Holds one topic as parsed from the topic list reply, read through getters; every field, the
 * counts included, is kept as a string.
 */
package com.welreno.dynamic.model;

/** A topic of the trends: its title, picture, counts and whether the user follows it (1 yes, 2 no). */
public class TopicItem {
    private String topic_id;
    private String topic_title;
    private String img_bg_url;
    private String trend_num;
    private String focus_num;
    private String focus_state;

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getImg_bg_url() {
        return img_bg_url;
    }

    public String getTrend_num() {
        return trend_num;
    }

    public String getFocus_num() {
        return focus_num;
    }

    public String getFocus_state() {
        return focus_state;
    }

    /**
     * focus_state and focus_num are the only fields with setters, so a follow or unfollow can be
     * written back into an item that is already in a list.
     */
    public void setFocus_state(String focus_state) {
        this.focus_state = focus_state;
    }

    public void setFocus_num(String focus_num) {
        this.focus_num = focus_num;
    }
}
