/*
 * Wires TrendsHomeFragment's views: the constructor looks up each required view by ID in the given
 * root view, casts it, and stores it in the matching fragment field. It also hooks five clickable
 * views (trends_tv_mind_more, item_recommend_tv, item_hot_tv, item_focus_tv and publish_trend_btn)
 * to fragment.doClick through debouncing listeners. Those five views are kept in this object so
 * unbind can detach their listeners after the fragment fields are cleared. The constructor runs
 * once on the UI thread once the layout exists, and unbind must then be called exactly once; a
 * second call throws.
 */
package com.welreno.dynamic.trendsHome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.view.LooperTextView;
import com.welreno.dynamic.trendsHome.view.TrendsHomeBannerView;

public class TrendsHomeFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment being bound; it is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private TrendsHomeFragment target;
    /**
     * Untyped references to the five views that got click listeners, kept only so unbind can call
     * setOnClickListener(null) on them.
     */
    private View viewTvMindMore;
    private View viewItemRecommendTv;
    private View viewItemHotTv;
    private View viewItemFocusTv;
    private View viewPublishTrendButton;

    @UiThread
    public TrendsHomeFragment_ViewBinding(final TrendsHomeFragment fragment, View view) {
        this.target = fragment;
        fragment.swl = Utils.findRequiredViewAsType(view, R.id.trend_home_swl, "field 'swl'", SwipeRefreshLayout.class);
        fragment.vpContent = Utils.findRequiredViewAsType(view, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        fragment.topicRoundIv1 = Utils.findRequiredViewAsType(view, R.id.trends_topic_iv1, "field 'topicRoundIv1'", ImageView.class);
        fragment.topicRoundIv2 = Utils.findRequiredViewAsType(view, R.id.trends_topic_iv2, "field 'topicRoundIv2'", ImageView.class);
        fragment.topicRoundIv3 = Utils.findRequiredViewAsType(view, R.id.trends_topic_iv3, "field 'topicRoundIv3'", ImageView.class);
        fragment.mConstraintLayout = Utils.findRequiredViewAsType(view, R.id.trends_home_csl, "field 'mConstraintLayout'", ConstraintLayout.class);
        fragment.tvMindGroup = Utils.findRequiredViewAsType(view, R.id.trends_tv_mind_group, "field 'tvMindGroup'", TextView.class);
        // Clickable views are found untyped first and cast separately, because the plain View is
        // needed both for the listener and for the field kept for unbind. The description names
        // both the field and doClick, so a lookup failure points at either binding.
        View mindMore = Utils.findRequiredView(view, R.id.trends_tv_mind_more, "field 'tvMindMore' and method 'doClick'");
        fragment.tvMindMore = Utils.castView(mindMore, R.id.trends_tv_mind_more, "field 'tvMindMore'", TextView.class);
        viewTvMindMore = mindMore;
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a rapid double tap calls doClick only once.
        mindMore.setOnClickListener(new DebouncingOnClickListener() {
            // Each listener has its own Robust redirect field, so a patch can replace one
            // listener's doClick without touching the others.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                // If a patch handles this click, the fragment is not called.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16031, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // All five listeners forward to the same fragment.doClick, passing the clicked
                // view so the fragment can tell the sources apart by v.
                fragment.doClick(v);
            }
        });
        fragment.frlTopicIv3 = Utils.findRequiredViewAsType(view, R.id.frl_topic_iv3, "field 'frlTopicIv3'", FrameLayout.class);
        fragment.frlTopicIv2 = Utils.findRequiredViewAsType(view, R.id.frl_topic_iv2, "field 'frlTopicIv2'", FrameLayout.class);
        fragment.frlTopicIv1 = Utils.findRequiredViewAsType(view, R.id.frl_topic_iv1, "field 'frlTopicIv1'", FrameLayout.class);
        fragment.mAppBarLayout = Utils.findRequiredViewAsType(view, R.id.trends_home_appBar, "field 'mAppBarLayout'", AppBarLayout.class);
        View itemRecommend = Utils.findRequiredView(view, R.id.item_recommend_tv, "field 'mItemRecommendTv' and method 'doClick'");
        fragment.mItemRecommendTv = Utils.castView(itemRecommend, R.id.item_recommend_tv, "field 'mItemRecommendTv'", TextView.class);
        viewItemRecommendTv = itemRecommend;
        itemRecommend.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16032, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                fragment.doClick(v);
            }
        });
        View itemHot = Utils.findRequiredView(view, R.id.item_hot_tv, "field 'mItemHotTv' and method 'doClick'");
        fragment.mItemHotTv = Utils.castView(itemHot, R.id.item_hot_tv, "field 'mItemHotTv'", TextView.class);
        viewItemHotTv = itemHot;
        itemHot.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16033, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                fragment.doClick(v);
            }
        });
        View itemFocus = Utils.findRequiredView(view, R.id.item_focus_tv, "field 'mItemFocusTv' and method 'doClick'");
        fragment.mItemFocusTv = Utils.castView(itemFocus, R.id.item_focus_tv, "field 'mItemFocusTv'", TextView.class);
        viewItemFocusTv = itemFocus;
        itemFocus.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16034, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                fragment.doClick(v);
            }
        });
        fragment.trendsTopicTv3 = Utils.findRequiredViewAsType(view, R.id.trends_topic_tv3, "field 'trendsTopicTv3'", TextView.class);
        fragment.trendsTopicTv2 = Utils.findRequiredViewAsType(view, R.id.trends_topic_tv2, "field 'trendsTopicTv2'", TextView.class);
        fragment.trendsTopicTv1 = Utils.findRequiredViewAsType(view, R.id.trends_topic_tv1, "field 'trendsTopicTv1'", TextView.class);
        // The publish control is cast to FloatingActionButton, so changing its type in the layout
        // requires changing this class argument too.
        View publishTrend = Utils.findRequiredView(view, R.id.publish_trend_btn, "field 'mPublishTrendButton' and method 'doClick'");
        fragment.mPublishTrendButton = Utils.castView(publishTrend, R.id.publish_trend_btn, "field 'mPublishTrendButton'", FloatingActionButton.class);
        viewPublishTrendButton = publishTrend;
        publishTrend.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16035, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                fragment.doClick(v);
            }
        });
        fragment.mLooperTextView = Utils.findRequiredViewAsType(view, R.id.ternd_loop_tv, "field 'mLooperTextView'", LooperTextView.class);
        fragment.mToolBarTv = Utils.findRequiredViewAsType(view, R.id.toolbar_tv, "field 'mToolBarTv'", Toolbar.class);
        fragment.v_banner = Utils.findRequiredViewAsType(view, R.id.v_banner, "field 'v_banner'", TrendsHomeBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Robust hook: an installed patch replaces the whole unbind, including the cleanup below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TrendsHomeFragment fragment = this.target;
        // A null target means unbind already ran; a second call is treated as a programming error
        // rather than ignored.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as released before any field is touched. The
            // fragment fields are then nulled so the fragment holds no view references afterwards.
            this.target = null;
            fragment.swl = null;
            fragment.vpContent = null;
            fragment.topicRoundIv1 = null;
            fragment.topicRoundIv2 = null;
            fragment.topicRoundIv3 = null;
            fragment.mConstraintLayout = null;
            fragment.tvMindGroup = null;
            fragment.tvMindMore = null;
            fragment.frlTopicIv3 = null;
            fragment.frlTopicIv2 = null;
            fragment.frlTopicIv1 = null;
            fragment.mAppBarLayout = null;
            fragment.mItemRecommendTv = null;
            fragment.mItemHotTv = null;
            fragment.mItemFocusTv = null;
            fragment.trendsTopicTv3 = null;
            fragment.trendsTopicTv2 = null;
            fragment.trendsTopicTv1 = null;
            fragment.mPublishTrendButton = null;
            fragment.mLooperTextView = null;
            fragment.mToolBarTv = null;
            fragment.v_banner = null;
            // Listeners are removed through the saved views because the fragment fields were just
            // nulled. Each anonymous listener captures fragment, so leaving it attached would keep
            // the fragment reachable from the view.
            this.viewTvMindMore.setOnClickListener(null);
            this.viewTvMindMore = null;
            this.viewItemRecommendTv.setOnClickListener(null);
            this.viewItemRecommendTv = null;
            this.viewItemHotTv.setOnClickListener(null);
            this.viewItemHotTv = null;
            this.viewItemFocusTv.setOnClickListener(null);
            this.viewItemFocusTv = null;
            this.viewPublishTrendButton.setOnClickListener(null);
            this.viewPublishTrendButton = null;
        }
    }
}
