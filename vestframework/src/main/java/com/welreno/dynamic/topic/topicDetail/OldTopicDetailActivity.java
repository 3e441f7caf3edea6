/*
 * Shows one topic's detail page. The page has a collapsing header with the topic's title,
 * description, counts, cover image, follow button, member avatars and pinned trends, and below it
 * a two-page ViewPager of trend-list fragments. onCreate binds views, reads the topic id, builds
 * adapters and fragments, wires listeners and asks the presenter for the detail. The presenter
 * answers through the TopicDetailScreen callbacks, such as renderTopicDetail, onFocusResult and
 * the loading and error methods, which fill the header and toggle the overlay. Tab fragments hand
 * back Handlers through registerTabHandler so pull-to-refresh can message whichever tab is
 * current. The app bar's scroll offset drives the toolbar style, tracked in barColorState.
 */
package com.welreno.dynamic.topic.topicDetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.actions.share.ShareActions;
import com.obtenia.ydlcommon.base.BaseMvpActivity;
import com.obtenia.ydlcommon.ui.LogoLoadingView;
import com.obtenia.ydlcommon.utils.Analytics;
import com.obtenia.ydlcommon.utils.StatusBarUtils;
import com.welreno.common.tools.Logger;
import com.welreno.dynamic.R;
import com.welreno.dynamic.adapter.TopicDetailMemberAdapter;
import com.welreno.dynamic.model.FocusResult;
import com.welreno.dynamic.model.TopicDetail;
import com.welreno.dynamic.publishTrend.PublishTrendActivity;
import com.welreno.dynamic.trendList.TrendListInFragment;
import com.welreno.dynamic.trendList.adapter.RecommendTopAdapter;

import config.QuestionBundle;

import login.LoginHelper;

import java.util.List;

/**
 * Reachable by the route path "/topic/detail" or by createIntent. It serves as its own refresh
 * listener and as the presenter's screen, so both pull-to-refresh and presenter results land in
 * this class.
 */
@Route(path = "/topic/detail")
@Deprecated
public class OldTopicDetailActivity extends BaseMvpActivity<TopicDetailScreen, TopicDetailPresenterImpl> implements SwipeRefreshLayout.OnRefreshListener, TopicDetailScreen {
    /**
     * Top-level extra keys written by createIntent; initData also reads a nested "bundle" extra
     * that overrides them.
     */
    private final static String TOPIC_ID_EXTRA_KEY = "topic_id";
    private final static String SPLASH_EXTRA_KEY = "isSplash";
    /**
     * Passed to the presenter, both tab fragments, the publish screen, the member H5 URL and the
     * refresh messages.
     */
    String topicId;
    boolean isSplash;
    /**
     * Filled by renderTopicDetail, so it is null until the first detail arrives; the collapsed
     * title, publish extras and analytics use whatever it holds at that moment.
     */
    String topicTitle;
    /**
     * Starts from the server's member total and is then adjusted locally by one per follow result.
     */
    private int totalMembers;
    private TextView titleText;
    private TextView surveyText;
    private TextView visitNumText;
    private TextView visitZjText;
    private TextView trendNumText;
    private TextView focusText;
    private TextView usersNumText;
    /**
     * Set by a tab fragment through registerTabHandler; stays null until that fragment registers.
     */
    private Handler newTabHandler;
    private Handler hotTabHandler;
    private ViewPager viewPager;
    /**
     * 0 for the first ("1") page and 1 for the second ("2") page; onRefresh uses it to pick which
     * handler to message.
     */
    private int currentTab;
    private RecyclerView usersRecycler;
    private RelativeLayout usersLayout;
    private RelativeLayout topLayout;
    private TextView newTabText;
    private RecyclerView topTrendsRecycler;
    private View newTabHint;
    private RelativeLayout newTabLayout;
    private TextView hotTabText;
    private View hotTabHint;
    private RelativeLayout hotTabLayout;
    private RecommendTopAdapter recommendAdapter;
    private ImageView topBgIv;
    private FloatingActionButton publishBtn;
    /**
     * Index in this array equals the ViewPager page index.
     */
    private Fragment[] tabFragments;
    private LinearLayout typeLayout;
    private AppBarLayout appBarLayout;
    /**
     * Holds -1 before any style is applied, then the color resource id of the last toolbar style,
     * so offset callbacks that repeat on every scroll pixel only restyle when the state actually
     * changes.
     */
    private int barColorState;
    private SwipeRefreshLayout swipeRefresh;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Stays null until a detail is rendered; the share click does nothing while it is null.
     */
    private TopicDetail.ShareInfo shareInfo;
    private Toolbar toolbar;
    private TopicDetailMemberAdapter memberAdapter;
    private ImageView titleBackIv;
    private ImageView titleRightIv;
    private ImageView mineNextIv;
    private View divideLine;
    private LogoLoadingView loadingView;

    /**
     * Runs a 200 ms fade of the view's alpha. The listener is attached right after start(); it
     * still receives the end callback because the animation finishes on a later frame.
     */
    private void animateAlpha(View view, float startValue, float endValue, @Nullable final AnimatorListenerAdapter listener) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", startValue, endValue);
        alpha.setDuration(200);
        alpha.start();
        if (listener != null) {
            alpha.addListener(listener);
        }
    }

    /**
     * Used by both the back key and the title back icon. When the page was opened with the splash
     * flag, the main screen is started before this activity finishes.
     */
    private void exitPage() {
        if (isSplash) {
            LoginHelper.INSTANCE.mainIntent(this);
        }
        finish();
    }

    @Override
    protected void initDataAndEvent() {

    }

    @Override
    protected int layoutResId() {
        return 0;
    }

    /**
     * Must run after setContentView, because every lookup depends on the inflated layout. Each
     * listener forwards to a small on*Click wrapper that ends in handleClick, which dispatches on
     * the view id.
     */
    private void bindViews(){
        topBgIv = findViewById(R.id.topic_detail_top_bg_iv);
        titleText = findViewById(R.id.topic_detail_title_tv);
        surveyText = findViewById(R.id.topic_detail_survey_tv);
        visitNumText = findViewById(R.id.topic_detail_visit_num_tv);
        visitZjText = findViewById(R.id.topic_detail_visit_zj_tv);
        trendNumText = findViewById(R.id.topic_detail_trend_num_tv);
        focusText = findViewById(R.id.topic_detail_focus_tv);
        usersNumText = findViewById(R.id.topic_detail_users_num_tv);
        usersRecycler = findViewById(R.id.topic_detail_users_rcv);
        usersLayout = findViewById(R.id.topic_detail_users_rel);
        topLayout = findViewById(R.id.topic_detail_top_rel);
        newTabText = findViewById(R.id.item_topic_detail_new_tv);
        newTabHint = findViewById(R.id.item_topic_detail_new_hint_tv);
        newTabLayout = findViewById(R.id.item_topic_detail_new_rel);
        hotTabText = findViewById(R.id.item_topic_detail_hot_tv);
        hotTabHint = findViewById(R.id.item_topic_detail_hot_hint_tv);
        hotTabLayout = findViewById(R.id.item_topic_detail_hot_rel);
        typeLayout = findViewById(R.id.topic_detail_type_lin);
        appBarLayout = findViewById(R.id.app_bar);
        viewPager = findViewById(R.id.topic_detail_vp);
        swipeRefresh = findViewById(R.id.swl);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        mineNextIv = findViewById(R.id.mine_next_iv);
        titleBackIv = findViewById(R.id.topic_detail_title_back_iv);
        titleRightIv = findViewById(R.id.topic_detail_title_top_right_tv);
        publishBtn = findViewById(R.id.publish_trend_btn);
        topTrendsRecycler = findViewById(R.id.top_trends_rcv);
        divideLine = findViewById(R.id.divide_line);
        loadingView = findViewById(R.id.v_loading);
        newTabLayout.setOnClickListener(v -> OldTopicDetailActivity.this.onNewTabClick(v));
        hotTabLayout.setOnClickListener(v -> OldTopicDetailActivity.this.onHotTabClick(v));
        publishBtn.setOnClickListener(v -> OldTopicDetailActivity.this.onPublishClick(v));
        focusText.setOnClickListener(v -> OldTopicDetailActivity.this.onFocusClick(v));
        usersLayout.setOnClickListener(v -> OldTopicDetailActivity.this.onUsersClick(v));
        titleRightIv.setOnClickListener(v -> OldTopicDetailActivity.this.onShareClick(v));
        titleBackIv.setOnClickListener(v -> OldTopicDetailActivity.this.onBackClick(v));
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    private void handleClick(View view) {
        // The pager is moved here and again inside selectTab; selectTab's own check skips its
        // second setCurrentItem because the item already matches.
        if (view.getId() == R.id.item_topic_detail_new_rel) {
            viewPager.setCurrentItem(0);
            selectTab(0);
        } else if (view.getId() == R.id.item_topic_detail_hot_rel) {
            viewPager.setCurrentItem(1);
            selectTab(1);
        } else if (view.getId() == R.id.publish_trend_btn){
            // Nothing happens unless the login helper reports true; the same gate guards the
            // follow button below.
            if (LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
                Intent publishIntent = new Intent();
                publishIntent.setClass(this, PublishTrendActivity.class);
                Bundle publishBundle = new Bundle();
                // The publish screen gets its values nested under a "bundle" extra, the same
                // wrapping that initData reads for this screen.
                publishBundle.putString("publish_type", "topic_publish");
                publishBundle.putString("topic_id", topicId);
                publishBundle.putString("topic_title", topicTitle);
                publishIntent.putExtra("bundle", publishBundle);
                startActivity(publishIntent);
            }

        } else if (view.getId() == R.id.topic_detail_focus_tv) {
            if (LoginHelper.INSTANCE.loginByOneKeyLogin(this, true)) {
                // Asks the presenter with the current topic id once the user is logged in.
                getPresenter().reloadTopicDetail(topicId);
            }
        } else if (view.getId() == R.id.topic_detail_users_rel) {
            // Builds the URL by plain concatenation, so a topic id of "15" is appended directly to
            // the end of the base H5 address.
            String mUrl = QuestionBundle.Companion.getTOPIC_DETAIL_H5() + topicId;
            H5Params h5Params = new H5Params(mUrl, null);
            NewH5Activity.launch(getMContext(), h5Params);
        } else if (view.getId() == R.id.topic_detail_title_top_right_tv) {
            // Copied to a local so the null check and the four field reads see the same object.
            TopicDetail.ShareInfo shareInfo = this.shareInfo;
            if(shareInfo == null){
                return ;
            }
            showShareDialog(shareInfo.title, shareInfo.shareUrl, shareInfo.desc, shareInfo.cover);
        } else if (view.getId() == R.id.topic_detail_title_back_iv) {
            exitPage();
        }
    }


    /**
     * Resets tab, toolbar and member state, then resolves the topic. Example: createIntent(ctx,
     * true, "7") with no nested bundle gives topicId "7" and isSplash true. When a nested "bundle"
     * is present, its values replace both: a missing "topic_id" there falls back to "44" and a
     * missing splash flag to false. The retry button calls this again, which creates new fragments
     * and adapters.
     */
    private void initData() {
        currentTab = 0;
        barColorState = -1;
        totalMembers = 0;
        topicId = getIntent().getStringExtra(TOPIC_ID_EXTRA_KEY);
        isSplash = getIntent().getBooleanExtra(SPLASH_EXTRA_KEY, false);
        Bundle topicDetailBundle = getIntent().getBundleExtra("bundle");
        if (topicDetailBundle != null) {
            topicId = topicDetailBundle.getString("topic_id", "44");
            isSplash = topicDetailBundle.getBoolean(SPLASH_EXTRA_KEY, false);
        }
        memberAdapter = new TopicDetailMemberAdapter(this);
        // The first argument "1" or "2" is the same type string the fragment later passes to
        // registerTabHandler.
        tabFragments = new Fragment[]{
                TrendListInFragment.newInstance("1", topicId, "default", "0"),
                TrendListInFragment.newInstance("2", topicId, "default", "0")
        };
        recommendAdapter = new RecommendTopAdapter(this);
    }

    /**
     * 微信分享
     */
    private void shareToWeixin(String topicTitle, String topicUrl, String shareDesc, String topicUrlCover, Dialog dialog, View view) {
        ShareActions.INSTANCE.share(SHARE_MEDIA.WEIXIN, OldTopicDetailActivity.this, topicTitle, topicUrl, shareDesc, topicUrlCover);
        dialog.dismiss();
    }

    /**
     * 微信朋友圈分享
     */
    private void shareToWeixinCircle(String topicTitle, String topicUrl, String shareDesc, String topicUrlCover, Dialog dialog, View view) {
        ShareActions.INSTANCE.share(SHARE_MEDIA.WEIXIN_CIRCLE, OldTopicDetailActivity.this, topicTitle, topicUrl, shareDesc, topicUrlCover);
        dialog.dismiss();
    }

    /**
     * qq空间分享
     */
    private void shareToQzone(String topicTitle, String topicUrl, String shareDesc, String topicUrlCover, Dialog dialog, View view) {
        ShareActions.INSTANCE.share(SHARE_MEDIA.QZONE, OldTopicDetailActivity.this, topicTitle, topicUrl, shareDesc, topicUrlCover);
        dialog.dismiss();
    }

    /**
     * qq分享
     */
    private void shareToQq(String topicTitle, String topicUrl, String shareDesc, String topicUrlCover, Dialog dialog, View view) {
        ShareActions.INSTANCE.share(SHARE_MEDIA.QQ, OldTopicDetailActivity.this, topicTitle, topicUrl, shareDesc, topicUrlCover);
        dialog.dismiss();
    }

    /**
     * 返回首页
     */
    private void goHomeFromShare(Dialog dialog, View view) {
        LoginHelper.INSTANCE.mainIntent(OldTopicDetailActivity.this);
        dialog.dismiss();
    }

    /**
     * Builds the intent with the two top-level extras that initData reads first.
     */
    public static Intent createIntent(Context context, boolean isSplash, String topicId) {
        Intent intent = new Intent(context, OldTopicDetailActivity.class);
        intent.putExtra(SPLASH_EXTRA_KEY, isSplash);
        intent.putExtra(TOPIC_ID_EXTRA_KEY, topicId);
        return intent;
    }


    /**
     * 重置标题颜色
     */
     private void resetTabColors() {
        // Puts both tabs back to gray text with a white underline before selectTab highlights one.
        newTabText.setTextColor(getResources().getColor(R.color.dynamic_text_gray));
        newTabHint.setBackgroundColor(getResources().getColor(R.color.dynamic_white));
        hotTabText.setTextColor(getResources().getColor(R.color.dynamic_text_gray));
        hotTabHint.setBackgroundColor(getResources().getColor(R.color.dynamic_white));
    }

    /**
     * Called from tab clicks and from onPageSelected. The current-item checks stop onPageSelected
     * → selectTab → setCurrentItem from re-triggering the same page. Any index other than 0 or 1
     * leaves both tabs gray and currentTab unchanged.
     */
    private void selectTab(int index) {
        resetTabColors();
        switch (index) {
            case 1:
                if(viewPager.getCurrentItem() != 1){
                    viewPager.setCurrentItem(1);
                }
                currentTab = 1;
                hotTabText.setTextColor(getResources().getColor(R.color.platform_main_theme));
                hotTabHint.setBackgroundColor(getResources().getColor(R.color.platform_main_theme));
                break;
            case 0:
                if(viewPager.getCurrentItem() != 0){
                    viewPager.setCurrentItem(0);
                }
                currentTab = 0;
                newTabText.setTextColor(getResources().getColor(R.color.platform_main_theme));
                newTabHint.setBackgroundColor(getResources().getColor(R.color.platform_main_theme));
                break;
            default:
                break;
        }
    }


    /**
     * Depends on the adapters and fragments that initData creates and on the views that bindViews
     * finds, so it has to run after both.
     */
    private void initViews() {
        setSupportActionBar(toolbar);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.platform_main_theme);
        // The refresh spinner starts at 0 and ends 200 px from the top.
        swipeRefresh.setProgressViewOffset(false, 0, 200);
        topTrendsRecycler.setLayoutManager(new LinearLayoutManager(this));
        topTrendsRecycler.setAdapter(recommendAdapter);
        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(this);
        memberLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        usersRecycler.setLayoutManager(memberLayoutManager);
        usersRecycler.setAdapter(memberAdapter);
        // Serves the fragments straight from tabFragments, so the page count is that array's
        // length.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return tabFragments[position];
            }
        });
        // With two pages, a limit of 2 keeps both fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 1:
                        selectTab(1);
                        break;
                    case 0:
                        selectTab(0);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 仅在完全展开时允许下拉刷新
                if(verticalOffset == 0){
                    swipeRefresh.setEnabled(true);
                }else{
                    swipeRefresh.setEnabled(false);
                }
                Logger.log("tool bar size: " + toolbar.getHeight());
                // Worked example: with a total scroll range of 600 and a toolbar height of 112,
                // the first branch runs when the offset is at most -600 + 56 = -544, meaning
                // almost fully collapsed. The second branch runs when the offset is at least -600
                // / 5 = -120, near fully expanded. Offsets from -543 to -121 fall into the last
                // branch. Integer division truncates both thresholds.
                if (verticalOffset <= -appBarLayout.getTotalScrollRange() +  toolbar.getHeight() / 2 ) {
                    if (barColorState != R.color.dynamic_white) {
                        toolbar.setBackgroundColor(getResources().getColor(R.color.dynamic_white));
                        animateAlpha(toolbar, 0, 1, null);
                        titleBackIv.setImageResource(R.drawable.platform_common_back);
                        titleRightIv.setImageResource(R.drawable.platform_common_notice_more_un);
                        barColorState = R.color.dynamic_white;
                    }
                    // The title and its colors are set on every callback in this band, not just on
                    // the state change.
                    collapsingToolbar.setTitle(topicTitle);
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.dynamic_transparent));
                    collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.dynamic_black));
                } else if (verticalOffset >= -appBarLayout.getTotalScrollRange() / 5 ) {
                    collapsingToolbar.setTitle("");
                    if (barColorState != R.color.dynamic_transparent) {
                        // Fades the white bar out and, once the fade ends, swaps in a transparent
                        // background, restores alpha to 1 and sets the light icons. barColorState
                        // changes right away so the callbacks that follow do not start another
                        // fade.
                        animateAlpha(toolbar, 1, 0, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                toolbar.setBackgroundColor(getResources().getColor(R.color.dynamic_transparent));
                                toolbar.setAlpha(1);
                                titleBackIv.setImageResource(R.drawable.dynamic_titlebar_back2);
                                titleRightIv.setImageResource(R.drawable.dynamic_more_green2);
                            }
                        });
                        barColorState = R.color.dynamic_transparent;
                    }
                } else {
                    // Scrolling through the middle band switches the bar to transparent at once,
                    // without the fade.
                    if (barColorState != R.color.dynamic_transparent) {
                        toolbar.setBackgroundColor(getResources().getColor(R.color.dynamic_transparent));
                        toolbar.setAlpha(1);
                        titleBackIv.setImageResource(R.drawable.dynamic_titlebar_back2);
                        titleRightIv.setImageResource(R.drawable.dynamic_more_green2);
                        barColorState = R.color.dynamic_transparent;
                    }
                    collapsingToolbar.setTitle("");
                }
            }
        });
    }

    /**
     * Shows the share choices as a full-width dialog. Its window y is set to the display height to
     * place it at the bottom. The click listeners are attached after show(); every share choice,
     * and the home choice, dismisses the dialog.
     */
    private void showShareDialog(String shareTitle, String shareUrl, String shareDesc, String shareCover) {
        View contentView = getLayoutInflater().inflate(R.layout.dynamic_share_select_dialog, null);
        final Dialog mDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        mDialog.setContentView(contentView, new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window mWindow = mDialog.getWindow();
        mWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        LinearLayout weichatLayout = contentView.findViewById(R.id.share_weichat);
        LinearLayout pyqLayout = contentView.findViewById(R.id.share_pyq);
        LinearLayout qqzoneLayout = contentView.findViewById(R.id.share_qqzone);
        LinearLayout qqLayout = contentView.findViewById(R.id.share_qq);
        LinearLayout backHomeLayout = contentView.findViewById(R.id.share_back_home);
        // Skips showing if the activity is already finishing or the dialog is somehow already
        // visible.
        if (!isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
        weichatLayout.setOnClickListener(v -> OldTopicDetailActivity.this.shareToWeixin(shareTitle, shareUrl, shareDesc, shareCover, mDialog, v));
        pyqLayout.setOnClickListener(v -> OldTopicDetailActivity.this.shareToWeixinCircle(shareTitle, shareUrl, shareDesc, shareCover, mDialog, v));
        qqzoneLayout.setOnClickListener(v -> OldTopicDetailActivity.this.shareToQzone(shareTitle, shareUrl, shareDesc, shareCover, mDialog, v));
        qqLayout.setOnClickListener(v -> OldTopicDetailActivity.this.shareToQq(shareTitle, shareUrl, shareDesc, shareCover, mDialog, v));
        backHomeLayout.setOnClickListener(v -> OldTopicDetailActivity.this.goHomeFromShare(mDialog, v));
    }

    /**
     * The order matters: bindViews, then initData, then initViews (which needs both), then the
     * first load, then the retry listener. The status bar is set last, once the toolbar exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity_topic_detail);
        bindViews();
        initData();
        initViews();
        loadTopicDetail();
        setupLoadingListener();
        StatusBarUtils.setTransparent(this, toolbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through exitPage so the splash case behaves the same as the
        // title back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @NonNull
    @Override
    public TopicDetailPresenterImpl createPresenter() {
        return new TopicDetailPresenterImpl();
    }

    /**
     * Shows loading-view state 2 with the network error text; the view's retry button then runs
     * the listener set in setupLoadingListener.
     */
    @Override
    public void onLoadError(Throwable e) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showState(2, "哎呦，网络开小差了");
    }

    @Override
    public void onTopicMessage(String msg) {

    }

    /**
     * 刷新回调处理：重新加载话题详情，并通知当前标签页的子Fragment刷新数据
     */
    @Override
    public void onRefresh() {
        // Refreshing is turned on before the load starts so that showLoading sees it and skips the
        // full-screen overlay. The current tab's fragment is then sent message code 32101 or
        // 32102, with the topic id as the message object, through the handler it registered.
        swipeRefresh.setRefreshing(true);
        loadTopicDetail();
        if (currentTab == 0) {
            Logger.log("send to refresh");
            newTabHandler.obtainMessage(32101, topicId).sendToTarget();
        } else if (currentTab == 1) {
            Logger.log("send to refresh");
            hotTabHandler.obtainMessage(32102, topicId).sendToTarget();
        }
    }

    @Override
    public void onFocusResult(FocusResult result) {
        // Compares the status as text, so a numeric 1 and a string "1" both count as followed.
        if ("1".equals(String.valueOf(result.status))) {
            Analytics.get().builder()
                    .put("theme_name", topicTitle)
                    .put("theme_ID", topicId)
                    .send("Theme_attention");
            // Following raises the count by one and puts the current user's avatar first in the
            // member strip.
            totalMembers++;
            usersNumText.setText(totalMembers + "人");
            focusText.setBackgroundResource(R.drawable.dynamic_focused_topic_detail_bg);
            focusText.setText(getString(R.string.dynamic_trend_foucused));
            TopicDetail.MemberInfo memberInfo = new TopicDetail.MemberInfo();
            memberInfo.head = LoginHelper.INSTANCE.getUserInfo().getHead();
            memberInfo.uid = LoginHelper.INSTANCE.getUserInfo().getUid() + "";
            memberAdapter.addMember(0, memberInfo);
        } else {
            // Unfollowing lowers the count and removes every member entry whose uid matches the
            // current user's uid.
            totalMembers--;
            usersNumText.setText(totalMembers + "人");
            focusText.setBackgroundResource(R.drawable.dynamic_focus_topic_detail_bg);
            focusText.setText("+" + getString(R.string.dynamic_trend_foucus));

            if (memberAdapter.getMembers() != null && memberAdapter.getMembers().size() > 0) {
                String currentUid = LoginHelper.INSTANCE.getUserInfo().getUid() + "";
                // Walks backwards so that removing an entry does not shift the indices still to be
                // visited. For example, with matches at 2 and 0 in a list of 3, index 2 is removed
                // first and index 0 is still in place.
                for (int i = memberAdapter.getMembers().size() - 1; i >= 0; i--) {
                    TopicDetail.MemberInfo memberInfo = memberAdapter.getMembers().get(i);
                    if (currentUid.equals(memberInfo.uid)) {
                        memberAdapter.removeMember(memberInfo);
                    }
                }
            }
        }
    }

    @Override
    public void showNetworkError() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showState(2, "哎呦，网络开小差了");
    }

    @Override
    public void showLoading(String msg) {
        // During pull-to-refresh the spinner already shows progress, so the overlay is left
        // hidden.
        if(swipeRefresh.isRefreshing()){
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showState(1,null);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshing() {
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    private void loadTopicDetail(){
        // Used for the first load, pull-to-refresh and retry; the result arrives through
        // renderTopicDetail or the error callbacks.
        getPresenter().getTopicDetail(topicId);
    }

    private void setupLoadingListener(){
        // Retry shows the loading state, then reruns initData and initViews before loading again;
        // the loading view's own back button just finishes the page.
        loadingView.setListener(new LogoLoadingView.LoadingActionListener() {
            @Override
            public void onResetClick() {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showState(1,null);
                initData();
                initViews();
                loadTopicDetail();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    /**
     * Called by the tab fragments; type "1" fills the first tab's handler and "2" the second's.
     * Any other type is ignored, and a second registration for the same type replaces the first.
     */
    public void registerTabHandler(Handler handler, String type) {
        Logger.log("tab: " + type);
        if (type.equals("1")) {
            newTabHandler = handler;
        } else if (type.equals("2")) {
            hotTabHandler = handler;
        }
    }

    @Override
    public void renderTopicDetail(TopicDetail topicDetail) {
        TopicDetail.TopicInfo topicInfo = topicDetail.topic;
        topicTitle = topicInfo.title;
        totalMembers = topicDetail.totalMembers;
        String topicIsFocus = topicInfo.isFocused;
        String topicUrlCover = topicInfo.cover;

        titleText.setText(topicTitle);
        surveyText.setText(topicDetail.topic.description);
        visitNumText.setText("" + topicDetail.topic.visitCount);
        trendNumText.setText("" + topicDetail.topic.postsCount);

        ImageLoader2.with(this).
                load(topicUrlCover).
                placeholder(R.drawable.dynamic_default_img).
                error(R.drawable.dynamic_default_img)
                .into(topBgIv);

        focusText.setBackgroundResource("1".equals(topicIsFocus) ? R.drawable.dynamic_focused_topic_detail_bg : R.drawable.dynamic_focus_topic_detail_bg);
        focusText.setTextColor(getResources().getColor("1".equals(topicIsFocus)? R.color.platform_white:R.color.platform_but_text_color));
        focusText.setText("1".equals(topicIsFocus) ? getString(R.string.dynamic_trend_foucused) : "+" + getString(R.string.dynamic_trend_foucus));

        // 全部主题隐藏
        if (!"2".equals(topicId)) {
            focusText.setVisibility(View.VISIBLE);
        }
        // The member list comes from the response, and the count text is rewritten from the server
        // total, which also resets totalMembers above.
        memberAdapter.setDatas(topicDetail.members);
        usersNumText.setText(topicDetail.totalMembers + "人");
        // Stored for the share icon, which stays inert until this assignment has happened at least
        // once.
        shareInfo = topicDetail.share;
        List<TopicDetail.TopTrend> topTrends = topicDetail.top_data;
        // The divider and the pinned-trend list are shown only when the response has at least one
        // pinned trend; a null or empty list hides both.
        if (topTrends != null && topTrends.size() > 0) {
            divideLine.setVisibility(View.VISIBLE);
            topTrendsRecycler.setVisibility(View.VISIBLE);
            recommendAdapter.setItems(topicDetail.top_data);
            recommendAdapter.notifyDataSetChanged();
        } else {
            divideLine.setVisibility(View.GONE);
            topTrendsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Each of these wrappers just forwards its view to handleClick, which tells the sources apart
     * by view id.
     */
    private void onShareClick(View view) {
        handleClick(view);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onNewTabClick(View view) {
        handleClick(view);
    }

    private void onHotTabClick(View view) {
        handleClick(view);
    }

    private void onPublishClick(View view) {
        handleClick(view);
    }

    private void onFocusClick(View view) {
        handleClick(view);
    }

    private void onUsersClick(View view) {
        handleClick(view);
    }

}
