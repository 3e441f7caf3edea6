/*
 * Pulls playable links out of fetched page text for the search module through one shared instance.
 * getHost cuts the host out of a URL, parseM3u8 finds the first .m3u8 address in a page, and
 * parseLink walks every parsed HTML element looking for BitTorrent magnet links. The methods keep
 * no state between calls, so they can be called in any order.
 */
package com.calronix.module_search.parse;

import htmlselect.HtmlElements;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import htmlparse.HtmlParser;

import htmlnodes.HtmlElement;

public class MovieParse extends BaseParse {

    private static final String TAG = "MovieParse";
    private static MovieParse movieParse;

    /**
     * Synchronized so that two threads calling at once still get the same single instance, built
     * on first use.
     */
    public static synchronized MovieParse getInstance() {
        if (movieParse == null) {
            movieParse = new MovieParse();
        }
        return movieParse;
    }

    public String getHost(String url) {
        return url.split("/")[2];
    }

    public String parseM3u8(String page) {
        // The greedy .+ runs from the first http(s): to the last ".m3u8" on the same line, because
        // . does not cross line breaks.
        String pattern = "https?:+.+(\\.(m3u8))";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(page);
        if (m.find()) {
            boolean contains = m.group().contains(",");
            String group = m.group();
            if (contains) {
                String[] split = group.split(",");
                for (int i = 0; i < split.length; i++) {
                    Matcher matcher = r.matcher(split[i]);
                    if (matcher.find()) {
                        return matcher.group();
                    }
                }
                return "";
            }
            return group;
        }
        return "";
    }


    public List<String> parseLink(String page) {
        List<String> pageList = new ArrayList<>();
        HtmlElement document = HtmlParser.parse(page);
        HtmlElements list = document.getAllElements();
        String link = "";
        for (int i = 0; i < list.size(); i++) {
            HtmlElement element = list.get(i);
            // Joins the value attribute, the text and the href, so a magnet link in any one of
            // them is found.
            String joined = element.attr("value") + element.text() + element.attr("href");
            // matches() needs the whole joined string, and the tail may not start another
            // "magnet:", so the last magnet in it is taken. Group 1 is the prefix plus the 40-hex
            // hash.
            Pattern pattern = Pattern.compile("^.*((magnet:\\?xt=urn:btih:)[0-9a-fA-F]{40})((?!magnet:).)*");
            Pattern announcePattern = Pattern.compile("^.*((magnet:\\?xt=urn:btih:)[0-9a-fA-F]{40}.+announce)((?!magnet:).)*");
            if (pattern.matcher(joined).matches()) {
                Matcher matcher = pattern.matcher(joined);
                if (matcher.find(0) && matcher.group(1) != null) {
                    link = matcher.group(1);
                }
                //带有 announce 时取到 announce 为止的完整链接
                if (announcePattern.matcher(joined).matches()) {
                    Matcher announceMatcher = announcePattern.matcher(joined);
                    if (announceMatcher.find(0) && announceMatcher.group(1) != null) {
                        link = announceMatcher.group(1);
                    }
                }
                if (link != null) {
                    pageList.add(link);
                }
            }
        }

        return pageList;
    }


}
