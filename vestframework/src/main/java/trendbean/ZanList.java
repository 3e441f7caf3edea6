/*
 * The page's thanks sit one level down, inside array_name.
 */
package trendbean;

import java.util.List;

import reply.ZanReplyItem;

/** A page of the thanks given to an answer. */
public class ZanList {
    public Page array_name;

    public static class Page {
        public List<ZanReplyItem> zanList;
    }
}
