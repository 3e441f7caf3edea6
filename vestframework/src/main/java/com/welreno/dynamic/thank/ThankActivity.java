/*
 * Lists the thanks (likes) received by one answer, with pull-to-refresh and paged load-more.
 * initDataAndEvent reads answerId, listNum and an optional answer from the intent. It then builds
 * the refresh header, footer, adapter and header view, and fires the head request and the first
 * list page. The head callback and loadZanList share the page and hasMore fields that gate
 * load-more. EventBus delivers a WorryDetailAnswer into zanAnswer, and a RESULT_OK for request
 * code 0 marks that answer liked before finishing.
 */
package com.welreno.dynamic.thank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.welreno.common.tools.Logger;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.thank.view.ThankHeadView;

import de.greenrobot.event.EventBus;

import api.AdService;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import trendbean.ThxData;
import trendbean.ZanList;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

public class ThankActivity extends BaseActivity implements PtrHandler, LoadMoreHandler {

    private PtrFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    private ListView listView;

    /**
     * Has to run before init, which wires these views.
     */
    private void bindViews() {
        ptrFrame = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        listView = (ListView) findViewById(R.id.lv_content);
    }

    QuestionBundle adapter;

    /**
     * page is the last page requested, starting at 1. hasMore gates load-more requests and is
     * cleared once a short or missing page arrives.
     */
    int page = 1;
    boolean hasMore = true;

    /**
     * 偏数据的title头
     */
    ThankHeadView headView;

    /**
     * answer comes from the intent and may be null. zanAnswer is set only through onEvent.
     */
    WorryDetailAnswer answer;

    WorryDetailAnswer zanAnswer;
    /**
     * 回答ID
     */
    int answerId;
    int listNum;

    @Override
    protected int layoutResId() {
        return R.layout.dynamic_activity_thank;
    }

    @Override
    protected void initDataAndEvent() {
        bindViews();
        // Both extras default to 0 when missing.
        listNum = getIntent().getIntExtra("listNum", 0);
        answerId = getIntent().getIntExtra("answerId", 0);

        // If the extra holds another type, the cast throws. The exception is printed and answer
        // stays null, so the header is built without it.
        try {
            answer = (WorryDetailAnswer) getIntent().getSerializableExtra("worryDetailAnswer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        // Registered after init and unregistered in onDestroy, so onEvent can fire only while the
        // activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK acts. It shows the success toast, marks zanAnswer
        // liked and adds one to its count if one was received, then closes the screen.
        if (requestCode == 0) {
            switch (resultCode) {
                case RESULT_OK:
                    ToastUtils2.showDrawableToast(this, R.drawable.dynamic_dialog_send_thx_success);
                    if (zanAnswer != null) {
                        zanAnswer.pIsZan = true;
                        zanAnswer.pZan += 1;
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 初始化
     */
    void init() {
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.ydl_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int dis = (int) getResources().getDimension(R.dimen.dynamic_default_dis_size);
        header.setPadding(0, dis, 0, dis);
        header.setPtrFrameLayout(ptrFrame);
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(this);
        ptrFrame.addPtrUIHandler(header);

        // Hidden until the container's first onLoading call makes it visible.
        LoadMoreFooterView footView = new LoadMoreFooterView(this);
        footView.setVisibility(View.GONE);
        loadMoreContainer.setLoadMoreView(footView);
        loadMoreContainer.setLoadMoreUIHandler(footView);
        loadMoreContainer.setLoadMoreHandler(this);
        adapter = new QuestionBundle(this);
        headView = new ThankHeadView(this);

        if (answer != null) {
            headView.setWorryDetailAnswer(answer);
        }

        headView.setAnswerId(answerId);
        headView.setlistNum(listNum);

        // The head request and the first list page run in parallel. Both can replace the adapter's
        // data, so whichever response arrives last decides the list shown.
        loadHead();
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        loadZanList(false);
    }

    private void loadHead() {
        AdService.requestThxHead(new Command.GetThxHeadDate(answerId))
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onHeadLoaded(result),
                        error -> onHeadError(error)
                );
    }


    ThxData pageData;

    /**
     * 赞列表
     *
     * @param isLoadMore 是否加载下一页
     */
    public void loadZanList(boolean isLoadMore) {
        // A load-more after the last page only closes the footer state, without a request.
        if (isLoadMore && !hasMore) {
            loadMoreContainer.loadMoreFinish(false, false);
            return;
        }
        // page advances before the request. A refresh goes back to page 1 and re-enables
        // load-more.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            hasMore = true;
        }
        AdService.requestZanList(new Command.GetZanList(page, answerId))
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onZanListLoaded(isLoadMore, result),
                        error -> {
                            // Undo the advance so the next load-more retries the same page. For
                            // example, page goes from 2 to 3, the request fails, and page returns
                            // to 2.
                            if (isLoadMore) {
                                page--;
                            }
                            onZanError(error);
                        }
                );
    }

    private void onHeadLoaded(ThxData result) throws Exception {
        try {
            pageData = result;
            headView.setData(result);
            // A countPage of 0 or 1 means one page at most. Otherwise page is reset to 1, because
            // the head's list counts as the first page.
            if (pageData.countPage <= 1) {
                hasMore = false;
            } else {
                hasMore = true;
                page = 1;
            }

            // An empty or missing list in the head shows the empty-state footer text.
            if (pageData.zanList != null && pageData.zanList.size() != 0) {
                adapter.setDataList(pageData.zanList);
            } else {
                showEmptyFooter();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void onZanListLoaded(boolean isLoadmore, ZanList result) throws Exception {

        // The footer is first closed as "not empty, more available". It is closed again below when
        // the page turns out to be the last.
        loadMoreContainer.loadMoreFinish(false, true);
        try {
            // Any page with fewer than 20 items ends paging. For example, 15 items set hasMore
            // false. Exactly 20 keeps it true, so the next load-more may return nothing.
            if (result.array_name == null || result.array_name.zanList == null || result.array_name.zanList.size() < 20) {
                hasMore = false;
                loadMoreContainer.loadMoreFinish(false, false);//加载完成
            }

            // A refresh replaces the adapter's list, while load-more appends to it.
            if (!isLoadmore) {
                adapter.setDataList(result.array_name.zanList);
            } else {
                if (result != null && result.array_name.zanList != null) {
                    adapter.addDataList(result.array_name.zanList);
                }
            }

            // The empty footer is shown only when the first page has no items, never for a later
            // empty page.
            if (page == 1) {
                if (result == null || result.array_name == null || result.array_name.zanList == null || result.array_name.zanList.size() == 0) {
                    showEmptyFooter();
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    private void showEmptyFooter() {
        loadMoreContainer.loadMoreFinish(true, false);
    }

    private void onZanError(Throwable error) throws Exception {
        // Passes the same (false, true) pair used at the start of a successful page, then hands
        // the error to AdService.
        loadMoreContainer.loadMoreFinish(false, true);
        AdService.handleError(this, error);
    }

    private void onHeadError(Throwable error) throws Exception {
        AdService.handleError(this, error);
    }

    /**
     * Called by EventBus for each posted WorryDetailAnswer. Only the latest one is kept.
     */
    public void onEvent(WorryDetailAnswer worryDetailAnswer) {
        this.zanAnswer = worryDetailAnswer;
    }

    /**
     * Load-more footer. It shows a loading text while fetching and a closing message when loading
     * finishes.
     */
    class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

        private TextView footerText;

        public LoadMoreFooterView(Context context) {
            super(context);
            initFooter();
        }

        private void initFooter() {
            LayoutInflater.from(getContext()).inflate(in.srain.cube.R.layout.cube_views_load_more_default_footer, this);
            footerText = (TextView) findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view);
            footerText.setText("");
        }


        @Override
        public void onLoading(LoadMoreContainer container) {
            setVisibility(VISIBLE);
            footerText.setText("正在加载...");
            footerText.setTextColor(0xFF545454);
        }

        @Override
        public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasError) {
            if (!hasError) {
                setVisibility(VISIBLE);
                if (empty) {
                    footerText.setText("小小的鼓励，满满的收获～");
                    footerText.setTextColor(0xFFC0C0C0);
                } else {
                    footerText.setText("感谢大家的鼓励：）");
                    footerText.setTextColor(0xFFC0C0C0);
                }
            } else {
                setVisibility(VISIBLE);
                footerText.setText("感谢大家的鼓励：）");
                footerText.setTextColor(0xFFC0C0C0);
            }
        }

        @Override
        public void onWaitToLoadMore(LoadMoreContainer container) {
            footerText.setText("");
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh spinner closes after a fixed 1800 ms, whatever the request's outcome.
        // Refresh reloads only the list, not the head.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.refreshComplete();
            }
        }, 1800);
        loadZanList(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadZanList(true);
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }
}
