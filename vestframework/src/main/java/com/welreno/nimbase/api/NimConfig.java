/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.api;

/** The IM pages' options: mentions, read receipts, and the gap after which a message shows its time again. */
public class NimConfig {
    /**
     * Made when the class loads; getInstance always returns this one object.
     */
    private static final NimConfig instance = new NimConfig();

    /**
     * All three features start off.
     */
    public boolean aitEnabled = false;
    public boolean teamAitEnabled = false;
    public boolean receiptEnabled = false;
    /**
     * In milliseconds: 5 * 60 * 1000 is 300000, five minutes.
     */
    public long messageTimeInterval = 5 * 60 * 1000;

    public static NimConfig getInstance() {
        return instance;
    }
}
