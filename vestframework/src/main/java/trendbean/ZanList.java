package trendbean;

/** ZanList of the thank (star money) pages. */
public class ZanList {
}
