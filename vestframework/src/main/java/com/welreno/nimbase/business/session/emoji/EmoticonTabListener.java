/*
 * The callback EmoticonController invokes with the index given to showCategory.
 */
package com.welreno.nimbase.business.session.emoji;

/** Hears which tab of the emoticon picker the pages show. */
public interface EmoticonTabListener {
    void onTabSelected(int index);
}
