/*
 * Holds a pinned trend's id and title, both strings, readable through the fields or their getters.
 */
package com.welreno.dynamic.model;

/** A trend pinned above a list: its title, and the id of the trend it opens. */
public class RecommendTrend {
    public String id;
    public String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
