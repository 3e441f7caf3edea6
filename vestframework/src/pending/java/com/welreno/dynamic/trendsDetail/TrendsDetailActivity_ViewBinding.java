/*
 * Connects the trend detail screen's views and click handlers to an activity, then tears them
 * down. The constructor finds each view by id under a root view and assigns it to the activity's
 * fields. For clickable views it also keeps a private reference and installs a debouncing
 * listener, and every listener forwards to the activity's single doClick. unbind reverses both
 * steps: it nulls the activity fields, detaches each stored listener and drops the stored views.
 * Because of this, unbind must follow construction exactly once.
 */
package com.welreno.dynamic.trendsDetail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.obtenia.ydlcommon.ui.LogoLoadingView;
import com.obtenia.ydlcommon.view.widgets.MyScrollview;
import com.obtenia.ydlcommon.view.widgets.RecyclerViewForScrollView;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.emoji.EmoticonPickerView;

public class TrendsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Static redirect handle consulted by each PatchProxy call in this class; when a call reports
     * itself supported, the surrounding method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private TrendsDetailActivity target;
    /**
     * Views that carry a click listener are held here, separately from the activity's fields, so
     * unbind can detach their listeners. The last four have no activity field at all, and this is
     * the only reference to them.
     */
    private View ivUserHeadView;
    private View tvGuanzhuView;
    private View relTrendAdView;
    private View tvHuatiView;
    private View linZanListView;
    private View ivLikeView;
    private View ivChooseEmojiView;
    private View sendView;
    private View backView;
    private View rightView;
    private View shareView;

    @UiThread
    public TrendsDetailActivity_ViewBinding(TrendsDetailActivity target) {
        // Uses the window's decor view as the lookup root, so it only works once the activity's
        // layout is in place; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrendsDetailActivity_ViewBinding(final TrendsDetailActivity target, View source) {
        this.target = target;

        target.tvTrendInfoTitle = Utils.findRequiredViewAsType(source, R.id.item_trend_info_title, "field 'tvTrendInfoTitle'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.text_userName, "field 'tvUserName'", TextView.class);
        // The view is found first as a plain View so the same instance can be both cast into the
        // field and given a listener. The description names the field and the method, so a missing
        // id reports both.
        View view = Utils.findRequiredView(source, R.id.item_recommend_trend_user_head_iv, "field 'ivUserHead' and method 'doClick'");
        // castView turns a wrong widget type at this id into an error naming the field, rather
        // than a bare class cast failure.
        target.ivUserHead = Utils.castView(view, R.id.item_recommend_trend_user_head_iv, "field 'ivUserHead'", ImageView.class);
        ivUserHeadView = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                // If the patch proxy handles the click, the activity's doClick is not called for
                // this view.
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15967, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // All eleven listeners call the same doClick with the clicked view, so the
                // activity tells them apart by the view's id.
                target.doClick(v);
            }
        });
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'ivSex'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'tvTime'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.item_recommend_from, "field 'tvFrom'", TextView.class);
        // Same three steps as the user head: look up, cast into the field, then store and attach
        // the forwarding listener.
        view = Utils.findRequiredView(source, R.id.text_guanzhu, "field 'tvGuanzhu' and method 'doClick'");
        target.tvGuanzhu = Utils.castView(view, R.id.text_guanzhu, "field 'tvGuanzhu'", TextView.class);
        tvGuanzhuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15970, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'tvContent'", TextView.class);
        target.rcvZanListImag = Utils.findRequiredViewAsType(source, R.id.recy_ico_list, "field 'rcvZanListImag'", RecyclerView.class);
        // The ad container takes clicks as a whole; its image and title below are bound without
        // listeners of their own.
        view = Utils.findRequiredView(source, R.id.item_recommend_trend_ad_rel, "field 'relTrendAd' and method 'doClick'");
        target.relTrendAd = Utils.castView(view, R.id.item_recommend_trend_ad_rel, "field 'relTrendAd'", RelativeLayout.class);
        relTrendAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15971, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_ad_iv, "field 'ivAd'", ImageView.class);
        target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_ad_tv, "field 'tvAdTitle'", TextView.class);
        // The topic text is both a bound field and a click source routed to doClick.
        view = Utils.findRequiredView(source, R.id.text_huati, "field 'tvHuati' and method 'doClick'");
        target.tvHuati = Utils.castView(view, R.id.text_huati, "field 'tvHuati'", TextView.class);
        tvHuatiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15972, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_readed_tv, "field 'tvReadNum'", TextView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_zannum_tv, "field 'tvZanNum'", TextView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.text_talk_num, "field 'tvCommentNum'", TextView.class);
        // The comment list and content image list use the project's scroll-view-friendly
        // RecyclerView subclass, and the lookup demands exactly that type.
        target.rcvCommentsList = Utils.findRequiredViewAsType(source, R.id.talk_recyView, "field 'rcvCommentsList'", RecyclerViewForScrollView.class);
        target.linNullTip = Utils.findRequiredViewAsType(source, R.id.lin_nullTip, "field 'linNullTip'", LinearLayout.class);
        target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
        target.swl = Utils.findRequiredViewAsType(source, R.id.trend_detail_swl, "field 'swl'", SwipeRefreshLayout.class);
        target.relNotExist = Utils.findRequiredViewAsType(source, R.id.rela_nullTip, "field 'relNotExist'", RelativeLayout.class);
        target.ivZanListMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'ivZanListMore'", ImageView.class);
        target.rcvContentImags = Utils.findRequiredViewAsType(source, R.id.list_img, "field 'rcvContentImags'", RecyclerViewForScrollView.class);
        // Only the like-list row is clickable; the like count, avatar list and more icon inside it
        // are bound without listeners.
        view = Utils.findRequiredView(source, R.id.lin_zan_list1, "field 'linZanList' and method 'doClick'");
        target.linZanList = Utils.castView(view, R.id.lin_zan_list1, "field 'linZanList'", LinearLayout.class);
        linZanListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15973, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        target.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
        // The like icon is bound to a field and forwards its clicks to doClick.
        view = Utils.findRequiredView(source, R.id.img_wennuan, "field 'ivLike' and method 'doClick'");
        target.ivLike = Utils.castView(view, R.id.img_wennuan, "field 'ivLike'", ImageView.class);
        ivLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15974, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        target.edCommentContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edCommentContent'", EditText.class);
        target.linCommentSend = Utils.findRequiredViewAsType(source, R.id.trend_disscuss_send_lin, "field 'linCommentSend'", LinearLayout.class);
        target.linBottomLikeShare = Utils.findRequiredViewAsType(source, R.id.trend_disscuss_bottom_img_lin, "field 'linBottomLikeShare'", LinearLayout.class);
        target.mEmoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'mEmoticonPickerView'", EmoticonPickerView.class);
        // Tapping the emoji icon reaches doClick, while the picker itself is only bound as a
        // field.
        view = Utils.findRequiredView(source, R.id.publish_emoji_iv, "field 'ivChooseEmoji' and method 'doClick'");
        target.ivChooseEmoji = Utils.castView(view, R.id.publish_emoji_iv, "field 'ivChooseEmoji'", ImageView.class);
        ivChooseEmojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15975, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", MyScrollview.class);
        target.tvShowAllComment = Utils.findRequiredViewAsType(source, R.id.text_show_all, "field 'tvShowAllComment'", TextView.class);
        target.flAds = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'flAds'", FrameLayout.class);
        target.vpAds = Utils.findRequiredViewAsType(source, R.id.vp_ads, "field 'vpAds'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
        target.tvNoComments = Utils.findRequiredViewAsType(source, R.id.tv_no_comments, "field 'tvNoComments'", TextView.class);
        target.iv_fm = Utils.findRequiredViewAsType(source, R.id.iv_fm, "field 'iv_fm'", ImageView.class);
        target.llHasLoad = Utils.findRequiredViewAsType(source, R.id.ll_has_load, "field 'llHasLoad'", LinearLayout.class);
        target.vLoading = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'vLoading'", LogoLoadingView.class);
        // Send, back, right and share are listener-only bindings: their descriptions mention just
        // the method, and nothing is assigned on the activity.
        view = Utils.findRequiredView(source, R.id.trend_disscuss_send_tv, "method 'doClick'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15976, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        // The back button is kept only in backView so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.image_back, "method 'doClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15977, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        // The right-side title button follows the same listener-only pattern as send and back.
        view = Utils.findRequiredView(source, R.id.image_right, "method 'doClick'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15968, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
        // Share is the last listener attached; if any earlier required lookup throws, this point
        // is never reached.
        view = Utils.findRequiredView(source, R.id.img_share, "method 'doClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 15969, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                target.doClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A supported patch call makes unbind return before the null check, leaving every field
        // and listener in place.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 15966, new Class[0], Void.TYPE).isSupported)
            return;
        TrendsDetailActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nulls mirror the constructor's field assignments, so any view added to the
        // constructor needs a matching line here.
        target.tvTrendInfoTitle = null;
        target.tvUserName = null;
        target.ivUserHead = null;
        target.ivSex = null;
        target.tvTime = null;
        target.tvFrom = null;
        target.tvGuanzhu = null;
        target.tvContent = null;
        target.rcvZanListImag = null;
        target.relTrendAd = null;
        target.ivAd = null;
        target.tvAdTitle = null;
        target.tvHuati = null;
        target.tvReadNum = null;
        target.tvZanNum = null;
        target.tvCommentNum = null;
        target.rcvCommentsList = null;
        target.linNullTip = null;
        target.linContent = null;
        target.swl = null;
        target.relNotExist = null;
        target.ivZanListMore = null;
        target.rcvContentImags = null;
        target.linZanList = null;
        target.linComment = null;
        target.ivLike = null;
        target.edCommentContent = null;
        target.linCommentSend = null;
        target.linBottomLikeShare = null;
        target.mEmoticonPickerView = null;
        target.ivChooseEmoji = null;
        target.myScrollView = null;
        target.tvShowAllComment = null;
        target.flAds = null;
        target.vpAds = null;
        target.circleIndicator = null;
        target.tvNoComments = null;
        target.iv_fm = null;
        target.llHasLoad = null;
        target.vLoading = null;

        // Detaching each listener breaks the chain from view to anonymous listener to activity.
        // The stored references are then dropped. This needs every stored view to be non-null,
        // which the constructor guarantees because each one comes from a required lookup.
        ivUserHeadView.setOnClickListener(null);
        ivUserHeadView = null;
        tvGuanzhuView.setOnClickListener(null);
        tvGuanzhuView = null;
        relTrendAdView.setOnClickListener(null);
        relTrendAdView = null;
        tvHuatiView.setOnClickListener(null);
        tvHuatiView = null;
        linZanListView.setOnClickListener(null);
        linZanListView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView = null;
        ivChooseEmojiView.setOnClickListener(null);
        ivChooseEmojiView = null;
        // The listener-only views are released the same way as the field-backed ones.
        sendView.setOnClickListener(null);
        sendView = null;
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
