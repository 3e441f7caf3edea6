/*
 * Base list adapter that fixes one item layout for the whole list, optionally with initial data,
 * and leaves binding each row to the subclass's convert.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The program's list adapter: one item layout, rows bound in convert.
 */
public abstract class QuickAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public QuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
