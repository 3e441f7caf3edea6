/*
 * Extracts link strings from an HTML page using selector rules: it selects the list container,
 * then its items, then one element inside each item. From that element it reads either the href
 * attribute or the text of a further selector. Values are filtered before being collected, and the
 * static cite field is reused as scratch storage for every item.
 */
package com.calronix.module_search.parse;

import htmlselect.HtmlElements;

import com.calronix.module_search.bean.DefRules;

import java.util.ArrayList;
import java.util.List;

import htmlparse.HtmlParser;

import htmlnodes.HtmlElement;

public class BaseParse {

    /**
     * Static and shared by all callers and subclasses; each loop pass overwrites it, so after a
     * call it holds the last item's value.
     */
    public static String cite = "";

    public static List<String> parseSearchUrl(String page, DefRules.DataBean.ItemRuleBean rules) {
        List<String> pageList = new ArrayList<>();
        HtmlElement element = HtmlParser.parse(page);
        element.getAllElements();
        HtmlElements resultLists = element.select(rules.getOlId());
        HtmlElements movieElements = resultLists.select(rules.getLiClass());
        for (int i = 0; i < movieElements.size(); i++) {
            HtmlElement movieElement = movieElements.get(i);
            HtmlElements aTag = movieElement.select(rules.getDivClass());
            // The literal rule "href" means read the attribute directly. Any other value is
            // treated as a selector whose text is taken.
            if (rules.getUrl().equals("href")) {
                cite = aTag.attr(rules.getUrl());
            } else {
                cite = aTag.select(rules.getUrl()).text();
            }
            // Keeps only values containing "http" and no semicolon; for example "/item/5" is
            // skipped.
            if (!cite.contains("http") || cite.isEmpty() || cite.contains(";")) {
                continue;
            }
            pageList.add(cite);
        }
        return pageList;
    }
}
