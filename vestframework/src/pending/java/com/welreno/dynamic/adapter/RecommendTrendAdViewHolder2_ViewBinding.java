/*
 * Binds and unbinds the annotated fields of RecommendTrendAdViewHolder2 for ButterKnife. The
 * constructor finds each view by its R id inside the source view, checks its type, stores it on
 * the target holder and keeps the holder for later. unbind clears that reference and then every
 * bound field, and may run only once per binding. A Robust PatchProxy check comes first in unbind
 * and can handle the call in place of its body.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.dynamic.R;

public class RecommendTrendAdViewHolder2_ViewBinding implements Unbinder {
    /**
     * Static hook that PatchProxy consults before unbind runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private RecommendTrendAdViewHolder2 holder;

    @UiThread
    public RecommendTrendAdViewHolder2_ViewBinding(RecommendTrendAdViewHolder2 target, View source) {
        this.holder = target;

        // findRequiredViewAsType throws if the view is missing or of another type; the quoted
        // field name is what appears in that error message.
        target.itemRecommendTrendUserHeadIv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_user_head_iv, "field 'itemRecommendTrendUserHeadIv'", ImageView.class);
        target.itemRecommendTrendUserNameTv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_user_name_tv, "field 'itemRecommendTrendUserNameTv'", TextView.class);
        target.itemRecommendTrendUserGenderIv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_user_gender_iv, "field 'itemRecommendTrendUserGenderIv'", ImageView.class);
        target.itemRecommendTrendTimeTv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_time_tv, "field 'itemRecommendTrendTimeTv'", TextView.class);
        target.itemRecommendTrendTitleTv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_title_tv, "field 'itemRecommendTrendTitleTv'", TextView.class);
        target.itemRecommendTrendContentTv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_content_tv, "field 'itemRecommendTrendContentTv'", TextView.class);
        target.ivAdImg = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'ivAdImg'", ImageView.class);
        target.itemRecommendTrendReadedTv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_readed_tv, "field 'itemRecommendTrendReadedTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // If the proxy reports the call as handled, return at once without touching the holder or
        // its fields.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecommendTrendAdViewHolder2 target = this.holder;
        // A null holder means unbind already ran, so a second call fails loudly instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the holder reference first is what makes any later unbind call hit the check
        // above.
        this.holder = null;

        // Nulling each view field releases the holder's references to the item's views.
        target.itemRecommendTrendUserHeadIv = null;
        target.itemRecommendTrendUserNameTv = null;
        target.itemRecommendTrendUserGenderIv = null;
        target.itemRecommendTrendTimeTv = null;
        target.itemRecommendTrendTitleTv = null;
        target.itemRecommendTrendContentTv = null;
        target.ivAdImg = null;
        target.itemRecommendTrendReadedTv = null;
    }
}
