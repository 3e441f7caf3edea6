/*
 * Finds chapter lists for a search. It pulls links out of a search-result page, fetches each one,
 * and accepts a fetched page only when its title contains the search key. On an accepted page, the
 * first ul, then p, then ol element with more than 25 children becomes a ComicChapter list, sent
 * through SearchRelultsIntf at most once per page. The shared itemList of hosts lets each host
 * report only one page until listClear runs.
 */
package com.calronix.module_search.control;

import android.util.Log;

import result.ComicChapter;
import result.SearchResult;

import htmlselect.HtmlElements;

import com.calronix.module_search.SearchRelultsIntf;
import com.calronix.module_search.bean.DefRules;
import com.calronix.module_search.parse.BaseParse;
import com.calronix.module_search.parse.ComicParse;
import com.calronix.module_search.parse.MovieParse;

import stats.ResponseCallback;
import stats.StatsManager;

import htmlparse.HtmlParser;

import htmlnodes.HtmlDocument;
import htmlnodes.HtmlElement;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class ComicSearchControl {


    public static ComicSearchControl control;

    /**
     * Created lazily on the first call and kept in the public static field, so every caller shares
     * the same itemList and urlList.
     */
    public static ComicSearchControl getInstance() {
        if (control == null) {
            control = new ComicSearchControl();
        }
        return control;
    }

    /**
     * Hosts that have already produced a result; it is checked and filled inside the response
     * callbacks and emptied only by listClear.
     */
    private List<String> itemList = new ArrayList<>();
    /**
     * Collects every link from every search call; nothing here clears it, so it grows across
     * searches and is only logged.
     */
    private List<String> urlList = new ArrayList<>();
    private SearchResult searchMovieBean;
    private ComicChapter chapterData;


    public void getSearchList(String page, DefRules.DataBean.ItemRuleBean itemRuleBean, String name, SearchRelultsIntf searchRelultsIntf) {
        ComicParse.getInstance();
        // Extracts the candidate item-page links from the raw search-page HTML, using the source's
        // item rule.
        List<String> linkList = BaseParse.parseSearchUrl(page, itemRuleBean);
        if (!urlList.contains(linkList)) {
            urlList.addAll(linkList);
        }
        Log.e("TAGList", urlList.toString());
        // Makes one request per link; the host passed along comes from the link itself, so the
        // per-host limit applies to the site that served the item page.
        linkList.forEach(link -> {
            HtmlDocument doc = HtmlParser.parse(page);
            String title = doc.getTitle();
            getItemPage(link, MovieParse.getInstance().getHost(link), name,searchRelultsIntf);
        });
    }

    private void getItemPage(final String itemPageUrl, final String host, final String searchKey, SearchRelultsIntf searchRelultsIntf) {
        StatsManager.getInstance().get(itemPageUrl).subscribe(new ResponseCallback<ResponseBody>() {
            // Created fresh for each callback object, so chapters from different pages never mix.
            private List<ComicChapter> chapterDataList = new ArrayList<>();

            @Override
            public void onSuccess(ResponseBody responseBody) {
                // The page is parsed with its own URL as base, which the abs:href lookups below
                // depend on for relative links.
                try {
                    //处理成功的回调
                    HtmlDocument doc = HtmlParser.parse(responseBody.string(), itemPageUrl);
                    String title = doc.getTitle();
                    // A page whose title lacks the search key (a case-sensitive contains) is
                    // dropped with no callback.
                    if (!title.contains(searchKey)) {
                        return;
                    }
                    if (itemPageUrl.contains("jd.com")) {
                        return;
                    }
                    HtmlElements elements;
                    elements = doc.getElementsByTag("ul");
                    SearchResult searchResult = new SearchResult();
                    for (int i = 0; i < elements.size(); i++) {
                        HtmlElement child = elements.get(i);
                        HtmlElements children = child.children();
                        // A container qualifies only with more than 25 direct children: a ul of 30
                        // items yields 30 chapters, while one of 25 is skipped. The host is marked
                        // before parsing, so if a later exception occurs it stays marked.
                        if (children.size() > 25 && !itemList.contains(host)) {
                            itemList.add(host);
                            for (int j = 0; j < children.size(); j++) {
                                ComicChapter chapterData = new ComicChapter();
                                HtmlElement element = children.get(j);
                                HtmlElements items;
                                items = element.select("li");
                                String href = items.select("a").attr("href");
                                String absHref = items.select("a").attr("abs:href");
                                Log.e("absUrl", absHref);
                                HtmlElements spans = items.select("span");
                                String chapterTitle = items.select("a").text();
                                // The name comes from the link text; if that is empty, from the
                                // last non-empty span text, because each span overwrites the one
                                // before; if there are no spans, from the anchor's title
                                // attribute.
                                if (!chapterTitle.isEmpty()) {
                                    chapterData.name = chapterTitle;
                                } else {
                                    if (spans.size() > 0) {
                                        spans.forEach(span -> {
                                            if (!span.text().isEmpty()) {
                                                chapterData.name = span.text();
                                            }
                                        });
                                    } else {
                                        chapterData.name = items.select("a").attr("title");
                                    }
                                }
                                chapterData.url = absHref;
                                chapterDataList.add(chapterData);
                            }
                            searchResult.chapters = chapterDataList;
                            searchResult.url = itemPageUrl;
                            searchResult.host = host;
                            searchResult.title = doc.getTitle();
                            // Returning right after the callback keeps it to one result per page,
                            // even if later containers also qualify.
                            searchRelultsIntf.success(searchResult);
                            return;
                        }
                    }
                    // Fallback when no ul qualifies: each child of a p is read through its span,
                    // and the first text node becomes the name.
                    elements = doc.getElementsByTag("p");
                    for (int i = 0; i < elements.size(); i++) {
                        HtmlElement child = elements.get(i);
                        HtmlElements children = child.children();
                        if (children.size() > 25 && !itemList.contains(host)) {
                            itemList.add(host);
                            for (int j = 0; j < children.size(); j++) {
                                ComicChapter chapterData = new ComicChapter();
                                HtmlElement element = children.get(j);
                                HtmlElements items;
                                items = element.select("span");
                                String href = items.select("a").attr("href");
                                String absHref = items.select("a").attr("abs:href");
                                Log.e("absUrl", absHref);
                                // If the span has no text nodes, get(0) throws, and the catch
                                // below ends this page with no result.
                                chapterData.name = items.getTextNodes().get(0);
                                chapterData.url = absHref;
                                chapterDataList.add(chapterData);
                            }
                            searchResult.chapters = chapterDataList;
                            searchResult.url = itemPageUrl;
                            searchResult.host = host;
                            searchResult.title = doc.getTitle();
                            searchRelultsIntf.success(searchResult);
                            return;
                        }
                    }
                    // Last fallback: ol lists are read like the ul case, but each name is the
                    // first text node of the li.
                    elements = doc.getElementsByTag("ol");
                    for (int i = 0; i < elements.size(); i++) {
                        HtmlElement child = elements.get(i);
                        HtmlElements children = child.children();
                        if (children.size() > 25 && !itemList.contains(host)) {
                            itemList.add(host);
                            for (int j = 0; j < children.size(); j++) {
                                ComicChapter chapterData = new ComicChapter();
                                HtmlElement element = children.get(j);
                                HtmlElements items;
                                items = element.select("li");
                                String href = items.select("a").attr("href");
                                String absHref = items.select("a").attr("abs:href");
                                Log.e("absUrl", absHref);
                                chapterData.name = items.getTextNodes().get(0);
                                chapterData.url = absHref;
                                chapterDataList.add(chapterData);
                            }
                            searchResult.chapters = chapterDataList;
                            searchResult.url = itemPageUrl;
                            searchResult.host = host;
                            searchResult.title = doc.getTitle();
                            searchRelultsIntf.success(searchResult);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any read or parse failure is printed and swallowed, so the caller hears
                    // nothing for that link.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forgets the reported hosts so a new search can report them again; urlList is left as it is.
     */
    public void listClear() {
        itemList.clear();
    }
}
