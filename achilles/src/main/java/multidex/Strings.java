/*
 * Creates a StringBuilder that starts with the given text, for building messages.
 */
package multidex;

/**
 * String building for the multidex messages.
 */
public class Strings {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
