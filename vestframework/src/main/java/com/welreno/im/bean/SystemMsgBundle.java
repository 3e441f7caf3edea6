/*
 * Holds a system notice read through getters. There are no setters or constructor arguments, so
 * any field, including items, may be null.
 */
package com.welreno.im.bean;

import com.obtenia.ydlcommon.bean.ShareData;

import java.util.List;

/** A system notice: one or more entries posted together. */
public class SystemMsgBundle {
    private String post_time;
    /**
     * May be null, so callers must check it before looping over the entries.
     */
    private List<SystemMsgEntry> items;

    public String getPost_time() {
        return post_time;
    }

    public List<SystemMsgEntry> getItems() {
        return items;
    }

    /** An entry: its text, picture, link and what sharing it shares. */
    public static class SystemMsgEntry {
        private String content;
        private String image_url;
        private String link;
        private ShareData share;

        public String getContent() {
            return content;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getLink() {
            return link;
        }

        public ShareData getShare() {
            return share;
        }
    }
}
