package trendbean;

/** ServiceInfo of the thank (star money) pages. */
public class ServiceInfo {
}
