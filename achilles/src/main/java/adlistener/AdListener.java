/*
 * Callbacks that report each stage of a single ad, from loading to its end.
 */
package adlistener;

/**
 * Events of one ad: loaded, shown, clicked, and how it ended (closed, skipped or failed).
 */
public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdSkipped();

    void onAdFailed();
}
