/*
 * Turns an HTML string into an HtmlDocument through jsoup, optionally with a base URI.
 */
package htmlparse;

import org.jsoup.Jsoup;

import htmlnodes.HtmlDocument;

/**
 * Parses HTML (jsoup); with a base URI, relative links can be read as absolute ("abs:href").
 */
public class HtmlParser {

    public static HtmlDocument parse(String html) {
        // Without a base URI, jsoup cannot resolve relative links, so "abs:href" on them returns
        // "".
        return new HtmlDocument(Jsoup.parse(html));
    }

    public static HtmlDocument parse(String html, String baseUri) {
        return new HtmlDocument(Jsoup.parse(html, baseUri));
    }
}
