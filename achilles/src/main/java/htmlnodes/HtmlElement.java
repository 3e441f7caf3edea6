/*
 * Thin wrapper over a jsoup Element: each query calls jsoup and wraps the matches into
 * HtmlElements, so callers touch jsoup types only through unwrap.
 */
package htmlnodes;

import org.jsoup.nodes.Element;

import htmlselect.HtmlElements;

/**
 * An element of a parsed HTML page (parsed by jsoup).
 */
public class HtmlElement {

    /**
     * Package-private so that HtmlDocument can reach the node held by another wrapper.
     */
    final Element element;

    public HtmlElement(Element element) {
        this.element = element;
    }

    public Element unwrap() {
        return element;
    }

    /** Elements matching a CSS selector, this one included. */
    public HtmlElements select(String cssQuery) {
        return HtmlElements.of(element.select(cssQuery));
    }

    /**
     * jsoup includes this element itself, followed by all of its descendants in document order.
     */
    public HtmlElements getAllElements() {
        return HtmlElements.of(element.getAllElements());
    }

    /**
     * Matches this element and all of its descendants, not only its direct children.
     */
    public HtmlElements getElementsByTag(String tag) {
        return HtmlElements.of(element.getElementsByTag(tag));
    }

    public HtmlElements getElementsList(String tag) {
        return getElementsByTag(tag);
    }

    public HtmlElements children() {
        // Direct child elements only; text nodes between them are left out.
        return HtmlElements.of(element.children());
    }

    public String text() {
        // The combined, whitespace-normalised text of this element and everything inside it.
        return element.text();
    }

    /** An attribute's value, "" when absent; "abs:href" gives the link made absolute. */
    public String attr(String name) {
        return element.attr(name);
    }
}
