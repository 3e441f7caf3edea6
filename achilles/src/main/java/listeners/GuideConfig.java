/*
 * Holds the ad position name the guide screen passes to showAd.
 */
package listeners;

/**
 * Ad position of the guide page.
 */
public class GuideConfig {
    public static final String POSITION = "guide";
}
