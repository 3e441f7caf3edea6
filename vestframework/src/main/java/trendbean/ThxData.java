package trendbean;

/** ThxData of the thank (star money) pages. */
public class ThxData {
}
