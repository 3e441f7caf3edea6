/*
 * Holds the id returned after publishing a trend, as a string in one public field.
 */
package com.welreno.dynamic.model;

/** The answer to publishing a trend: the new trend's id. */
public class PublishTrendResult {
    public String id;
}
