/*
 * The callback through which EmoticonController passes on each tapped emoji.
 */
package com.welreno.nimbase.business.session.emoji;

/** Hears the emoji picked in the emoticon picker: its text. */
public interface EmoticonListener {
    void onEmojiSelected(String key);
}
