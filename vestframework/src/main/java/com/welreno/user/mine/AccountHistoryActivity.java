/*
 * Shows a paged list of account history entries with pull-to-refresh and load-more, along with the
 * user's withdrawable balance. onResume and pull-to-refresh both call loadPage(false) and
 * loadAccountInfo, and reaching the list end calls loadPage(true) through onLoadMore. loadPage
 * shares pageIndex and hasMore with onHistoryLoaded and its error handler, which decide whether
 * more pages exist and roll the page back after a failure. loadAccountInfo stores the available
 * amount, which the title bar's right-text click passes to the withdrawal screen, or it shows a
 * phone-binding dialog when no phone is bound.
 */
package com.welreno.user.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obtenia.burypointlib.BuryPointTracker;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.base.config.AppConfig;
import com.obtenia.ydlcommon.bean.StatusViewOptions;
import com.obtenia.ydlcommon.data.http.ApiResponse;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.welreno.common.tools.ToastUtils2;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.welreno.user.R;
import com.welreno.user.UserManager;
import com.welreno.user.api.service.IUserService;
import service.ServiceLocator;
import com.welreno.user.bean.AccountHistory;
import com.welreno.user.mine.bean.AccountInfo;
import com.welreno.user.mine.data.MineDataRepository;
import com.welreno.user.mine.view.LoadMoreFooterView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

@Route(path = "/mine/AccountHistoryActivity")
public class AccountHistoryActivity extends BaseActivity implements LoadMoreHandler, PtrHandler {
    TitleBar titleBar;
    ListView listView;
    LinearLayout emptyView;
    LoadMoreFooterView loadMoreFooter;
    PtrFrameLayout refreshLayout;
    LoadMoreListViewContainer loadMoreContainer;
    HistoryAdapter adapter;
    AccountHistory accountData;

    /**
     * Page last requested; it stays 0 until the first loadPage(false) sets it to 1, and load-more
     * increments it from there.
     */
    int pageIndex = 0;
    /**
     * Cleared once a page comes back with fewer than 20 entries, which stops further load-more
     * requests until a refresh resets it.
     */
    boolean hasMore = true;

    /**
     * Filled by onAccountResult and handed unchanged to the withdrawal screen, so before account
     * info arrives the initial value is what gets passed.
     */
    private String availableMoney = "";//可提取金额

    @Override
    @NotNull
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    public void initDataAndEvent() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.lv_content);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);

        initViews();
    }

    void initViews() {
        titleBar.setmRightText("");
        titleBar.setOnRightTextClick(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(View v, boolean isClickImage) {
                // Withdrawal needs a bound phone; otherwise the dialog's right button records the
                // click and opens the phone input screen from IUserService with the "wxbind"
                // argument.
                if (UserManager.isPhoneBound()){
                    WithDrawActivity.Companion.start(AccountHistoryActivity.this, availableMoney);
                }else{
                    new CommonDialog(AccountHistoryActivity.this)
                            .setLeftButton("",null)
                            .setRightButton("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BuryPointTracker.onClick(view);
                                    startActivity(ServiceLocator.INSTANCE.getService(IUserService.class).inputPhoneIntent(AccountHistoryActivity.this,"wxbind"));
                                }
                            })
                            .setMessage("\n" +
                                    "为了您的账户安全，请先绑定手机\n").show();
                }
            }
        });

        // The header is set as the refresh layout's header view and also registered as its UI
        // handler, so it both occupies the header slot and animates with the pull.
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.user_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        int padding = (int) getResources().getDimension(R.dimen.platform_default_dis_size);
        header.setPadding(0, padding, 0, padding);
        header.setPtrFrameLayout(refreshLayout);

        refreshLayout.setHeaderView(header);
        refreshLayout.setPtrHandler(this);
        refreshLayout.addPtrUIHandler(header);

        loadMoreFooter = new LoadMoreFooterView(this);

        // The footer serves as both the load-more view and its UI handler, and this activity
        // supplies the handler that starts loading the next page.
        loadMoreContainer.setLoadMoreUIHandler(loadMoreFooter);
        loadMoreContainer.setLoadMoreView(loadMoreFooter);
        loadMoreContainer.setLoadMoreHandler(this);
        adapter = new HistoryAdapter(this);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is not a history entry; entries start at 1
                if (position == 0) {
                    return;
                }

                // Adapter data is offset by one from list positions, e.g. tapping position 3 opens
                // data index 2.
                AccountHistory.HistoryItem item = adapter.getData().get(position - 1);

                // Type "1" opens the item's own url with "orderid=" appended and shows the menu,
                // type "2" builds an order-detail URL from the configured H5 base, and any other
                // type does nothing.
                if ("1".equals(item.type_int)) {
                    com.obtenia.webview.H5Params params = new H5Params(item.url + "orderid=" + item.orderid, null);
                    params.setShowMenu(true);
                    NewH5Activity.launch(AccountHistoryActivity.this, params);
                } else if ("2".equals(item.type_int)) {
                    H5Params params = new H5Params(AppConfig.Companion.getH5_URL() +"booking/order-detail?orderid=" + item.orderid, null);
                    NewH5Activity.launch(AccountHistoryActivity.this, params);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    void loadPage(boolean isLoadMore) {
        // With no more pages, the footer is told loading finished without data, so it stops, and
        // no request is sent.
        if (isLoadMore && !hasMore) {
            loadMoreContainer.loadMoreFinish(false, false);
            return;
        }

        // Load-more moves to the next page, while a refresh goes back to page 1 and re-enables
        // paging so the list can be rebuilt from the start.
        if (isLoadMore) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
            hasMore = true;
        }

        showProgressDialog();
        // The page number is sent as a string, and results are delivered on the main thread
        // because both handlers touch views and the adapter.
        MineDataRepository.INSTANCE
                .getHttp()
                .getAccountHistory(new AccountHistoryParam(1,"" + pageIndex))
                .compose(RxTransformers.<AccountHistory>resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(history -> onHistoryLoaded(isLoadMore, history), new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String message) {
                        dismissProgressDialog();
                        ToastUtils2.show(message);
                        if (isLoadMore) {
                            // Undoing the increment means the next load-more retries the same
                            // page, e.g. page 2 goes to 3, fails, and returns to 2.
                            pageIndex = pageIndex - 1;
                            loadMoreContainer.loadMoreFinish(false, true);
                        }
                    }
                });
    }

    private void onHistoryLoaded(boolean isLoadMore, AccountHistory history) throws Exception {
        dismissProgressDialog();
        loadMoreContainer.loadMoreFinish(false, false);
        // A full page is 20 entries, so 20 results keep hasMore true while 12 results mark the
        // last page.
        if (null == history || history.fund.size() < 20) {
            hasMore = false;
        }
        // The second argument reports whether more pages remain, so the footer shows the end of
        // the list once hasMore is false.
        loadMoreContainer.loadMoreFinish(false, hasMore);
        // A refresh replaces the adapter contents, and load-more appends to them, skipping the
        // append when the page has no fund list.
        if (!isLoadMore) {
            adapter.setData(history.fund);
        } else {
            if(history.fund != null){
                adapter.addData(history.fund);
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check uses listView rather than the supplied content view, so a pull only starts a
        // refresh when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh header is hidden after 1800 ms on a timer, independent of when the two
        // requests below finish.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 1800);

        loadPage(false);
        loadAccountInfo();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadPage(true);
    }

    @Override
    public int layoutResId() {
        return R.layout.user_mine_activity_account_history;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1 and the balance, so coming back from the
        // withdrawal screen shows updated data.
        loadPage(false);
        loadAccountInfo();
    }


    private void loadAccountInfo(){
        MineDataRepository.INSTANCE.getHttp().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAccountResult(response), throwable -> ignoreError(throwable));
    }

    private void onAccountResult(ApiResponse<AccountInfo> response) throws Exception {
        // Only code 200 with data updates the stored amount and the adapter; any other code shows
        // the server message as a toast.
        if(response.code == 200){
            if(null != response.data){
                availableMoney = response.data.availableMoney;
                // The adapter is created in initViews, and this null check keeps a response
                // arriving before that from failing.
                if(adapter != null) {
                    adapter.setAvailableMoney(response.data.availableMoney);
                }
            }
        }else{
            ToastUtils2.showToast(response.msg);
        }
    }

    /**
     * Used as the error callback of loadAccountInfo, so a failed balance request leaves the
     * previous amount in place and shows nothing.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    @Override
    public void onPause(){
        super.onPause();
    }
}
