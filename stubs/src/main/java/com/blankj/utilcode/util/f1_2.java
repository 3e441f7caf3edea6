package com.blankj.utilcode.util;

import java.util.logging.Logger;

/**
 * Stand-in for AndroidUtilCode's log helper under the minified name the app calls (the name is in
 * no released artifact): e writes its values as one error line.
 */
public final class f1_2 {
    private static final Logger LOG = Logger.getLogger("utilcode");

    private f1_2() {}

    public static void e(Object... contents) {
        StringBuilder line = new StringBuilder();
        for (Object content : contents) line.append(content).append(' ');
        LOG.severe(line.toString().trim());
    }
}
