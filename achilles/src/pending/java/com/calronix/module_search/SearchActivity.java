/*
 * Runs a keyword search by loading result pages into a WebView. A handler builds each page URL
 * from the first rule set read from assets, a JavaScript bridge hands the loaded HTML back, and
 * SearchControl turns it into result beans for the list. Paging is a chain: each page delivered to
 * getSource queues the next load through myHandler, magnet offsets first and then online offsets,
 * until both limits pass. searchNum ties pages and results to the search that asked for them, so a
 * new search from the button or the keyboard drops anything that arrives for an older one.
 */
package com.calronix.module_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calronix.module_play.MagnetDetailActivity;
import com.calronix.module_play.MoviePlayActivity;
import com.calronix.module_play.bean.MovieBean;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hug.common.view.RefreshProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SearchActivity extends androidx.appcompat.app.c implements SearchRelultsIntf {

    private TextView btnSearch;
    private EditText etSearch;
    private RefreshProgressBar refreshProgressBar;
    private WebView webView;
    private List<DefRules.DataBean> data;
    /**
     * Message 1 loads a magnet page at ciliPageNum and 2 loads an online page at zaixianPageNum.
     * Message 3 loads a page with its own kind word, also at zaixianPageNum.
     */
    public MyHandler myHandler = new MyHandler(this);

    private RecyclerView recyclerView;
    public MovieListAdapter movieListAdapter = new MovieListAdapter(R.layout.item_search_movie);
    public ArrayList<SearchMovieBean> movieBeanArrayList = new ArrayList<>();

    public void initData() {

        String keyWord = getIntent().getStringExtra("keyWord");

        final String path = "defaultData/defRules.json";
        String hostStr;
        try {
            // Reads the rule file from the app's assets in 8 KB chunks. If the read fails, buffer
            // stays null and hostStr becomes empty.
            InputStream is = Utils.getApp().getAssets().open(path);
            byte[] buffer = null;
            if (is != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                try {
                    byte[] b = new byte[8192];
                    int len;
                    while ((len = is.read(b, 0, 8192)) != -1) {
                        os.write(b, 0, len);
                    }
                    buffer = os.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (buffer == null) {
                hostStr = "";
            } else if (StringUtils.isSpace(null)) {
                hostStr = new String(buffer);
            } else {
                try {
                    hostStr = new String(buffer, (String) null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    hostStr = "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            hostStr = "";
        }
        // A Gson stored under "delegateGson" is preferred, then one under "defaultGson". If both
        // are missing, a new one with serializeNulls and no HTML escaping is built and cached
        // under "defaultGson" for later callers.
        ConcurrentHashMap gsonMap = q1.d_2.a;
        Gson gson = (Gson) gsonMap.get("delegateGson");
        if (gson == null) {
            gson = (Gson) gsonMap.get("defaultGson");
            if (gson == null) {
                gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
                gsonMap.put("defaultGson", gson);
            }
        }
        DefRules rules = gson.fromJson(hostStr, DefRules.class);
        // Only data.get(0) is read later, so the rule file must hold at least one rule set.
        data = rules.getData();

        etSearch.setText(keyWord);
        //参数支持：WebSettings.getJavaScriptEnabled();WebSettings.setJavaScriptEnabled(boolean flag);
        //webView.getSettings()方法调用WebSetting,调用方法 WebSettings settings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        //注入js对象，就可以让js代码调用安卓本身（WebView类中）所提供的方法。
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        // An empty keyword fills the field but starts no search, leaving the user to search from
        // the button or the keyboard.
        if (!keyWord.isEmpty()) {
            myHandler.sendEmptyMessage(1);
        }
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
        recyclerView = findViewById(R.id.rlv_list);
        refreshProgressBar = findViewById(R.id.refresh_progress_bar);
        movieListAdapter.setNewData(movieBeanArrayList);
        recyclerView.setAdapter(movieListAdapter);
        movieListAdapter.setOnItemClickListener(new w2.d_2() {
            @Override
            public void onItemClick(t2.e_2<?, ?> adapter, View view, int position) {
                // Dropping queued messages 1 and 2 stops further pages after an item is opened. A
                // page that is already loading can still queue the next one from getSource.
                if (myHandler.hasMessages(1)) {
                    myHandler.removeMessages(1);
                }
                if (myHandler.hasMessages(2)) {
                    myHandler.removeMessages(2);
                }
                SearchMovieBean movieBean = (SearchMovieBean) adapter.getData().get(position);
                //如果是磁力链接
                if (movieBean.getMovieUrl().contains("magnet")) {
                    MovieBean movieBean1 = new MovieBean();
                    movieBean1.detailUrl = movieBean.getMovieUrl();
                    Intent intent = new Intent(SearchActivity.this, MagnetDetailActivity.class).putExtra("movieBean", movieBean1);
                    startActivity(intent);
                } else {
                    MoviePlayActivity.start(SearchActivity.this, movieBean.getMovieUrl(), movieBean.getMovieNAme());
                }

            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭软键盘
                q1.e_2.a(SearchActivity.this);
                //丢掉上一次搜索还在排队的页
                myHandler.removeCallbacksAndMessages(null);
                // Raising searchNum before the first load makes pages and results still arriving
                // for the old query fail the checks in getSource. Both offsets then restart at 1.
                searchNum++;
                movieBeanArrayList.clear();
                ciliPageNum = 1;
                zaixianPageNum = 1;
                movieListAdapter.notifyDataSetChanged();
                myHandler.sendEmptyMessage(1);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索要做的内容
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭软键盘
                    q1.e_2.a(SearchActivity.this);
                    //丢掉上一次搜索还在排队的页
                    myHandler.removeCallbacksAndMessages(null);
                    // Runs the same steps as the search button when the keyboard's search action
                    // fires.
                    searchNum++;
                    movieBeanArrayList.clear();
                    ciliPageNum = 1;
                    zaixianPageNum = 1;
                    movieListAdapter.notifyDataSetChanged();
                    myHandler.sendEmptyMessage(1);
                    // Returning true marks the search action as handled.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Puts only keyWord, which initData reads with no default.
     */
    public static void start(Activity activity, String keyWord) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyWord", keyWord);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must run first, because initData writes to etSearch and webView and may send
        // message 1 right away.
        initView();
        initData();
    }

    /**
     * Offsets step by 10. Magnet pages load at 1, 11 … 51. Online pages then load at 11, 21 … 61,
     * because zaixianPageNum is raised before each online load and message 2 uses it as is.
     */
    public int ciliPageNum = 1;
    public int zaixianPageNum = 1;
    //第几次搜索，每页的名字带上它
    private int searchNum;

    public class MyHandler extends Handler {
        private final WeakReference<Activity> mActivityReference;

        public MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = mActivityReference.get();

            switch (msg.what) {
                case 1:
                    //加载状态条
                    if (!refreshProgressBar.o) {
                        refreshProgressBar.setAutoLoading(true);
                    }
                    // A new client is set for every load, named with the page kind plus "_" +
                    // searchNum, the same suffix that getSource checks.
                    webView.setWebViewClient(new SearchWebClient("磁力_" + searchNum));
                    // With ciliPageNum 11, the URL is host + prefix + keyword + "磁力地址" + page key
                    // + "11" + suffix, all taken from the first rule set.
                    webView.loadUrl(data.get(0).getHostUrl() + data.get(0).getSearchqian() + etSearch.getText() + "磁力地址" + data.get(0).getSearchPagekey() + ciliPageNum + data.get(0).getSearchhou());
                    break;
                case 2:
                    webView.setWebViewClient(new SearchWebClient("在线观看_" + searchNum));
                    // Unlike message 1, this branch leaves the progress bar as it is.
                    webView.loadUrl(data.get(0).getHostUrl() + data.get(0).getSearchqian() + etSearch.getText() + "在线观看" + data.get(0).getSearchPagekey() + zaixianPageNum + data.get(0).getSearchhou());
                    break;
                case 3:
                    webView.setWebViewClient(new SearchWebClient("小说_" + searchNum));
                    webView.loadUrl(data.get(0).getHostUrl() + data.get(0).getSearchqian() + etSearch.getText() + "笔趣阁" + data.get(0).getSearchPagekey() + zaixianPageNum + data.get(0).getSearchhou());
                    break;
            }
        }
    }


    /**
     * 定义JavaScript方法
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(final String rulesName, final String html) {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // the work moves to the main thread, where the counters and views are also changed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //之前搜索的页面既不加结果也不翻页
                    if (!rulesName.endsWith("_" + searchNum)) {
                        return;
                    }
                    // search is captured so that beans SearchControl delivers after a newer search
                    // has started are not added.
                    final int search = searchNum;
                    SearchControl.getInstance().pasSearchList(rulesName, html, data.get(0).getItemRule(), new SearchRelultsIntf() {
                        @Override
                        public void success(SearchMovieBean searchMovieBean) {
                            if (search == searchNum) {
                                SearchActivity.this.success(searchMovieBean);
                            }
                        }
                    });
                    //每10页加载一次
                    if (ciliPageNum < 51) {
                        ciliPageNum = ciliPageNum + 10;
                        myHandler.sendEmptyMessage(1);
                    } else if (zaixianPageNum <= 51) {
                        zaixianPageNum = zaixianPageNum + 10;
                        myHandler.sendEmptyMessage(2);
                    } else {
                        if (refreshProgressBar.o) {
                            refreshProgressBar.setAutoLoading(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void success(SearchMovieBean searchMovieBean) {
        // Every bean goes into the backing list, but the adapter is notified only while its
        // animation is off.
        movieBeanArrayList.add(searchMovieBean);
        if (!movieListAdapter.getAnimationEnable()) {
            movieListAdapter.notifyDataSetChanged();
        }
    }
}
