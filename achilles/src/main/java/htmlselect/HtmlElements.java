/*
 * List of wrapped elements that can be queried as a group: each group call rebuilds a jsoup
 * Elements from the wrappers, runs the jsoup operation on it and, for selections, wraps the result
 * again.
 */
package htmlselect;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;

import htmlnodes.HtmlElement;

/**
 * A list of elements, selected as one (jsoup's Elements).
 */
public class HtmlElements extends ArrayList<HtmlElement> {

    public static HtmlElements of(Elements elements) {
        HtmlElements list = new HtmlElements();
        for (Element e : elements) {
            list.add(new HtmlElement(e));
        }
        return list;
    }

    private Elements unwrap() {
        // Rebuilt on every call, so the list of wrappers stays the only state this class holds.
        Elements elements = new Elements();
        for (HtmlElement e : this) {
            elements.add(e.unwrap());
        }
        return elements;
    }

    public HtmlElements select(String cssQuery) {
        // The query runs against each element in the list and its descendants, and the matches are
        // wrapped into a new list.
        return of(unwrap().select(cssQuery));
    }

    /** The attribute of the first element that has it, "" when none has. */
    public String attr(String name) {
        return unwrap().attr(name);
    }

    /** The text of all elements, joined by spaces. */
    public String text() {
        return unwrap().text();
    }

    /** The text of each element that has any. */
    public List<String> getTextNodes() {
        // eachText skips elements whose text is empty: for three elements with texts "a", "" and
        // "b" the result is ["a", "b"].
        return unwrap().eachText();
    }
}
