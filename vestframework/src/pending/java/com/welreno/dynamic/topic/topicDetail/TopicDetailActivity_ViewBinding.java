/*
 * Binds a topic detail screen's views to activity fields and sends taps on seven of them to the
 * activity's doClick. The bound views include header texts and images, a user strip, new and hot
 * tabs, an app bar, a pager, a refresh layout, a toolbar, a floating publish button and a loading
 * view. Each clickable view is found once, cast to its field's type, stored on the target and
 * given a debouncing listener; the same view is also kept in view1 to view7 so unbind can detach
 * it. unbind runs once: it clears the target reference, nulls all thirty fields, then removes the
 * seven listeners.
 */
package com.welreno.dynamic.topic.topicDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.ydlcommon.ui.LogoLoadingView;
import com.welreno.dynamic.R;

/**
 * Holds the target only between construction and unbind; after unbind the target is null and the
 * instance cannot be used again.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Static hook passed to PatchProxy at the start of unbind; the anonymous listeners each
     * declare their own.
     */
    public static ChangeQuickRedirect patchRedirect;
  private TopicDetailActivity target;

  /**
   * In lookup order, view1 to view7 hold the focus text, users container, new tab, hot tab, back
   * icon, top-right icon and publish button, each kept only so unbind can clear its listener.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.mTopicDetailTopBgIv = Utils.findRequiredViewAsType(source, R.id.topic_detail_top_bg_iv, "field 'mTopicDetailTopBgIv'", ImageView.class);
    target.mTopicDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.topic_detail_title_tv, "field 'mTopicDetailTitleTv'", TextView.class);
    target.mTopicDetailSurveyTv = Utils.findRequiredViewAsType(source, R.id.topic_detail_survey_tv, "field 'mTopicDetailSurveyTv'", TextView.class);
    target.mTopicDetailVisitNumTv = Utils.findRequiredViewAsType(source, R.id.topic_detail_visit_num_tv, "field 'mTopicDetailVisitNumTv'", TextView.class);
    target.mTopicDetailVisitZjTv = Utils.findRequiredViewAsType(source, R.id.topic_detail_visit_zj_tv, "field 'mTopicDetailVisitZjTv'", TextView.class);
    target.mTopicDetailTrendNumTv = Utils.findRequiredViewAsType(source, R.id.topic_detail_trend_num_tv, "field 'mTopicDetailTrendNumTv'", TextView.class);
    // The text names both the field and doClick because this one view serves both; castView below
    // only checks and casts the view already found.
    view = Utils.findRequiredView(source, R.id.topic_detail_focus_tv, "field 'mTopicDetailFocusTv' and method 'doClick'");
    target.mTopicDetailFocusTv = Utils.castView(view, R.id.topic_detail_focus_tv, "field 'mTopicDetailFocusTv'", TextView.class);
    view1 = view;
    // DebouncingOnClickListener ignores further taps until the main thread posts its reset, so a
    // fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          // Each anonymous listener checks its own patchRedirect before forwarding the tap.
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15591, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        // Every listener here calls the same target.doClick, so the activity tells the seven views
        // apart by v.
        target.doClick(v);
      }
    });
    target.mTopicDetailUsersNumTv = Utils.findRequiredViewAsType(source, R.id.topic_detail_users_num_tv, "field 'mTopicDetailUsersNumTv'", TextView.class);
    target.mTopicDetailUsersRcv = Utils.findRequiredViewAsType(source, R.id.topic_detail_users_rcv, "field 'mTopicDetailUsersRcv'", RecyclerView.class);
    // The users container is both a bound RelativeLayout and a tap target; view2 keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.topic_detail_users_rel, "field 'mTopicDetailUsersRel' and method 'doClick'");
    target.mTopicDetailUsersRel = Utils.castView(view, R.id.topic_detail_users_rel, "field 'mTopicDetailUsersRel'", RelativeLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15592, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.doClick(v);
      }
    });
    target.mTopicDetailTopRel = Utils.findRequiredViewAsType(source, R.id.topic_detail_top_rel, "field 'mTopicDetailTopRel'", RelativeLayout.class);
    target.mItemTopicDetailNewTv = Utils.findRequiredViewAsType(source, R.id.item_topic_detail_new_tv, "field 'mItemTopicDetailNewTv'", TextView.class);
    // Bound with findRequiredView and no type, so any View satisfies it; the hot hint below is
    // bound the same way.
    target.mItemTopicDetailNewHintTv = Utils.findRequiredView(source, R.id.item_topic_detail_new_hint_tv, "field 'mItemTopicDetailNewHintTv'");
    // The new and hot tabs follow the same pattern: a text, an untyped hint view, then a clickable
    // RelativeLayout container kept in view3 or view4.
    view = Utils.findRequiredView(source, R.id.item_topic_detail_new_rel, "field 'mItemTopicDetailNewRel' and method 'doClick'");
    target.mItemTopicDetailNewRel = Utils.castView(view, R.id.item_topic_detail_new_rel, "field 'mItemTopicDetailNewRel'", RelativeLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15593, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.doClick(v);
      }
    });
    target.mItemTopicDetailHotTv = Utils.findRequiredViewAsType(source, R.id.item_topic_detail_hot_tv, "field 'mItemTopicDetailHotTv'", TextView.class);
    target.mItemTopicDetailHotHintTv = Utils.findRequiredView(source, R.id.item_topic_detail_hot_hint_tv, "field 'mItemTopicDetailHotHintTv'");
    view = Utils.findRequiredView(source, R.id.item_topic_detail_hot_rel, "field 'mItemTopicDetailHotRel' and method 'doClick'");
    target.mItemTopicDetailHotRel = Utils.castView(view, R.id.item_topic_detail_hot_rel, "field 'mItemTopicDetailHotRel'", RelativeLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15594, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.doClick(v);
      }
    });
    target.mTopicDetailTypeLin = Utils.findRequiredViewAsType(source, R.id.topic_detail_type_lin, "field 'mTopicDetailTypeLin'", LinearLayout.class);
    // The app bar, pager, refresh layout, toolbar and collapsing toolbar are looked up by id only;
    // none of them gets a listener here.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mTopicDetailVp = Utils.findRequiredViewAsType(source, R.id.topic_detail_vp, "field 'mTopicDetailVp'", ViewPager.class);
    target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mMineNextIv = Utils.findRequiredViewAsType(source, R.id.mine_next_iv, "field 'mMineNextIv'", ImageView.class);
    // The back icon's tap goes through the shared doClick like the others and is kept in view5.
    view = Utils.findRequiredView(source, R.id.topic_detail_title_back_iv, "field 'mTopicDetailTitleBackIv' and method 'doClick'");
    target.mTopicDetailTitleBackIv = Utils.castView(view, R.id.topic_detail_title_back_iv, "field 'mTopicDetailTitleBackIv'", ImageView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15595, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_detail_title_top_right_tv, "field 'mTopicDetailTitleTopRightTv' and method 'doClick'");
    // Cast to ImageView, so the view at this id must be an ImageView or a subclass, or castView
    // throws.
    target.mTopicDetailTitleTopRightTv = Utils.castView(view, R.id.topic_detail_title_top_right_tv, "field 'mTopicDetailTitleTopRightTv'", ImageView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15596, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_trend_btn, "field 'mPublishTrendBtn' and method 'doClick'");
    // The floating action button is the last of the seven clickable views; view7 keeps it.
    target.mPublishTrendBtn = Utils.castView(view, R.id.publish_trend_btn, "field 'mPublishTrendBtn'", FloatingActionButton.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void doClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 15597, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
        target.doClick(v);
      }
    });
    target.topTrendsRcv = Utils.findRequiredViewAsType(source, R.id.top_trends_rcv, "field 'topTrendsRcv'", RecyclerView.class);
    // A plain View lookup like the hint views above, so the divider may be any view type.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    // Last lookup; if an earlier required view was missing, the constructor has already thrown,
    // and the fields assigned before that point stay set.
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'vLoading'", LogoLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
      // If a patch handles this call, the method returns before any field or listener is cleared.
      if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15590, new Class[0], Void.TYPE).isSupported) {
          return;
      }
    TopicDetailActivity target = this.target;
    // Because this.target is cleared first, a repeated call throws here instead of reaching view1,
    // which is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicDetailTopBgIv = null;
    target.mTopicDetailTitleTv = null;
    target.mTopicDetailSurveyTv = null;
    target.mTopicDetailVisitNumTv = null;
    target.mTopicDetailVisitZjTv = null;
    target.mTopicDetailTrendNumTv = null;
    target.mTopicDetailFocusTv = null;
    target.mTopicDetailUsersNumTv = null;
    target.mTopicDetailUsersRcv = null;
    target.mTopicDetailUsersRel = null;
    target.mTopicDetailTopRel = null;
    target.mItemTopicDetailNewTv = null;
    target.mItemTopicDetailNewHintTv = null;
    target.mItemTopicDetailNewRel = null;
    target.mItemTopicDetailHotTv = null;
    target.mItemTopicDetailHotHintTv = null;
    target.mItemTopicDetailHotRel = null;
    target.mTopicDetailTypeLin = null;
    target.mAppBar = null;
    target.mTopicDetailVp = null;
    target.mSwl = null;
    target.mToolbar = null;
    target.collapsingToolbarLayout = null;
    target.mMineNextIv = null;
    target.mTopicDetailTitleBackIv = null;
    target.mTopicDetailTitleTopRightTv = null;
    target.mPublishTrendBtn = null;
    target.topTrendsRcv = null;
    target.divideLine = null;
    target.vLoading = null;

    // Listeners are removed after the fields are nulled; each anonymous listener holds the final
    // target, so detaching it drops the views' references to the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
