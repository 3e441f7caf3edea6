/*
 * Holds the ad position name for the main screen's ads.
 */
package listeners;

/**
 * Ad position of the main screen.
 */
public class HomeAdConfig {
    public static final String POSITION = "home";
}
