/*
 * A single shared map from a name to a Gson instance; being a ConcurrentHashMap, it can be read
 * and updated from several threads without extra locking.
 */
package util;

import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared Gson instances by name.
 */
public class GsonCache {
    public static final ConcurrentHashMap<String, Gson> gsonMap = new ConcurrentHashMap<>();
}
