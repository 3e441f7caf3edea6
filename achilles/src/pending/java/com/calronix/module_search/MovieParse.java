/*
 * Static helpers that pull links out of page HTML and URL strings: the next play link, magnet
 * links, result item links chosen by a rule, the host of a URL and an m3u8 address. Each HTML
 * helper parses its input string into a document and walks the elements itself. parseSearchUrl
 * stores each item's candidate link in the shared static cite field before deciding whether to
 * keep it. When nothing is found, getNextUrl and parseM3u8 return an empty string and the list
 * helpers return an empty list.
 */
package com.calronix.module_search;

import androidx.databinding.a_2;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import o6.h_2;
import o6.l_2;

import q6.c;
import q6.f_2;

import s6.d_2;

public class MovieParse {
    private static final String TAG = "MovieParse";

    private MovieParse movieParse;

    /**
     * Set anew for each item parseSearchUrl checks, so after a call it holds the value of the last
     * item.
     */
    public static String cite = "";

    //获取下一页url
    public static String getNextUrl(h_2 element, String url) {
        Objects.requireNonNull(element);
        String nextNm = "a";
        d_2.q(nextNm);
        String kk1 = a_2.x(nextNm);
        // Candidates are the elements found under element with a query built from the tag name
        // "a". The first one whose titleStr holds 播放 or 立即 and gives a usable link decides the
        // result.
        c searchElements = q6.a_2.a(new q6.d_2.j0_2(kk1), element);
        for (h_2 nextShowUrlElement : searchElements) {
            String titleStr = nextShowUrlElement.N();
            if (titleStr.contains("播放") || titleStr.contains("立即")) {
                String nextUrl = nextShowUrlElement.b("abs:href");
                String nextStr = nextShowUrlElement.b("href");
                if (nextUrl.contains("http")) {
                    //跳过javascript:void(0)这类无效子链接
                    if (!url.isEmpty() && !nextStr.equals("javascript:void(0)")) {
                        return nextUrl;
                    }
                } else {
                    try {
                        URL url1 = new URL(url);
                        if (!nextStr.equals("javascript:void(0)")) {
                            return new URL(url1, nextStr).toString();
                        }
                    } catch (Exception ignored) {
                        // A malformed page url ends the loop at once and the method returns an
                        // empty string without trying later candidates.
                        break;
                    }
                }
            }
        }
        return "";
    }


    //解析出磁力链接
    public static List<String> parseLink(String urlStr) {
        List<String> parseList = new ArrayList<>();
        h_2 iQiyiDramaDoc = l6.a_2.a(urlStr);
        String searchStr = "";
        c results = iQiyiDramaDoc.J();
        for (int i = 0; i < results.size(); i++) {
            h_2 link = results.get(i);
//            当前元素
            String valueStr = link.b("value");
            String hrefStr = link.b("href");
            String text = link.N();
            // Joining the three strings lets a single regex test find a magnet link in whichever
            // of them carries it.
            String searchKey = valueStr + text + hrefStr;
            String patternMa = "^.*((magnet:\\?xt=urn:btih:)[0-9a-fA-F]{40})((?!magnet:).)*";
            Pattern patternMagnet = Pattern.compile(patternMa);
            String patternTk = "^.*((magnet:\\?xt=urn:btih:)[0-9a-fA-F]{40}.+announce)((?!magnet:).)*";
            Pattern patternTracker = Pattern.compile(patternTk);
            // Pattern.matches is static, so it compiles patternMa again and tests the whole
            // searchKey. The instance it is called on plays no part.
            if (patternMagnet.matches(patternMa, searchKey)) {
                Matcher magnetMatcher = patternMagnet.matcher(searchKey);
                if (magnetMatcher.find(0) && magnetMatcher.group(1) != null) {
                    searchStr = magnetMatcher.group(1);
                }
                if (patternTracker.matches(patternTk, searchKey)) {
                    Matcher trackerMatcher = patternTracker.matcher(searchKey);
                    if (trackerMatcher.find(0) && trackerMatcher.group(1) != null) {
                        searchStr = trackerMatcher.group(1);
                    }
                }
                // One entry is added per matching element, in document order.
                parseList.add(searchStr);
            }
        }
        return parseList;
    }

    //解析出搜索列表elements集合
    public static List<String> parseSearchUrl(String urlStr, DefRules.DataBean.ItemRuleBean itemRuleBean) {
        List<String> sList = new ArrayList<>();
        h_2 iQiyiDramaDoc = l6.a_2.a(urlStr);
        iQiyiDramaDoc.J();
        //存放元素的集合
        c movieElements;
        String nerAi = itemRuleBean.getOlId();
        d_2.q(nerAi);
        q6.d_2 m_q = f_2.h(nerAi);
        d_2.s(m_q);
        // Items come from the olId query on the whole document, narrowed with the rule's liClass.
        movieElements = q6.a_2.a(m_q, iQiyiDramaDoc).a(itemRuleBean.getLiClass());
        for (int i = 0; i < movieElements.size(); i++) {
            h_2 link = movieElements.get(i);
//                查找子链接
            String divClass = itemRuleBean.getDivClass();
            Objects.requireNonNull(link);
            d_2.q(divClass);
            q6.d_2 linkQuery = f_2.h(divClass);
            d_2.s(linkQuery);
            c linkElements = q6.a_2.a(linkQuery, link);
            // The url rule picks the source of the link. With "href", it is the first child
            // element for which o(uStr) holds. With any other value, the N() values of the
            // matching children are joined with single spaces.
            if (itemRuleBean.getUrl().equals("href")) {
                String uStr = itemRuleBean.getUrl();
                cite = "";
                for (l_2 checkBot : linkElements) {
                    if (checkBot.o(uStr)) {
                        cite = checkBot.b(uStr);
                        break;
                    }
                }
            } else {
                c cA = linkElements.a(itemRuleBean.getUrl());
                StringBuilder a = n6.a_2.b();
                for (h_2 elA : cA) {
                    if (a.length() != 0) a.append(" ");
                    a.append(elA.N());
                }
                cite = n6.a_2.g(a);
            }

            // Only values that hold "http" and no ";" are kept, so an item can add nothing to
            // sList.
            if (cite.contains("http") && !cite.isEmpty() && !cite.contains(";")) {
                sList.add(cite);
            }
        }
        return sList;
    }

    //返回链接中的主机部分
    public static String getHost(String murl) {
        String[] aaa;
        aaa = murl.split("/");
        return aaa[2];
    }

    //解析出有效m3u8链接
    public static String parseM3u8(String murl) {
        String p3u8Str = "";
        //判定并提取有效m3u8(如果存在)
        Pattern rt = Pattern.compile("https?:+.+(\\.(m3u8))");
        Matcher firefox = rt.matcher(murl);
        if (firefox.find()) {
            if (firefox.group().contains(",")) {
                String[] check = firefox.group().split(",");

                for (String s : check) {
                    Matcher fox = rt.matcher(s);
                    if (fox.find()) {
//                                记录2级线路url
                        p3u8Str = fox.group();
                        break;
                    }
                }
            } else {
                p3u8Str = firefox.group();
            }
        }
        return p3u8Str;
    }

    /**
     * Creates movieParse on the first call and returns the same object afterwards, locking on the
     * instance it is called on.
     */
    public synchronized MovieParse getInstance() {
        if (movieParse == null) {
            movieParse = new MovieParse();
        }
        return movieParse;
    }

}
