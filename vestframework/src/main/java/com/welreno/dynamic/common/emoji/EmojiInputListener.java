/*
 * It has a single method, so a Java lambda can implement it.
 */
package com.welreno.dynamic.common.emoji;

/** Told which emoticon the user picked, to insert it into the text being typed. */
public interface EmojiInputListener {
    void insertEmoji(String emotion);
}
