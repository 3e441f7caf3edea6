/*
 * Page client for the search WebView: each time a page finishes loading, it runs script that sends
 * the page's whole HTML, tagged with the rules name given at construction, to getSource on the
 * page's java_obj object.
 */
package com.calronix.module_search;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * When a search page has loaded, hands its HTML to the page's "java_obj" bridge (getSource),
 * tagged with the kind of search that loaded it.
 */
public class SearchWebClient extends WebViewClient {

    private final String rulesName;

    public SearchWebClient(String rulesName) {
        this.rulesName = rulesName;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The rules name is placed between single quotes as written, so it must not contain a
        // single quote.
        view.loadUrl("javascript:window.java_obj.getSource('" + rulesName + "', document.documentElement.outerHTML);");
    }
}
