/*
 * Binds each row of a one-layout list by writing a single string into its tv_name view, chosen by
 * the type fixed at construction.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daihu.jiaolvceshi.R;

import result.ComicChapter;

/**
 * A list of one layout whose rows show one name: a chapter's name (type 1) or the item itself.
 */
public class LayoutAdapter<T> extends QuickAdapter<T, BaseViewHolder> {

    private final int type;

    public LayoutAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder, T item) {
        // With type 1 every item must be a ComicChapter or the cast throws ClassCastException; any
        // other type prints String.valueOf(item), so a null item shows "null".
        holder.setText(R.id.tv_name, type == 1 ? ((ComicChapter) item).name : String.valueOf(item));
    }
}
