/*
 * Sends page and event reports through the common analytics builder. The private constructors keep
 * both classes from being created.
 */
package statistics;

/** Page and click reports, sent through the app's analytics. */
public final class Analytics {
    private Analytics() {
    }

    public static final class StatsReporter {
        private StatsReporter() {
        }

        /** A report named "page|event". */
        public static void reportPage(String name) {
            com.obtenia.ydlcommon.utils.Analytics.get().builder().put("name", name).send("page");
        }

        public static void reportEvent(String page, String event) {
            // The page goes in as a property, and the event text is the name the report is sent
            // under.
            com.obtenia.ydlcommon.utils.Analytics.get().builder().put("page", page).send(event);
        }
    }
}
