/*
 * Binds a fragment's list and empty-state views to its fields, then releases them. The constructor
 * looks up four views by id under the given root and assigns them to the fragment. unbind nulls
 * those same fields, so it must come after construction and may run only once.
 */
package com.welreno.dynamic.trendList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.dynamic.R;

public class TrendListInFragment_ViewBinding implements Unbinder {
    /**
     * Static redirect handle passed to PatchProxy in unbind; when the proxy reports the call as
     * supported, unbind returns without clearing anything.
     */
    public static ChangeQuickRedirect quickRedirect;
    private com.welreno.dynamic.trendList.TrendListInFragment target;

    @UiThread
    public TrendListInFragment_ViewBinding(com.welreno.dynamic.trendList.TrendListInFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under source with the stated type, otherwise
        // ButterKnife throws, naming the field from the description string.
        target.trendsRcv = Utils.findRequiredViewAsType(source, R.id.recommend_dynamic_rcv, "field 'trendsRcv'", RecyclerView.class);
        target.mTrendNoDataIv = Utils.findRequiredViewAsType(source, R.id.trend_no_data_iv, "field 'mTrendNoDataIv'", ImageView.class);
        target.mTrendNoDataTv = Utils.findRequiredViewAsType(source, R.id.trend_no_data_tv, "field 'mTrendNoDataTv'", TextView.class);
        target.mTrendNoDataRel = Utils.findRequiredViewAsType(source, R.id.trend_no_data_rel, "field 'mTrendNoDataRel'", androidx.core.widget.NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 15645, new Class[0], Void.TYPE).isSupported)
            return;
        com.welreno.dynamic.trendList.TrendListInFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeat unbind fail at the null check instead
        // of touching a released fragment.
        this.target = null;

        target.trendsRcv = null;
        target.mTrendNoDataIv = null;
        target.mTrendNoDataTv = null;
        target.mTrendNoDataRel = null;
    }
}
