package com.lk.mapsdk.map.platform.utils;

/**
 * <strong>Hidden</strong>
 *
 * @exclude
 */
public class Compare {

  /**
   * The value 0 if x == y; a value less than 0 if x < y; and a value greater than
   * 0 if x > y
   */
  public static int compare(int x, int y) {
    // Returns exactly -1, 0 or 1.
    return (x < y) ? -1 : ((x == y) ? 0 : 1);
  }

  /**
   * The value 0 if x == y; a value less than 0 if x is false and y is true; or a value greater than
   * 0 if x is true and y is false
   */
  public static int compare(boolean x, boolean y) {
    // false orders before true.
    return (x == y) ? 0 : (x ? 1 : -1);
  }
}
