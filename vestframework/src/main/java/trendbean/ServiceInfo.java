/*
 * is_online is held as a string, not a boolean.
 */
package trendbean;

/** An expert's service as the introduction dialog shows it: online or not, and a subheading. */
public class ServiceInfo {
    public String is_online;
    public String subhead;
}
