/*
 * Turns a search-result page into playable addresses. Each extracted link is fetched and parsed
 * for either an m3u8 address or magnet links, depending on the source name. When a page has no
 * m3u8 address, getBtnPageUrl picks a play-button link and getlastResult fetches that second page.
 * The m3u8Urls and magnetUrls lists are reset at the start of each getSearchList and keep any
 * address from being reported twice. Each accepted address goes to the SearchRelultsIntf with the
 * host of the link it was found from.
 */
package com.calronix.module_search.control;

import android.util.Log;

import result.SearchResult;

import com.calronix.module_search.SearchRelultsIntf;
import com.calronix.module_search.bean.DefRules;
import com.calronix.module_search.parse.BaseParse;
import com.calronix.module_search.parse.MovieParse;

import stats.ResponseCallback;
import stats.StatsManager;

import htmlparse.HtmlParser;

import htmlnodes.HtmlDocument;
import htmlnodes.HtmlElement;

import htmlselect.HtmlElements;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MovieSearchControl {


    public static MovieSearchControl control;

    /**
     * Created lazily on the first call; because the field is public and static, every caller
     * shares the dedup lists.
     */
    public static MovieSearchControl getInstance() {
        if (control == null) {
            control = new MovieSearchControl();
        }
        return control;
    }

    public ArrayList<String> m3u8Urls = new ArrayList<>();
    public ArrayList<String> magnetUrls = new ArrayList<>();
    /**
     * Static and overwritten by each m3u8 result, so it holds only the most recently reported one.
     */
    public static SearchResult searchMovieBean;
    public ArrayList<SearchResult> searchMovieBeanArrayList = new ArrayList<>();

    public void getSearchList(String sourceName, String page, DefRules.DataBean.ItemRuleBean itemRuleBean, SearchRelultsIntf searchRelultsIntf) {
        // Clearing first lets addresses found in an earlier search be reported again for this one.
        m3u8Urls.clear();
        magnetUrls.clear();
        searchMovieBeanArrayList.clear();
        List<String> linkList = BaseParse.parseSearchUrl(page, itemRuleBean);
        Log.e("list", linkList.toString());
        linkList.forEach(link -> {
            // Sources whose name contains this phrase are searched for m3u8 streams; all others
            // are searched for magnet links.
            if (sourceName.contains("在线观看")) {
                getM3u8Url(link, searchRelultsIntf);
            } else {
                getMagnetUrl(link, searchRelultsIntf);
            }
        });
    }


    public void getM3u8Url(String firstUrl, SearchRelultsIntf searchRelultsIntf) {
        StatsManager.getInstance().get(firstUrl).subscribe(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                //处理成功的回调
                try {
                    // The body is read once into a string, since an OkHttp body can be consumed
                    // only once, and both parsers then use that string.
                    String pageContent = responseBody.string();
                    String m3u8Url = MovieParse.getInstance().parseM3u8(pageContent);
                    HtmlDocument doc = HtmlParser.parse(pageContent);
                    String pageTitle = doc.getTitle();
                    // With no stream address on the first page, it looks for a play button and
                    // fetches the page that button leads to; the host still comes from firstUrl.
                    if (m3u8Url.isEmpty()) {
                        HtmlDocument root = HtmlParser.parse(pageContent);
                        HtmlElement htmlElement = root.getRoot(root);
                        String btnPageUrl = getBtnPageUrl(htmlElement, firstUrl);
                        getlastResult(btnPageUrl, firstUrl, searchRelultsIntf);
                    } else {
                        // Duplicate addresses reached through other links are skipped silently.
                        if (!m3u8Urls.contains(m3u8Url)) {
                            m3u8Urls.add(m3u8Url);
                            searchMovieBean = new SearchResult();
                            searchMovieBean.url = m3u8Url;
                            // The host is taken from the listing link, not from the stream
                            // address.
                            searchMovieBean.host = MovieParse.getInstance().getHost(firstUrl);
                            searchMovieBean.title = (pageTitle);
                            searchRelultsIntf.success(searchMovieBean);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void getMagnetUrl(String firstUrl, SearchRelultsIntf searchRelultsIntf) {
        StatsManager.getInstance().get(firstUrl).subscribe(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                //处理成功的回调
                try {
                    String pageContent = responseBody.string();
                    List<String> magnets = MovieParse.getInstance().parseLink(pageContent);
                    HtmlDocument doc = HtmlParser.parse(pageContent);
                    String pageTitle = doc.getTitle();
                    // Each new magnet on the page becomes its own result, and all of them share
                    // the page title and host.
                    if (!magnets.isEmpty()) {
                        for (int i = 0; i < magnets.size(); i++) {
                            if (!magnetUrls.contains(magnets.get(i))) {
                                magnetUrls.add(magnets.get(i));
                                SearchResult movieBean = new SearchResult();
                                movieBean.url = magnets.get(i);
                                movieBean.host = MovieParse.getInstance().getHost(firstUrl);
                                movieBean.title = pageTitle;
                                searchRelultsIntf.success(movieBean);
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second hop of the m3u8 path: sourceUrl is the first page and is used only for the host, so
     * the result credits the original site.
     */
    public void getlastResult(String lastUrl, String sourceUrl, SearchRelultsIntf searchRelultsIntf) {
        StatsManager.getInstance().get(lastUrl).subscribe(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                //处理成功的回调
                try {
                    String pageContent = responseBody.string();
                    String pageTitle = HtmlParser.parse(pageContent).getTitle();
                    String m3u8Url = MovieParse.getInstance().parseM3u8(pageContent);
                    if (!m3u8Url.isEmpty()) {
                        if (!m3u8Urls.contains(m3u8Url)) {
                            m3u8Urls.add(m3u8Url);
                            searchMovieBean = new SearchResult();
                            searchMovieBean.url = m3u8Url;
                            searchMovieBean.host = MovieParse.getInstance().getHost(sourceUrl);
                            searchMovieBean.title = pageTitle;
                            searchRelultsIntf.success(searchMovieBean);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Scans anchors in document order and returns the first one whose text contains either phrase
     * and has a usable target; if none qualifies, it returns an empty string.
     */
    public String getBtnPageUrl(HtmlElement page, String sourceUrl) {
        HtmlElements htmlElements = page.getElementsByTag("a");
        for (int i = 0; i < htmlElements.size(); i++) {
            HtmlElement link = htmlElements.get(i);
            String text = link.text();
            if (text.contains("播放") || text.contains("立即")) {
                String absUrl = link.attr("abs:href");
                String href = link.attr("href");
                // Absolute links are returned resolved; hrefs that are javascript:void(0) are
                // skipped.
                if (absUrl.contains("http")) {
                    if (!sourceUrl.isEmpty()) {
                        if (!href.equals("javascript:void(0)")) {
                            return absUrl;
                        }
                    }
                } else {
                    // When the resolved form has no http, href is resolved against sourceUrl: for
                    // example, href play/2.html on a page at /v/1.html gives /v/play/2.html.
                    try {
                        URL url = new URL(sourceUrl);
                        if (!href.equals("javascript:void(0)")) {
                            return new URL(url, href).toString();
                        }
                    } catch (Exception e) {
                        // A malformed sourceUrl or href stops the whole scan, so later anchors are
                        // not tried.
                        break;
                    }
                }
            }
        }
        return "";
    }
}
