/*
 * Wraps a parsed jsoup Document, adding its title and access to its root element.
 */
package htmlnodes;

import org.jsoup.nodes.Document;

/**
 * A parsed HTML page.
 */
public class HtmlDocument extends HtmlElement {

    public HtmlDocument(Document document) {
        super(document);
    }

    public String getTitle() {
        return ((Document) element).title();
    }

    public HtmlElement getRoot(HtmlDocument document) {
        // The document's own node serves as the root, and it is wrapped anew on every call.
        return new HtmlElement(document.element);
    }

    public HtmlElement getRootElement(HtmlDocument document) {
        return getRoot(document);
    }
}
