package trendbean;

/** PayResult of the thank (star money) pages. */
public class PayResult {
}
