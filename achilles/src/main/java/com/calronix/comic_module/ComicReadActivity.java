/*
 * Reader for one chapter: takes the "chapterData" extra, shows its name as the title and fetches
 * its URL through StatsManager. It parses the returned HTML to collect page image URLs for
 * ComicPageAdapter. The extraction rule depends on the host found in the URL: a data-original
 * attribute, a plain src, or an array literal inside a script. When none of these yields anything
 * and the page has more than 15 img tags, both src and data-src are collected. Each URL added
 * appends a null to photoViews, and the adapter always receives a deduplicated copy.
 */
package com.calronix.comic_module;

import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daihu.jiaolvceshi.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.hug.common.base.BaseActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import okhttp3.ResponseBody;

import result.ComicChapter;
import stats.ResponseCallback;
import stats.StatsManager;
import reader.ComicPageAdapter;
import htmlparse.HtmlParser;
import htmlnodes.HtmlDocument;
import htmlnodes.HtmlElement;
import htmlselect.HtmlElements;

public class ComicReadActivity extends BaseActivity {

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    /**
     * Raw URLs in extraction order, possibly with duplicates; cleared at the start of each
     * response.
     */
    public ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * Kept the same length as imgUrls by appending one null per URL.
     */
    public ArrayList<PhotoView> photoViews = new ArrayList<>();

    public ComicPageAdapter adapter = new ComicPageAdapter();

    @Override
    public final int getResId() {
        return R.layout.activity_comic_read;
    }

    @Override
    public final void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏

        ViewPager viewPager = findViewById(R.id.viewpager);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setAdapter(adapter);

        ComicChapter chapterData = (ComicChapter) getIntent().getSerializableExtra("chapterData");

        getSupportActionBar().setTitle(chapterData.name);


        String url = chapterData.url;

        // The callback receives the response as Object and casts it to an OkHttp ResponseBody.
        StatsManager.getInstance().request(url).subscribe(new ResponseCallback() {

            @Override
            public final void onSuccess(Object response) {
                ResponseBody clientResponse = (ResponseBody) response;

                imgUrls.clear();
                photoViews.clear();

                try {
                    String html = clientResponse.string();
                    HtmlDocument doc = HtmlParser.parse(html);
                    HtmlElement rootElement = doc.getRootElement(doc);

                    AbstractCollection<HtmlElement> elements = rootElement.getElementsByTag("img");


                    // Only attribute values containing "http" anywhere are kept, whether or not it
                    // is a prefix.
                    if (url.contains("guashuoshuo.com") || url.contains("cuiman.com")) {
                        for (HtmlElement element : elements) {
                            String src = element.attr("data-original");
                            if (src.contains("http")) {
                                imgUrls.add(src);
                                photoViews.add(null);
                            }
                        }
                        // LinkedHashSet removes duplicates and keeps document order, so
                        // ".../2.jpg" stays before ".../10.jpg".
                        ArrayList listWithoutDuplicates = new ArrayList<>(new LinkedHashSet<>(imgUrls));
                        adapter.setNewInstance(listWithoutDuplicates);
                    }


                    // The host checks are separate ifs, so a URL matching several hosts appends
                    // from each branch and the last setNewInstance wins.
                    if (url.contains("rimanb.com")) {
                        for (HtmlElement element : elements) {
                            String src = element.attr("src");
                            if (src.contains("http")) {
                                imgUrls.add(src);
                                photoViews.add(null);
                            }
                        }
                        ArrayList listWithoutDuplicates = new ArrayList<>(new LinkedHashSet<>(imgUrls));
                        adapter.setNewInstance(listWithoutDuplicates);
                    }


                    // The URLs come from the first script element. The text after the first "var"
                    // is cut between its first "[" and last "]", then split on commas. Entries are
                    // trimmed and their surrounding quotes removed.
                    if (url.contains("guoguomh.com") || url.contains("lianaimh.com")) {
                        HtmlElements elementsList = rootElement.getElementsList("script");
                        HtmlElement htmlElement = elementsList.isEmpty() ? null : elementsList.get(0);
                        String text = htmlElement.text();
                        String[] split = text.split("var");
                        String[] urls = split[1].substring(split[1].indexOf("[") + 1, split[1].lastIndexOf("]")).split(",");

                        for (int i = 0; i < urls.length; i++) {
                            imgUrls.add(urls[i].trim().replaceAll("^[\"']|[\"']$", ""));
                            photoViews.add(null);
                        }
                        ArrayList listWithoutDuplicates = new ArrayList<>(new LinkedHashSet<>(imgUrls));
                        adapter.setNewInstance(listWithoutDuplicates);
                    }


                    // Runs only when no host rule added anything, including when no host matched.
                    // With 15 or fewer img tags the list stays empty and the adapter is given an
                    // empty list.
                    if (imgUrls.isEmpty()) {
                        if (elements.size() > 15) {
                            for (HtmlElement element : elements) {
                                String src = element.attr("src");
                                if (src.contains("http")) {
                                    imgUrls.add(src);
                                    photoViews.add(null);
                                }

                                // An element carrying both attributes contributes both URLs; the
                                // LinkedHashSet below drops any repeat.
                                String dataSrc = element.attr("data-src");
                                if (dataSrc.contains("http")) {
                                    imgUrls.add(dataSrc);
                                    photoViews.add(null);
                                }

                            }


                        }
                        ArrayList listWithoutDuplicates = new ArrayList<>(new LinkedHashSet<>(imgUrls));
                        adapter.setNewInstance(listWithoutDuplicates);
                    }


                } catch (Exception exception) {
                    // On a read or parse failure the exception is only printed and the adapter is
                    // not updated, although imgUrls and photoViews were already cleared.
                    exception.printStackTrace();
                }
            }
        });


    }

    @Override
    public final void initData() {

    }
}
