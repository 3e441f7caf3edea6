/*
 * The two kinds of search, passed to the search screen to choose what it looks for.
 */
package common;

/**
 * What a search looks for: magnets and online video (sdBt) or comics (sdMH).
 */
public enum SearchType {
    sdBt,
    sdMH
}
