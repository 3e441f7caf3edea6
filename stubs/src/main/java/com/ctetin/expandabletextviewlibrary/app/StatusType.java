package com.ctetin.expandabletextviewlibrary.app;

/**
 * Stand-in for ExpandableTextView's StatusType (com.ctetin:expandabletextviewlibrary, served only by
 * JCenter, which is gone): whether a folded text is open or closed.
 */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
