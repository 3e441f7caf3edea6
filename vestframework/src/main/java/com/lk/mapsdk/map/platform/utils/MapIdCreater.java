/*
 * Builds string ids from one shared atomic counter, incremented before each read so the first id
 * is 1.
 */
package com.lk.mapsdk.map.platform.utils;

import java.util.concurrent.atomic.AtomicLong;

public final class MapIdCreater {

  public static final AtomicLong idCounter = new AtomicLong(0);

  public static String createId(String prefix) {
    final long id = getId();
    // A null prefix falls back to the default one.
    return (prefix == null ? "lk_map_id_" : prefix) + id;
  }

  public static long getId() {
    return idCounter.incrementAndGet();
  }
}
