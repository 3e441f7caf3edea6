/*
 * Holds the id returned after posting a comment or reply, kept as a string.
 */
package com.welreno.dynamic.model;

/** The answer to a comment or reply on a trend: the new comment's id. */
public class CommitReplyResult {
    public String id;
}
