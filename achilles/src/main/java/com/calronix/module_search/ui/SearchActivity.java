/*
 * Runs keyword searches for one of two result kinds and shows the hits in a list. For sdBt it
 * loads search pages into a hidden WebView, and page script hands each page's HTML back through
 * getSource. For sdMH it fetches comic result pages over HTTP. Handler messages 1, 2 and 3 load
 * the next page, each finished page sends the next message, and searchNum drops results from a
 * search the user has replaced. Search rules come from a bundled JSON asset, and every result
 * reaches the adapter through success.
 */
package com.calronix.module_search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import result.SearchResult;

import common.SearchType;

import com.calronix.comic_module.ComicChapterActivity;
import com.calronix.module_play.MagnetDetailActivity;
import com.calronix.module_play.MoviePlayActivity;
import com.calronix.module_play.bean.MovieBean;
import com.calronix.module_search.R;
import com.calronix.module_search.SearchRelultsIntf;
import com.calronix.module_search.SearchWebClient;
import com.calronix.module_search.bean.DefRules;
import com.calronix.module_search.control.ComicSearchControl;
import com.calronix.module_search.control.MovieListAdapter;
import com.calronix.module_search.control.MovieSearchControl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hug.common.view.RefreshProgressBar;

import stats.ResponseCallback;
import stats.StatsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import util.GsonCache;
import util.KeyboardHelper;

import adapter.QuickAdapter;

import listener.ItemClickListener;

public class SearchActivity extends AppCompatActivity implements SearchRelultsIntf {
    private WebView webView;
    private EditText etSearch;
    private TextView btnSearch;
    private RecyclerView recyclerView;
    private SearchType searchType;//搜索类型
    /**
     * Search rules read from the asset; only the first entry is used for URLs and item rules.
     */
    private List<DefRules.DataBean> data;
    private RefreshProgressBar refreshProgressBar;
    public MyHandler myHandler = new MyHandler(this);

    /**
     * Message 1 loads a magnet results page, 2 an online-viewing page and 3 a comic page. The
     * activity is held weakly.
     */
    public class MyHandler extends Handler {
        private final WeakReference<Activity> mActivityReference;

        public MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast needs the referenced activity to be a SearchActivity, though the
            // constructor accepts any Activity.
            final SearchActivity activity = (SearchActivity) mActivityReference.get();
            switch (msg.what) {
                case 1:
                    if (!activity.refreshProgressBar.autoLoading) {
                        activity.refreshProgressBar.setAutoLoading(true);
                    }
                    // A new client is set before every load so it tags results with the matching
                    // search kind and the number of the search.
                    activity.webView.setWebViewClient(new SearchWebClient("磁力_" + activity.searchNum));
                    // URL is host + prefix + keyword + kind word + page key + page number +
                    // suffix; ciliPageNum is used as is, e.g. 11 for the second magnet page.
                    activity.webView.loadUrl(activity.data.get(0).getHostUrl() +
                            activity.data.get(0).getSearchqian() +
                            activity.etSearch.getText().toString() +
                            "磁力地址" + activity.data.get(0).getSearchPagekey() +
                            activity.ciliPageNum + activity.data.get(0).getSearchhou());
                    break;
                case 2:
                    activity.webView.setWebViewClient(new SearchWebClient("在线观看_" + activity.searchNum));
                    // zaixianPageNum was raised by 10 before this message was sent, so subtracting
                    // 10 requests the intended page: 11 gives page 1.
                    activity.webView.loadUrl(activity.data.get(0).getHostUrl() +
                            activity.data.get(0).getSearchqian() +
                            activity.etSearch.getText().toString() +
                            "在线观看" + activity.data.get(0).getSearchPagekey() +
                            (activity.zaixianPageNum - 10) + activity.data.get(0).getSearchhou());
                    break;
                case 3:
                    if (!activity.refreshProgressBar.autoLoading) {
                        activity.refreshProgressBar.setAutoLoading(true);
                    }
                    // The search number is captured when the request is sent, so the response can
                    // be checked against the search running when it arrives.
                    final int search = activity.searchNum;
                    // Comic paging uses zaixianPageNum without the minus 10. It starts at 1 and
                    // rises by 10 after each page, so pages 1, 11, … 101 are requested: after 91
                    // it becomes 101, that page is fetched, and then paging stops.
                    StatsManager.getInstance().request(
                            activity.data.get(0).getHostUrl() +
                                    activity.data.get(0).getSearchqian()
                                    + activity.etSearch.getText().toString()
                                    + " 漫画免费阅读下拉式目录" + activity.data.get(0).getSearchPagekey()
                                    + activity.zaixianPageNum + activity.data.get(0).getSearchhou()).subscribe(new ResponseCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody body) {
                            // A page of an earlier search neither adds results nor moves paging on.
                            if (search != activity.searchNum) {
                                return;
                            }
                            try {
                                String result = body.string();
                                // Each parsed result is checked again against searchNum, because a
                                // new search can start while results are still being delivered.
                                ComicSearchControl.getInstance().getSearchList(result, activity.data.get(0).getItemRule(),
                                        activity.etSearch.getText().toString(), bean -> {
                                            if (search == activity.searchNum) {
                                                activity.success(bean);
                                            }
                                        });
                                // The next page is requested only after this one has been read and
                                // parsed. A thrown exception is printed and ends paging for this
                                // search.
                                if (activity.zaixianPageNum <= 100) {
                                    activity.zaixianPageNum += 10;
                                    activity.myHandler.sendEmptyMessage(3);
                                } else {
                                    if (activity.refreshProgressBar.autoLoading) {
                                        activity.refreshProgressBar.setAutoLoading(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    }

    public MovieListAdapter movieListAdapter = new MovieListAdapter(R.layout.item_search_movie);
    /**
     * The same list object the adapter was given in initView, so clearing it and notifying empties
     * the screen.
     */
    public ArrayList<SearchResult> movieBeanArrayList = new ArrayList<>();
    /**
     * Both counters are reset to 1 by each new search and step by 10 per page.
     */
    public int ciliPageNum = 1;
    public int zaixianPageNum = 1;
    /**
     * Counts the searches started here; a page or result of an earlier search is dropped.
     */
    private int searchNum;

    /**
     * init data
     */
    public void initData() {
        // Put there by start().
        String keyWord = getIntent().getStringExtra("keyWord");
        String json;
        try {
            Context context = com.blankj.utilcode.util.Utils.getApp();
            AssetManager am = context.getAssets();
            // The asset is copied whole into memory through an 8192-byte buffer, and the stream is
            // closed in finally whether or not reading failed.
            InputStream is = am.open("defaultData/defRules.json");
            byte[] bytes;
            if (is == null) {
                bytes = null;
            } else {
                ByteArrayOutputStream os;
                try {
                    os = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = is.read(buffer, 0, 8192)) != -1) {
                        os.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    os = null;
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                bytes = os.toByteArray();
            }
            if (bytes != null) {
                if (com.blankj.utilcode.util.StringUtils.isSpace(null)) {
                    json = new String(bytes);
                } else {
                    try {
                        json = new String(bytes, (String) null);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        json = "";
                    }
                }
            } else {
                json = "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When the asset cannot be opened, the JSON text is set to an empty string.
            json = "";
        }
        // Reuses a Gson instance from the shared cache. It prefers "delegateGson", then
        // "defaultGson", and otherwise builds one with null serialisation and no HTML escaping,
        // then stores it under "defaultGson" for later callers.
        ConcurrentHashMap gsonMap = GsonCache.gsonMap;
        Gson gson = (Gson) gsonMap.get("delegateGson");
        if (gson == null) {
            gson = (Gson) gsonMap.get("defaultGson");
            if (gson == null) {
                gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
                gsonMap.put("defaultGson", gson);
            }
        }
        data = gson.fromJson(json, DefRules.class).getData();
        etSearch.setText(keyWord);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes InJavaScriptLocalObj to page scripts under the name java_obj. JavaScript has to
        // be enabled first for scripts to call it.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        // A keyword passed in at start runs a search right away. The counters are still at their
        // initial values and searchNum is 0, so nothing needs resetting.
        if (!keyWord.isEmpty()) {
            switch (searchType) {
                case sdBt:
                    myHandler.sendEmptyMessage(1);
                    break;
                case sdMH:
                    ComicSearchControl.getInstance().listClear();
                    myHandler.sendEmptyMessage(3);
                    break;
            }
        }
    }

    private void onSearchClick(View view) {
        KeyboardHelper.hide(this);
        // Clears old results and paging before a new search, and drops the previous query's queued
        // pages, so pages from the previous query are not appended.
        myHandler.removeCallbacksAndMessages(null);
        // Raising the number makes every tag and captured number from earlier loads stale.
        searchNum++;
        movieBeanArrayList.clear();
        ciliPageNum = 1;
        zaixianPageNum = 1;
        movieListAdapter.notifyDataSetChanged();
        switch (searchType) {
            case sdBt:
                myHandler.sendEmptyMessage(1);
                break;
            case sdMH:
                ComicSearchControl.getInstance().listClear();
                myHandler.sendEmptyMessage(3);
                break;
        }
    }

    /**
     * Page script calls getSource with the tag set by SearchWebClient and the page HTML.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String sourceName, String html) {
            // Called on a WebView background thread, not the main thread, so the page is handed to
            // the main thread. Paging continues by posting to the handler.
            runOnUiThread(() -> {
                // A page of an earlier search neither adds results nor moves paging on.
                if (!sourceName.endsWith("_" + searchNum)) {
                    return;
                }
                final int search = searchNum;
                // Only sdBt pages arrive here; comic pages come through the HTTP request in
                // message 3.
                switch (searchType) {
                    case sdBt:
                        MovieSearchControl.getInstance().getSearchList(sourceName, html, data.get(0).getItemRule(), bean -> {
                            if (search == searchNum) {
                                success(bean);
                            }
                        });
                        // All magnet pages run first (1 … 51, 6 pages). Then online pages run 1 …
                        // 51 too: zaixianPageNum is raised before each load, which asks for the
                        // page before it.
                        if (ciliPageNum < 51) {
                            ciliPageNum += 10;
                            myHandler.sendEmptyMessage(1);
                        } else if (zaixianPageNum <= 51) {
                            zaixianPageNum += 10;
                            myHandler.sendEmptyMessage(2);
                        } else {
                            if (refreshProgressBar.autoLoading) {
                                refreshProgressBar.setAutoLoading(false);
                            }
                        }
                        break;
                }
            });
        }
    }

    /**
     * init layout
     */
    private void initView() {
        // Must run before initData, which uses etSearch and webView; onCreate keeps that order.
        webView = findViewById(R.id.web_view);
        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
        recyclerView = findViewById(R.id.rlv_list);
        refreshProgressBar = findViewById(R.id.refresh_progress_bar);
        movieListAdapter.setNewInstance(movieBeanArrayList);
        recyclerView.setAdapter(movieListAdapter);
        setSearchHint();
        setListener();
    }

    /**
     * Both extras are read back in onCreate and initData.
     */
    public static void start(Activity activity, String keyWord, SearchType searchType) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("searchType", searchType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // searchType is set before initView, because setSearchHint and the listeners switch on it.
        searchType = (SearchType) getIntent().getSerializableExtra("searchType");
        initView();
        initData();

    }


    public void setListener() {
        // Opening a result stops the loading bar and removes queued page messages for the current
        // kind, so paging does not continue from the list.
        movieListAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter<?, ?> adapter, View view, int position) {
                if (refreshProgressBar.autoLoading) {
                    refreshProgressBar.setAutoLoading(false);
                }
                switch (searchType) {
                    case sdBt:
                        if (myHandler.hasMessages(1)) {
                            myHandler.removeMessages(1);
                        }
                        if (myHandler.hasMessages(2)) {
                            myHandler.removeMessages(2);
                        }
                        SearchResult movieBean = (SearchResult) adapter.getData().get(position);
                        // Results whose URL contains "magnet" open the magnet detail screen with
                        // the URL as detailUrl; all others go straight to the player with URL and
                        // title.
                        if (movieBean.url.contains("magnet")) {
                            MovieBean movie = new MovieBean();
                            movie.detailUrl = movieBean.url;
                            MagnetDetailActivity.start(SearchActivity.this, movie);
                        } else {
                            MoviePlayActivity.start(SearchActivity.this, movieBean.url, movieBean.title);
                        }
                        break;
                    case sdMH:
                        if (myHandler.hasMessages(3)) {
                            myHandler.removeMessages(3);
                        }
                        SearchResult comicBean = (SearchResult) adapter.getData().get(position);
                        Intent intent = new Intent(SearchActivity.this, ComicChapterActivity.class);
                        intent.putExtra("searchBean", comicBean);
                        SearchActivity.this.startActivity(intent);
                        break;
                }
            }
        });
        btnSearch.setOnClickListener(this::onSearchClick);

        // The keyboard's search action takes the same path as the button and consumes the event;
        // other actions are passed on.
        etSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClick(view);
                return true;
            }
            return false;
        });
    }

    /**
     * 根据搜索类型设置搜索提示
     */
    public void setSearchHint() {
        // sdBt keeps the hint from the layout.
        switch (searchType) {
            case sdBt:
                break;
            case sdMH:
                etSearch.setHint("搜索想要查看的漫画名称");
                break;
        }
    }

    @Override
    public void success(SearchResult bean) {
        // A result is appended only while the adapter's animation is off; with animation on, it is
        // not added.
        if (!movieListAdapter.getAnimationEnable()) {
            movieListAdapter.addData(bean);
        }
    }
}
