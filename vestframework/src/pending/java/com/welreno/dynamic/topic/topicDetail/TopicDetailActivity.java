/*
 * Shows the detail page for one topic: a collapsing header with cover, description, visit and post
 * counts, a follow button, member avatars and an optional list of top trends, above a two-page
 * pager of trend lists, with follow, publish and share actions. onCreate binds the views, builds
 * adapters and fragments in initFields, wires them and their listeners in initViews, and asks the
 * presenter for the detail. The presenter answers through the TopicDetailView callbacks, which
 * fill the header and drive the full-page loading view. Pull-to-refresh reloads the header and
 * posts a message to the handler the visible tab fragment registered through registerHandler.
 * Shared state such as currentTab, headerColorRes, memberCount and shareInfo ties these paths
 * together. Most methods first consult the Robust patchRedirect and, when PatchProxy supports the
 * call, hand it off instead of running their own body.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.module.ImageLoader;
import com.obtenia.ydlcommon.actions.share.ShareUtils;
import com.obtenia.ydlcommon.base.BaseMvpActivity;
import com.obtenia.ydlcommon.ui.LogoLoadingView;
import com.obtenia.ydlcommon.utils.StatisticsHelper;
import com.obtenia.ydlcommon.utils.ToolbarUtils;
import com.welreno.common.tools.LogUtil;
import com.welreno.dynamic.R;
import com.welreno.dynamic.R2;
import com.welreno.dynamic.adapter.TopicDetailMemberAdapter;
import com.welreno.dynamic.common.DynamicUserManager;
import com.welreno.dynamic.config.DynamicConfig;
import com.welreno.dynamic.model.FocusResult;
import com.welreno.dynamic.model.TopicDetailResponse;
import com.welreno.dynamic.publishTrend.PublishTrendActivity;
import com.welreno.dynamic.trendList.TrendListInFragment;
import com.welreno.dynamic.trendList.adapter.RecommendTopAdapter;

/**
 * Registered under the route path /topic/detail. Whichever way the page is opened, topicId and
 * fromSplash are read only from the launch intent's extras under the two keys below.
 */
@Route(path = "/topic/detail")
public class TopicDetailActivity extends BaseMvpActivity<TopicDetailPresenterImpl>
        implements TopicDetailView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Robust patch hook for the activity's own methods. While it stays null, every check below
     * fails and each method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * newIntent and initFields share these extra keys. If one side is changed without the other,
     * initFields reads a null topic id or a false splash flag.
     */
    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_IS_SPLASH = "isSplash";

    /**
     * Full-page overlay for loading and error states. onRetry and showLoading set it to the
     * loading state, showError and showNetworkError set the error state, and onLoadFinished and
     * hideLoading hide it.
     */
    @BindView(R2.id.v_loading)
    LogoLoadingView vLoading;
    @BindView(R2.id.item_topic_detail_hot_hint_tv)
    View mItemTopicDetailHotHintTv;
    @BindView(R2.id.topic_detail_title_tv)
    TextView mTopicDetailTitleTv;
    @BindView(R2.id.topic_detail_top_bg_iv)
    ImageView mTopicDetailTopBgIv;
    @BindView(R2.id.topic_detail_focus_tv)
    TextView mTopicDetailFocusTv;
    @BindView(R2.id.mine_next_iv)
    ImageView mMineNextIv;
    @BindView(R2.id.topic_detail_survey_tv)
    TextView mTopicDetailSurveyTv;
    @BindView(R2.id.topic_detail_visited_num_tv)
    TextView mTopicDetailVisitNumTv;
    @BindView(R2.id.topic_detail_visited_zj_tv)
    TextView mTopicDetailVisitZjTv;
    @BindView(R2.id.topic_detail_users_num_tv)
    TextView mTopicDetailUsersNumTv;
    @BindView(R2.id.topic_detail_users_rcv)
    RecyclerView mTopicDetailUsersRcv;
    @BindView(R2.id.item_topic_detail_new_rel)
    RelativeLayout mItemTopicDetailNewRel;
    @BindView(R2.id.item_topic_detail_hot_rel)
    RelativeLayout mItemTopicDetailHotRel;
    @BindView(R2.id.item_topic_detail_new_tv)
    TextView mItemTopicDetailNewTv;
    @BindView(R2.id.item_topic_detail_new_hint_tv)
    View mItemTopicDetailNewHintTv;
    @BindView(R2.id.item_topic_detail_hot_tv)
    TextView mItemTopicDetailHotTv;
    @BindView(R2.id.topic_detail_vp)
    ViewPager mTopicDetailVp;
    @BindView(R2.id.swl)
    SwipeRefreshLayout mSwl;
    @BindView(R2.id.topic_detail_top_rel)
    RelativeLayout mTopicDetailTopRel;
    @BindView(R2.id.topic_detail_users_rel)
    RelativeLayout mTopicDetailUsersRel;
    @BindView(R2.id.topic_detail_title_back_iv)
    ImageView mTopicDetailTitleBackIv;
    /**
     * Although declared as an ImageView, this is the top-right icon that opens the share dialog.
     * The app bar listener swaps its image whenever the toolbar style changes.
     */
    @BindView(R2.id.topic_detail_title_top_right_tv)
    ImageView mTopicDetailTitleTopRightTv;
    @BindView(R2.id.topic_detail_type_lin)
    LinearLayout mTopicDetailTypeLin;
    @BindView(R2.id.publish_trend_btn)
    FloatingActionButton mPublishTrendBtn;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.topic_detail_trend_num_tv)
    TextView mTopicDetailTrendNumTv;
    @BindView(R2.id.topic_detail_top_rcv)
    RecyclerView topTrendsRcv;
    @BindView(R2.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R2.id.toolbar_divide_line)
    View divideLine;
    @BindView(R2.id.topic_detail_app_bar)
    AppBarLayout mAppBar;

    /**
     * Read from the intent in initFields. It goes to the presenter, both tab fragments, the
     * publish screen, the member web page URL and each refresh message. It is null when the extra
     * is missing.
     */
    String topicId;
    /**
     * Pager index of the selected tab, 0 or 1. onRefresh uses it to choose which handler receives
     * the refresh message.
     */
    private int currentTab;
    boolean fromSplash;
    private TopicDetailMemberAdapter memberAdapter;
    private Fragment[] tabFragments;
    /**
     * Stays null until onTopicLoaded runs. It is used as the collapsed toolbar title, as an extra
     * for the publish screen and as a parameter of the follow statistics event.
     */
    String topicTitle;
    /**
     * Set from totalMembers on each load. After that, each follow result moves it up or down by
     * one until the next load replaces it.
     */
    private int memberCount;
    /**
     * Holds -1 or one of two color resource ids. It is only compared against those ids as a marker
     * of the applied toolbar style and is never drawn as a color.
     */
    private int headerColorRes;
    private RecommendTopAdapter topTrendsAdapter;
    /**
     * Set only through registerHandler by the first-tab fragment. It stays null until that
     * fragment registers.
     */
    private Handler trendHandler;
    /**
     * Set only through registerHandler by the second-tab fragment. It stays null until that
     * fragment registers.
     */
    private Handler hotHandler;
    /**
     * Share title, URL, description and cover taken from the latest detail response. It is
     * replaced on every load.
     */
    private TopicDetailResponse.ShareInfo shareInfo;

    /**
     * Builds the launch intent for this page. For example, newIntent(ctx, true, id) leads exitPage
     * to start the main screen before closing, while false only closes the page.
     */
    public static Intent newIntent(Context context, boolean fromSplash, String topicId) {
        // PatchProxy gets the boolean boxed as a Byte of 1 or 0, while the class array still
        // declares Boolean.TYPE for that slot.
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{context, new Byte(fromSplash ? (byte) 1 : (byte) 0), topicId}, null, patchRedirect, true, 15555, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Byte(fromSplash ? (byte) 1 : (byte) 0), topicId}, null, patchRedirect, true, 15555, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class);
        } else {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra(KEY_IS_SPLASH, fromSplash);
            intent.putExtra(KEY_TOPIC_ID, topicId);
            return intent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 15556, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 15556, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity_topic_detail);
        // ButterKnife.bind must follow setContentView so the annotated fields find their views.
        // initFields must precede initViews because initViews hands the adapters and tab fragments
        // it creates to those views.
        ButterKnife.bind(this);
        initFields();
        initViews();
        loadTopicDetail();
        setupLoadingListener();
        // This runs after initViews has already made the same toolbar the support action bar, so
        // ToolbarUtils sees the bar as initViews left it.
        ToolbarUtils.Companion.initToolbar(this, mToolbar, true);
    }

    /**
     * Retry rebuilds the page and loads it again. Back closes the page without the splash check
     * that exitPage does.
     */
    private void setupLoadingListener() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15557, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15557, new Class[0], Void.TYPE);
        } else {
            // The listener is an anonymous inner class, so its callbacks reach vLoading and the
            // page methods through the activity instance.
            vLoading.setListener(new LogoLoadingView.LoadingListener() {
                // Each anonymous class here has its own patchRedirect, so a patch for it is looked
                // up separately from the activity's hook.
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onRetry() {
                    if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15583, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15583, new Class[0], Void.TYPE);
                    } else {
                        // The overlay is made visible again first, because onLoadFinished or
                        // hideLoading may have hidden it before the failure.
                        vLoading.setVisibility(View.VISIBLE);
                        // state 1: loading
                        vLoading.showState(1, null);
                        // A retry rebuilds the fields and views from scratch. This creates new
                        // adapters and new tab fragments and sets a new pager adapter before the
                        // detail is reloaded.
                        initFields();
                        initViews();
                        loadTopicDetail();
                    }
                }

                @Override
                public void onBack() {
                    if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15584, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15584, new Class[0], Void.TYPE);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Connects the views to the adapters and fragments from initFields, so it must run after that
     * method. Each call sets a fresh pager adapter and adds another page-change listener and
     * another app bar offset listener.
     */
    private void initViews() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15558, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15558, new Class[0], Void.TYPE);
            return;
        }
        setSupportActionBar(mToolbar);
        // The activity itself receives the pull-to-refresh callback in onRefresh.
        mSwl.setOnRefreshListener(this);
        mSwl.setColorSchemeResources(R.color.platform_main_theme);
        // The spinner travels from 0 to 200 pixels from the top, and false means it is drawn
        // without scaling.
        mSwl.setProgressViewOffset(false, 0, 200);

        // Top trends are laid out as a vertical list that uses the adapter filled in
        // onTopicLoaded.
        topTrendsRcv.setLayoutManager(new LinearLayoutManager(this));
        topTrendsRcv.setAdapter(topTrendsAdapter);

        // Member avatars scroll horizontally. addMember and removeMember in onFocusChanged change
        // this same adapter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTopicDetailUsersRcv.setLayoutManager(manager);
        mTopicDetailUsersRcv.setAdapter(memberAdapter);

        // The adapter does not create fragments. getItem returns the ones already built in
        // tabFragments, so the page count equals that array's length, which is two.
        mTopicDetailVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Fragment getItem(int position) {
                if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 15585, new Class[]{Integer.TYPE}, Fragment.class)) {
                    return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 15585, new Class[]{Integer.TYPE}, Fragment.class);
                } else {
                    // The position is used directly as the array index, which is why the array
                    // order must match the tab order.
                    return tabFragments[position];
                }
            }

            @Override
            public int getCount() {
                if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15586, new Class[0], Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15586, new Class[0], Integer.TYPE)).intValue();
                } else {
                    return tabFragments.length;
                }
            }
        });
        // A limit of 2 keeps both tab fragments alive, so each one stays registered for refresh
        // messages while the other tab is shown.
        mTopicDetailVp.setOffscreenPageLimit(2);
        mTopicDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 15587, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 15587, new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Swiping the pager updates the tab header. switchTab skips setCurrentItem when
                // the pager is already on that page, so no selection loop occurs.
                switch (position) {
                    case 0:
                        switchTab(0);
                        break;
                    case 1:
                        switchTab(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, patchRedirect, false, 15588, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, patchRedirect, false, 15588, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Pull-to-refresh is enabled only while the app bar is fully expanded. Otherwise a
                // downward swipe in the list would trigger a refresh instead of expanding the
                // header.
                if (verticalOffset == 0) {
                    mSwl.setEnabled(true);
                } else {
                    mSwl.setEnabled(false);
                }
                // The toolbar height logged here is also what the collapse threshold below depends
                // on.
                LogUtil.debug("tool bar size: " + mToolbar.getHeight());
                // Collapse threshold: the header counts as collapsed once it has scrolled to
                // within half a toolbar height of its full range. Example: range 600 and toolbar
                // 112 give the white style at offsets of -544 or less.
                if (verticalOffset <= -appBarLayout.getTotalScrollRange() + mToolbar.getHeight() / 2) {
                    // headerColorRes tracks the toolbar style already applied, so the fade runs
                    // once per change of state and not on every offset callback.
                    if (headerColorRes != R.color.dynamic_white) {
                        // The white background is set while the toolbar is still at alpha 0 from
                        // the fade start value, so it appears gradually together with the
                        // collapsed icons.
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.dynamic_white));
                        fadeView(mToolbar, 0f, 1f, null);
                        mTopicDetailTitleBackIv.setImageResource(R.drawable.platform_common_back);
                        mTopicDetailTitleTopRightTv.setImageResource(R.drawable.platform_common_notice_more_un);
                        headerColorRes = R.color.dynamic_white;
                    }
                    // The title is set on every callback in the collapsed range, not only when the
                    // style changes, so it shows topicTitle once the detail has arrived.
                    collapsingToolbarLayout.setTitle(topicTitle);
                    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.dynamic_transparent));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.dynamic_black));
                } else if (verticalOffset >= -appBarLayout.getTotalScrollRange() / 5) {
                    collapsingToolbarLayout.setTitle("");
                    if (headerColorRes != R.color.dynamic_transparent) {
                        // The fade runs to alpha 0 first and only resets the background, alpha and
                        // icons in onAnimationEnd, so the toolbar does not flash transparent
                        // before it has faded out.
                        fadeView(mToolbar, 1f, 0f, new AnimatorListenerAdapter() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 15589, new Class[]{Animator.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 15589, new Class[]{Animator.class}, Void.TYPE);
                                    return;
                                }
                                super.onAnimationEnd(animation);
                                // The background becomes transparent first and alpha returns to 1,
                                // so the restored expanded icons are visible again after the fade.
                                mToolbar.setBackgroundColor(getResources().getColor(R.color.dynamic_transparent));
                                mToolbar.setAlpha(1f);
                                mTopicDetailTitleBackIv.setImageResource(R.drawable.dynamic_titlebar_back2);
                                mTopicDetailTitleTopRightTv.setImageResource(R.drawable.dynamic_more_green2);
                            }
                        });
                        // The state is set at once, not in the listener, so offset callbacks that
                        // arrive during the 200 ms fade do not start a second fade.
                        headerColorRes = R.color.dynamic_transparent;
                    }
                } else {
                    // Between the two thresholds the transparent style is applied at once, with no
                    // fade. For example, with a range of 600 and a toolbar of 112, offsets from
                    // -543 to -121 land here.
                    if (headerColorRes != R.color.dynamic_transparent) {
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.dynamic_transparent));
                        mToolbar.setAlpha(1f);
                        mTopicDetailTitleBackIv.setImageResource(R.drawable.dynamic_titlebar_back2);
                        mTopicDetailTitleTopRightTv.setImageResource(R.drawable.dynamic_more_green2);
                        headerColorRes = R.color.dynamic_transparent;
                    }
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
    }

    /**
     * Fades a view's alpha over 200 ms. The optional listener lets a caller act once the fade is
     * over.
     */
    private void fadeView(View view, float from, float to, @Nullable AnimatorListenerAdapter listener) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{view, new Float(from), new Float(to), listener}, this, patchRedirect, false, 15559, new Class[]{View.class, Float.TYPE, Float.TYPE, AnimatorListenerAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(from), new Float(to), listener}, this, patchRedirect, false, 15559, new Class[]{View.class, Float.TYPE, Float.TYPE, AnimatorListenerAdapter.class}, Void.TYPE);
        } else {
            // ObjectAnimator drives the view's alpha property. The view stays at the target value
            // after the fade unless a listener changes it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
            animator.setDuration(200);
            animator.start();
            // The listener is added after start(). This works because onAnimationEnd only fires
            // when the 200 ms animation finishes, which is after the listener has been attached.
            if (listener != null) {
                animator.addListener(listener);
            }
        }
    }

    /**
     * Resets the page state and builds new adapters and fragments. topicId is read before the
     * fragments are built because each fragment receives it.
     */
    private void initFields() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15560, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15560, new Class[0], Void.TYPE);
            return;
        }
        // Tab 0 is the pager's first page, so the stored tab and the shown page agree before any
        // tab is selected.
        currentTab = 0;
        // -1: no toolbar style applied yet
        headerColorRes = -1;
        memberCount = 0;
        topicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        // When the flag is missing it defaults to false, so exitPage then only finishes the page.
        fromSplash = getIntent().getBooleanExtra(KEY_IS_SPLASH, false);
        memberAdapter = new TopicDetailMemberAdapter(this);
        // The index of each fragment here is its ViewPager position and its currentTab value. The
        // first argument is the tab key that the fragment later passes back to registerHandler.
        tabFragments = new Fragment[]{TrendListInFragment.newInstance("1", topicId, "default", "0"), TrendListInFragment.newInstance("2", topicId, "default", "0")};
        topTrendsAdapter = new RecommendTopAdapter(this);
    }

    /**
     * Back is consumed here and sent through exitPage, so a page opened from the splash still
     * leads to the main screen. Every other key keeps the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 15566, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 15566, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15565, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15565, new Class[0], Void.TYPE);
        } else {
            // A page opened from the splash has no screen beneath it, so the main screen is
            // started before finishing.
            if (fromSplash) {
                // This starts the main screen through the user manager before finish() closes this
                // page.
                DynamicUserManager.INSTANCE.mainIntent(this);
            }
            finish();
        }
    }

    @Override
    public void onRefresh() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15562, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15562, new Class[0], Void.TYPE);
            return;
        }
        // The refresh reloads the header detail and also the list of the visible tab.
        mSwl.setRefreshing(true);
        loadTopicDetail();
        // ask the visible tab's list to reload
        if (currentTab == 0) {
            LogUtil.debug("send to refresh");
            // The message carries topicId as its obj. The what value differs between the two tabs.
            trendHandler.obtainMessage(32101, topicId).sendToTarget();
        } else if (currentTab == 1) {
            LogUtil.debug("send to refresh");
            hotHandler.obtainMessage(32102, topicId).sendToTarget();
        }
    }

    /**
     * Called by the tab fragments to receive refresh messages. A tab value of "1" stores the
     * latest-trends handler and "2" stores the hot handler; any other value is ignored. A null tab
     * throws.
     */
    public void registerHandler(Handler handler, String tab) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{handler, tab}, this, patchRedirect, false, 15563, new Class[]{Handler.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler, tab}, this, patchRedirect, false, 15563, new Class[]{Handler.class, String.class}, Void.TYPE);
            return;
        }
        LogUtil.debug("tab: " + tab);
        if (tab.equals("1")) {
            // If the same tab registers again, the new handler replaces the earlier one, and only
            // the latest registration receives messages.
            trendHandler = handler;
        } else if (tab.equals("2")) {
            hotHandler = handler;
        }
    }

    /**
     * ButterKnife sends taps on these seven views to doClick, which tells them apart by comparing
     * R ids.
     */
    @OnClick({R2.id.topic_detail_focus_tv, R2.id.item_topic_detail_new_rel,
            R2.id.item_topic_detail_hot_rel, R2.id.publish_trend_btn,
            R2.id.topic_detail_users_rel, R2.id.topic_detail_title_top_right_tv,
            R2.id.topic_detail_title_back_iv})
    void doClick(View view) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 15564, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 15564, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A tab click moves the pager and restyles the header. onPageSelected then calls switchTab
        // again for the same tab, which only reapplies the same colors.
        if (view.getId() == R.id.item_topic_detail_new_rel) {
            mTopicDetailVp.setCurrentItem(0);
            switchTab(0);
        } else if (view.getId() == R.id.item_topic_detail_hot_rel) {
            mTopicDetailVp.setCurrentItem(1);
            switchTab(1);
        } else if (view.getId() == R.id.publish_trend_btn) {
            // Publishing and following require a login. When loginByOneKeyLogin returns false
            // nothing more happens here.
            if (DynamicUserManager.INSTANCE.loginByOneKeyLogin(this,true)) {

                Intent intent = new Intent();
                intent.setClass(this, PublishTrendActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("publish_type", "topic_publish");
                bundle.putString("topic_id", topicId);
                bundle.putString("topic_title", topicTitle);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.topic_detail_focus_tv) {
            if (DynamicUserManager.INSTANCE.loginByOneKeyLogin(this,true)) {
                // The presenter sends the result of this request to onFocusChanged, which updates
                // the button, the count and the member list.
                getPresenter().focusTopic(topicId);
            }
        } else if (view.getId() == R.id.topic_detail_users_rel) {
            String urlPrefix;
            urlPrefix = DynamicConfig.Companion.getTOPIC_DETAIL_H5();
            // The member page URL is the configured prefix followed by the topic id. For example,
            // a prefix P and id 42 give P42, and a null id appends the text null.
            String url = urlPrefix + topicId;
            NewH5Activity.start(getMContext(), new H5Params(url, null));
        } else if (view.getId() == R.id.topic_detail_title_top_right_tv) {
            // shareInfo stays null until the first detail response arrives, and a tap before then
            // does nothing.
            if (shareInfo == null) {
                return;
            }
            // The share fields are passed as they came from the response, so a missing field
            // reaches ShareUtils as null.
            showShareDialog(shareInfo.title, shareInfo.shareUrl, shareInfo.desc, shareInfo.cover);
        } else if (view.getId() == R.id.topic_detail_title_back_iv) {
            exitPage();
        }
    }

    /**
     * Shows a bottom sheet-style dialog with four share targets and a button that returns to the
     * main screen. Every action dismisses the dialog.
     */
    private void showShareDialog(String title, String shareUrl, String desc, String cover) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{title, shareUrl, desc, cover}, this, patchRedirect, false, 15567, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, shareUrl, desc, cover}, this, patchRedirect, false, 15567, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The layout is inflated with no parent, and the dialog's own layout params below set its
        // width and height.
        View contentView = getLayoutInflater().inflate(R.layout.dynamic_share_select_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        // Animates the dialog window with the style also used for the main menu.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        // Placing the dialog at the full screen height puts it at the bottom edge. The window
        // clamps it so the whole dialog stays visible.
        int y = getWindowManager().getDefaultDisplay().getHeight();
        wl.y = y;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The changed attributes take effect only through this call, after x, y, width and height
        // have all been set.
        dialog.onWindowAttributesChanged(wl);

        // 设置点击外围可关闭
        dialog.setCanceledOnTouchOutside(true);

        // The five buttons are looked up in the inflated content view, not in the activity,
        // because they belong to the dialog layout.
        LinearLayout shareToWeichat, shareToWeichatCircle, shareToQQZone, shareToQQ, backToHome;
        shareToWeichat = (LinearLayout) contentView.findViewById(R.id.share_weichat);
        shareToWeichatCircle = (LinearLayout) contentView.findViewById(R.id.share_pyq);
        shareToQQZone = (LinearLayout) contentView.findViewById(R.id.share_qqzone);
        shareToQQ = (LinearLayout) contentView.findViewById(R.id.share_qq);
        backToHome = (LinearLayout) contentView.findViewById(R.id.share_back_home);

        // The dialog is not shown once the activity is finishing, because showing a window for a
        // finishing activity can throw.
        if (!this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }

        // Each share button passes its own platform to a helper. The lambdas capture the four
        // share fields and the dialog.
        shareToWeichat.setOnClickListener(v -> shareToWeixin(title, shareUrl, desc, cover, dialog, v));
        shareToWeichatCircle.setOnClickListener(v -> shareToWeixinCircle(title, shareUrl, desc, cover, dialog, v));
        shareToQQZone.setOnClickListener(v -> shareToQzone(title, shareUrl, desc, cover, dialog, v));
        shareToQQ.setOnClickListener(v -> shareToQq(title, shareUrl, desc, cover, dialog, v));

        // Home closes only the dialog, not this page, after starting the main screen.
        backToHome.setOnClickListener(v -> openHomeAndDismiss(dialog, v));
    }

    /**
     * Unlike exitPage, this method does not finish the activity. It starts the main screen and
     * dismisses the dialog.
     */
    private void openHomeAndDismiss(Dialog dialog, View v) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{dialog, v}, this, patchRedirect, false, 15578, new Class[]{Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, v}, this, patchRedirect, false, 15578, new Class[]{Dialog.class, View.class}, Void.TYPE);
        } else {
            DynamicUserManager.INSTANCE.mainIntent(this);
            dialog.dismiss();
        }
    }

    /**
     * The four share helpers differ only in the SHARE_MEDIA value passed to ShareUtils. Each
     * dismisses the dialog right after the share call returns.
     */
    private void shareToQq(String title, String shareUrl, String desc, String cover, Dialog dialog, View v) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{title, shareUrl, desc, cover, dialog, v}, this, patchRedirect, false, 15579, new Class[]{String.class, String.class, String.class, String.class, Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, shareUrl, desc, cover, dialog, v}, this, patchRedirect, false, 15579, new Class[]{String.class, String.class, String.class, String.class, Dialog.class, View.class}, Void.TYPE);
        } else {
            ShareUtils.Companion.share(SHARE_MEDIA.QQ, this, title, shareUrl, desc, cover);
            dialog.dismiss();
        }
    }

    private void shareToQzone(String title, String shareUrl, String desc, String cover, Dialog dialog, View v) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{title, shareUrl, desc, cover, dialog, v}, this, patchRedirect, false, 15580, new Class[]{String.class, String.class, String.class, String.class, Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, shareUrl, desc, cover, dialog, v}, this, patchRedirect, false, 15580, new Class[]{String.class, String.class, String.class, String.class, Dialog.class, View.class}, Void.TYPE);
        } else {
            ShareUtils.Companion.share(SHARE_MEDIA.QZONE, this, title, shareUrl, desc, cover);
            dialog.dismiss();
        }
    }

    private void shareToWeixinCircle(String title, String shareUrl, String desc, String cover, Dialog dialog, View v) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{title, shareUrl, desc, cover, dialog, v}, this, patchRedirect, false, 15581, new Class[]{String.class, String.class, String.class, String.class, Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, shareUrl, desc, cover, dialog, v}, this, patchRedirect, false, 15581, new Class[]{String.class, String.class, String.class, String.class, Dialog.class, View.class}, Void.TYPE);
        } else {
            ShareUtils.Companion.share(SHARE_MEDIA.WEIXIN_CIRCLE, this, title, shareUrl, desc, cover);
            dialog.dismiss();
        }
    }

    private void shareToWeixin(String title, String shareUrl, String desc, String cover, Dialog dialog, View v) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{title, shareUrl, desc, cover, dialog, v}, this, patchRedirect, false, 15582, new Class[]{String.class, String.class, String.class, String.class, Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, shareUrl, desc, cover, dialog, v}, this, patchRedirect, false, 15582, new Class[]{String.class, String.class, String.class, String.class, Dialog.class, View.class}, Void.TYPE);
        } else {
            ShareUtils.Companion.share(SHARE_MEDIA.WEIXIN, this, title, shareUrl, desc, cover);
            dialog.dismiss();
        }
    }

    /**
     * Selects tab 0 or 1. It moves the pager only when needed, records currentTab and colors that
     * tab's label and underline with the theme color.
     */
    private void switchTab(int tab) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{new Integer(tab)}, this, patchRedirect, false, 15569, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tab)}, this, patchRedirect, false, 15569, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // All tab labels are reset to gray first, so only the selected tab stays highlighted. Tab
        // values other than 0 or 1 leave both tabs gray and currentTab unchanged.
        resetTabColors();
        switch (tab) {
            case 0:
                if (mTopicDetailVp.getCurrentItem() != 0) {
                    mTopicDetailVp.setCurrentItem(0);
                }
                currentTab = 0;
                // The label and underline of the chosen tab turn to the theme color, while
                // resetTabColors has left the other tab gray on white.
                mItemTopicDetailNewTv.setTextColor(getResources().getColor(R.color.platform_main_theme));
                mItemTopicDetailNewHintTv.setBackgroundColor(getResources().getColor(R.color.platform_main_theme));
                break;
            case 1:
                if (mTopicDetailVp.getCurrentItem() != 1) {
                    mTopicDetailVp.setCurrentItem(1);
                }
                currentTab = 1;
                mItemTopicDetailHotTv.setTextColor(getResources().getColor(R.color.platform_main_theme));
                mItemTopicDetailHotHintTv.setBackgroundColor(getResources().getColor(R.color.platform_main_theme));
                break;
            default:
                break;
        }
    }

    /**
     * An unselected tab has a gray label and a white underline. switchTab calls this before
     * coloring the chosen tab.
     */
    private void resetTabColors() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15568, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15568, new Class[0], Void.TYPE);
            return;
        }
        // The underline views are turned white rather than hidden, so the header layout keeps the
        // same size.
        mItemTopicDetailNewTv.setTextColor(getResources().getColor(R.color.dynamic_text_gray));
        mItemTopicDetailNewHintTv.setBackgroundColor(getResources().getColor(R.color.dynamic_white));
        mItemTopicDetailHotTv.setTextColor(getResources().getColor(R.color.dynamic_text_gray));
        mItemTopicDetailHotHintTv.setBackgroundColor(getResources().getColor(R.color.dynamic_white));
    }

    /**
     * Requests the topic detail for topicId from the presenter. The answer returns through the
     * TopicDetailView methods this activity implements.
     */
    private void loadTopicDetail() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15570, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15570, new Class[0], Void.TYPE);
        } else {
            getPresenter().getTopicDetail(topicId);
        }
    }

    /**
     * An empty result changes nothing on screen.
     */
    @Override
    public void onEmpty(String message) {

    }

    @Override
    public void onTopicLoaded(TopicDetailResponse response) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 15571, new Class[]{TopicDetailResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, 15571, new Class[]{TopicDetailResponse.class}, Void.TYPE);
            return;
        }
        // Fills the header from a loaded response. response.topic must not be null here.
        topicTitle = response.topic.title;
        // This count becomes the base for the local changes in onFocusChanged.
        memberCount = response.totalMembers;
        String focused = response.topic.isFocused;
        String cover = response.topic.cover;
        mTopicDetailTitleTv.setText(response.topic.title);
        mTopicDetailSurveyTv.setText(response.topic.description);
        // Appending "" turns each count into text, so setText never takes a number as a string
        // resource id.
        mTopicDetailVisitNumTv.setText(response.topic.visitCount + "");
        mTopicDetailTrendNumTv.setText(response.topic.postsCount + "");
        // The default image is shown while the cover loads and when loading fails.
        ImageLoader.with(this).load(cover)
                .placeholder(R.drawable.dynamic_default_img)
                .error(R.drawable.dynamic_default_img)
                .into(mTopicDetailTopBgIv);
        // isFocused holds the string "1" when the user follows the topic. Any other value,
        // including null, is shown as not followed.
        mTopicDetailFocusTv.setBackgroundResource("1".equals(focused) ? R.drawable.dynamic_focused_topic_detail_bg : R.drawable.dynamic_focus_topic_detail_bg);
        mTopicDetailFocusTv.setTextColor(getResources().getColor("1".equals(focused) ? R.color.platform_white : R.color.platform_but_text_color));
        mTopicDetailFocusTv.setText("1".equals(focused) ? getString(R.string.dynamic_trend_foucused) : "+" + getString(R.string.dynamic_trend_foucus));
        // The follow button is shown for every topic id except "2". This method never hides it
        // again.
        if (!"2".equals(topicId)) {
            mTopicDetailFocusTv.setVisibility(View.VISIBLE);
        }
        // The server's member list replaces the adapter's contents, which also discards members
        // added locally by earlier follow results.
        memberAdapter.setMembers(response.members);
        // The total is followed by a fixed unit character, and onFocusChanged writes the same
        // format.
        mTopicDetailUsersNumTv.setText(response.totalMembers + "人");

        // Once set, the share icon opens the dialog. If a later response has no share object, this
        // is reset to null and taps on the icon do nothing again.
        shareInfo = response.share;

        // The top trends list and its divider are shown only when top_data is present and not
        // empty. Otherwise both are hidden.
        if (response.top_data != null && response.top_data.size() > 0) {
            divideLine.setVisibility(View.VISIBLE);
            topTrendsRcv.setVisibility(View.VISIBLE);
            topTrendsAdapter.setData(response.top_data);
            topTrendsAdapter.notifyDataSetChanged();
        } else {
            divideLine.setVisibility(View.GONE);
            topTrendsRcv.setVisibility(View.GONE);
        }
    }

    /**
     * A status of 1 means the user now follows the topic. Any other status is handled as an
     * unfollow. Only the local count and the member list change here; the detail is not reloaded.
     */
    @Override
    public void onFocusChanged(FocusResult result) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 15575, new Class[]{FocusResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 15575, new Class[]{FocusResult.class}, Void.TYPE);
            return;
        }
        // String.valueOf lets the test match whether status is held as a number or as text,
        // because both 1 and "1" turn into "1".
        if ("1".equals(String.valueOf(result.status))) {

            // The statistics event is recorded only for a follow, with the topic title and id as
            // parameters.
            StatisticsHelper.getInstance().newEvent().addParam("theme_name", topicTitle).addParam("theme_ID", topicId).track("Theme_attention");
            // The count is adjusted locally by one. Starting from 10 members, a follow shows 11
            // and an unfollow shows 9.
            memberCount++;
            mTopicDetailUsersNumTv.setText(memberCount + "人");

            mTopicDetailFocusTv.setBackgroundResource(R.drawable.dynamic_focused_topic_detail_bg);
            mTopicDetailFocusTv.setText(getString(R.string.dynamic_trend_foucused));

            // The new member entry holds only the current user's avatar and uid. The uid is turned
            // into text to match the String uid field.
            TopicDetailResponse.MemberInfo member = new TopicDetailResponse.MemberInfo();
            member.head = DynamicUserManager.INSTANCE.getUserInfo().getHead();
            member.uid = DynamicUserManager.INSTANCE.getUserInfo().getUid() + "";
            // The current user is added at position 0 so their avatar shows first in the
            // horizontal member list.
            memberAdapter.addMember(0, member);
        } else {
            memberCount--;
            mTopicDetailUsersNumTv.setText(memberCount + "人");

            // The button goes back to the unfollowed background and the "+" label, the same look
            // onTopicLoaded gives a non-"1" focus value.
            mTopicDetailFocusTv.setBackgroundResource(R.drawable.dynamic_focus_topic_detail_bg);
            mTopicDetailFocusTv.setText("+" + getString(R.string.dynamic_trend_foucus));

            // The null and empty checks keep the loop from running on a missing member list.
            if (memberAdapter.getMembers() != null && memberAdapter.getMembers().size() > 0) {
                for (TopicDetailResponse.MemberInfo member : memberAdapter.getMembers()) {
                    // member.uid is a String, so getUid() is turned into text the same way as when
                    // the member was added. The loop stops after the removal.
                    if (member.uid.equals(DynamicUserManager.INSTANCE.getUserInfo().getUid() + "")) {
                        // break follows the removal at once, so the for-each iterator never
                        // advances over a list that has just changed.
                        memberAdapter.removeMember(member);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Called when a load ends. It hides the overlay, so the header content becomes visible.
     */
    @Override
    public void onLoadFinished() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15574, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15574, new Class[0], Void.TYPE);
            return;
        }
        vLoading.setVisibility(View.GONE);
        // The refresh spinner is stopped only if it is running. loadTopicDetail on start and on
        // retry does not turn it on.
        if (mSwl.isRefreshing()) {
            mSwl.setRefreshing(false);
        }
    }

    /**
     * Any error shows the error overlay with a fixed message, and its retry button rebuilds and
     * reloads the page through onRetry.
     */
    @Override
    public void showError(Throwable e) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 15577, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 15577, new Class[]{Throwable.class}, Void.TYPE);
        } else {
            vLoading.setVisibility(View.VISIBLE);
            // state 2: error with message
            vLoading.showState(2, "哎呦，网络开小差了");
        }
    }

    /**
     * A network failure shows the same error state and message as showError.
     */
    @Override
    public void showNetworkError() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15576, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15576, new Class[0], Void.TYPE);
        } else {
            vLoading.setVisibility(View.VISIBLE);
            vLoading.showState(2, "哎呦，网络开小差了");
        }
    }

    /**
     * While pull-to-refresh is running, the full-page overlay stays hidden, so the spinner is the
     * only progress shown.
     */
    @Override
    public void showLoading(String msg) {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 15572, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 15572, new Class[]{String.class}, Void.TYPE);
        } else if (!mSwl.isRefreshing()) {
            vLoading.setVisibility(View.VISIBLE);
            vLoading.showState(1, null);
        }
    }

    /**
     * Hides the overlay without touching the refresh spinner, which only onLoadFinished stops.
     */
    @Override
    public void hideLoading() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15573, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15573, new Class[0], Void.TYPE);
        } else {
            vLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, because all setup happens in onCreate.
     */
    @Override
    public void initDataAndEvent() {

    }

    @Override
    public int layoutResId() {
        // 0 here because the layout is set directly in onCreate with setContentView.
        return 0;
    }

    /**
     * Returns a new TopicDetailPresenterImpl built with no arguments, unless a patch supplies the
     * presenter.
     */
    @NonNull
    @Override
    public TopicDetailPresenterImpl createPresenter() {
        if (patchRedirect != null && (patchRedirect instanceof ChangeQuickRedirect) && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15561, new Class[0], TopicDetailPresenterImpl.class)) {
            return (TopicDetailPresenterImpl) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15561, new Class[0], TopicDetailPresenterImpl.class);
        } else {
            return new TopicDetailPresenterImpl();
        }
    }
}
