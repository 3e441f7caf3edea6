/*
 * Turns a search-results page into separate stream or magnet hits and reports each new one through
 * SearchRelultsIntf.success. getSearchList fetches the results page itself, while pasSearchList
 * takes HTML the caller has already fetched. Both reset the shared dedup lists, pull detail-page
 * URLs out with MovieParse.parseSearchUrl, and pass each one to getM3u8Url or getMagnetUrl. When a
 * detail page has no stream, getM3u8Url tries one further page through getThridUrl. Results are
 * reported from subscriber callbacks rather than returned.
 */
package com.calronix.module_search;

import android.util.Log;
import android.webkit.WebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import r4.c;

import s4.a_2;
import s4.d_2;
import s4.f_2;

public class SearchControl {

    /**
     * Holds the stream URLs already reported in the current search. Each one is checked before a
     * success call, so the same URL found on two detail pages is reported only once.
     */
    public ArrayList<String> m3u8Urls = new ArrayList<>();
    public ArrayList<String> magnetUrls = new ArrayList<>();
    /**
     * Each new m3u8 hit in getM3u8Url and getThridUrl overwrites this, so it holds only the latest
     * stream result; magnet hits use a local bean instead.
     */
    public static SearchMovieBean searchMovieBean;
    public static SearchControl control;
    public ArrayList<SearchMovieBean> searchMovieBeanArrayList;

    public SearchControl() {
        searchMovieBeanArrayList = new ArrayList<>();
    }

    /**
     * Creates one shared instance on the first call and returns that same instance afterwards, so
     * the dedup lists live on between searches until the next clear.
     */
    public static SearchControl getInstance() {
        if (control == null) {
            control = new SearchControl();
        }
        return control;
    }

    public void doSearch(WebView findMovieWebView, String keyStr, List<DefRules.DataBean> defRules, SearchRelultsIntf relultsIntf) {
        // Only the first rule entry is read, so defRules must hold at least one element or get(0)
        // throws.
        int startNum = defRules.get(0).getStartNum();

        // Only steps through the page indexes; no request is made here.
        for (int i = startNum; i < 50; ) {
            i += defRules.get(0).getJumpNum();
        }

    }

    public void getSearchList(String url, DefRules.DataBean.ItemRuleBean defRules, SearchRelultsIntf relultsIntf) {
        // Because the lists are cleared before fan-out, duplicates are suppressed only within one
        // search; a URL seen in an earlier search is reported again.
        m3u8Urls.clear();//m3u8 直播地址
        magnetUrls.clear();
        searchMovieBeanArrayList.clear();
        Log.e("TAG", url);
        d_2.b().a(url).subscribe(new a_2<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    List<String> titleElementsList = MovieParse.parseSearchUrl(response.string(), defRules);
                    Log.e("list", titleElementsList.toString());
                    for (String s : titleElementsList) {
                        // The route is chosen from the search URL, not from each detail URL: if it
                        // contains 在线观看, every hit is treated as a stream page; otherwise every
                        // hit is treated as a magnet page.
                        if (url.contains("在线观看")) {
                            getM3u8Url(s, relultsIntf);
                        } else {
                            getMagnetUrl(s, relultsIntf);
                        }
                    }
                } catch (IOException e) {
                    // If reading the body fails, the error is only logged: no detail pages are
                    // visited and relultsIntf gets no call.
                    e.printStackTrace();
                }
            }
        });
    }


    public void getM3u8Url(final String detailUrl, SearchRelultsIntf relultsIntf) {
        d_2.b().a(detailUrl)
                .subscribe(new a_2<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        String responseUrl;
                        try {
                            responseUrl = response.string();
                            String m3u8Url = MovieParse.parseM3u8(responseUrl);
                            String movieName = l6.a_2.a(responseUrl).Q();
                            // An empty parse result means this page has no stream. A non-empty
                            // result is reported only if it is not already in m3u8Urls.
                            if (!m3u8Url.isEmpty()) {
                                if (!m3u8Urls.contains(m3u8Url)) {
                                    m3u8Urls.add(m3u8Url);
                                    searchMovieBean = new SearchMovieBean();
                                    searchMovieBean.setMovieUrl(m3u8Url);
                                    searchMovieBean.setHost(MovieParse.getHost(detailUrl));
                                    searchMovieBean.setMovieNAme(movieName);
                                    relultsIntf.success(searchMovieBean);
                                }
                            } else {
                                // No stream on the detail page: follow the next link one level deeper.
                                o6.f_2 document = l6.a_2.a(responseUrl);
                                // getThridUrl only reports and never follows further links, so the
                                // search goes at most two pages below the results list. detailUrl
                                // is passed along so that the host still names the original detail
                                // page.
                                getThridUrl(MovieParse.getNextUrl(document.P(document), detailUrl), detailUrl, relultsIntf);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getMagnetUrl(String detailUrl, SearchRelultsIntf relultsIntf) {
        ((c) d_2.b().c()).a(detailUrl)
                .compose(new f_2())
                .subscribe(new a_2<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        String responseUrl;
                        try {
                            responseUrl = response.string();
                            List<String> magnetlist = MovieParse.parseLink(responseUrl);
                            String movieName = l6.a_2.a(responseUrl).Q();
                            // One page can yield several links, and each is checked against
                            // magnetUrls on its own; for example, three links with two already
                            // seen give one success call.
                            if (!magnetlist.isEmpty())
                                for (int i = 0; i < magnetlist.size(); i++) {
                                    if (!magnetUrls.contains(magnetlist.get(i))) {
                                        magnetUrls.add(magnetlist.get(i));
                                        // A new bean is made for each link, so beans already
                                        // passed to relultsIntf are never changed later.
                                        SearchMovieBean bean = new SearchMovieBean();
                                        bean.setMovieUrl(magnetlist.get(i));
                                        bean.setHost(MovieParse.getHost(detailUrl));
                                        bean.setMovieNAme(movieName);
                                        relultsIntf.success(bean);
                                    }

                                }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getThridUrl(String url, String detailUrl, SearchRelultsIntf relultsIntf) {
        d_2.b().a(url)
                .subscribe(new a_2<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        String responseUrl;
                        try {
                            responseUrl = response.string();
                            Log.e("TAGCCC", Thread.currentThread().getName());
                            String movieName = l6.a_2.a(responseUrl).Q();
                            String m3u8Url = MovieParse.parseM3u8(responseUrl);
                            // The dedup works as in getM3u8Url but with no fallback, so an empty
                            // result here ends the chain without any call to relultsIntf.
                            if (!m3u8Url.isEmpty()) {
                                if (!m3u8Urls.contains(m3u8Url)) {
                                    m3u8Urls.add(m3u8Url);
                                    searchMovieBean = new SearchMovieBean();
                                    searchMovieBean.setMovieUrl(m3u8Url);
                                    searchMovieBean.setHost(MovieParse.getHost(detailUrl));
                                    searchMovieBean.setMovieNAme(movieName);
                                    relultsIntf.success(searchMovieBean);
                                }
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Does the same fan-out as getSearchList, but the caller supplies the results HTML, so the
     * list page is not fetched and parsing runs directly on the calling thread.
     */
    public void pasSearchList(String currentUrl, String responseUrl, DefRules.DataBean.ItemRuleBean searchRules, SearchRelultsIntf relultsIntf) {
        m3u8Urls.clear();//m3u8 直播地址
        magnetUrls.clear();
        searchMovieBeanArrayList.clear();
        List<String> titleElementsList = MovieParse.parseSearchUrl(responseUrl, searchRules);
        Log.e("list", titleElementsList.toString());
        for (String s : titleElementsList) {
            if (currentUrl.contains("在线观看")) {
                getM3u8Url(s, relultsIntf);
            } else {
                getMagnetUrl(s, relultsIntf);
            }
        }
    }
}
