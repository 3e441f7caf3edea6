/*
 * Joins strings in order. No parts gives an empty string, and a null part becomes "null".
 */
package common;

/**
 * String joining for the map SDK's device-id files.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
