/*
 * Lazily created singleton that scans a page's anchor tags for the first one whose text contains
 * 阅读 and returns its link. If the resolved link is not absolute, the link is built from origin.
 * The method returns an empty string when no anchor qualifies.
 */
package com.calronix.module_search.parse;

import htmlnodes.HtmlElement;

public class ComicParse extends BaseParse {
    private static final String TAG = "ComicParse";
    private static ComicParse comicParse;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ComicParse getInstance() {
        if (comicParse == null) {
            comicParse = new ComicParse();
        }
        return comicParse;
    }

    public String getBtnPageUrl(HtmlElement page, String origin) {
        //获取网页链接
        for (HtmlElement movieElement : page.getElementsByTag("a")) {
            String text = movieElement.text();
            if (!text.contains("阅读")) {
                continue;
            }
            String url = movieElement.attr("abs:href");
            String href = movieElement.attr("href");
            if (!url.contains("http")) {
                try {
                    if (!href.equals("javascript:void(0)")) {
                        //不是完整的链接需要加明码+域名
                        return "https://" + origin + href;
                    }
                } catch (Exception e) {
                    break;
                }
            } else {
                // The absolute value is returned only when origin is non-empty.
                if (!origin.isEmpty() && !href.equals("javascript:void(0)")) {
                    return url;
                }
            }
        }
        // Reached when no anchor qualifies or the loop breaks.
        return "";
    }
}
