/*
 * Adapts the library's row-click callback into one typed with QuickAdapter, so handlers receive
 * the program's adapter type directly.
 */
package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import adapter.QuickAdapter;

/**
 * Click on a row of a QuickAdapter.
 */
public abstract class ItemClickListener implements OnItemClickListener {

    public abstract void onItemClick(QuickAdapter<?, ?> adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The cast throws ClassCastException if this listener is attached to an adapter that is
        // not a QuickAdapter.
        onItemClick((QuickAdapter<?, ?>) adapter, view, position);
    }
}
