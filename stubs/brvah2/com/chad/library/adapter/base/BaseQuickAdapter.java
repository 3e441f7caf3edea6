// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper,
// JitPack only): a RecyclerView adapter over one item layout, with only the members program A calls
// (setNewData sets the list, setOnItemClickListener the item click listener).
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Item clicks. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Taps on an item's child views (those given to BaseViewHolder.addOnClickListener). */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Asks for the next page (setOnLoadMoreListener's listener). */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    private RecyclerView recyclerView;
    private int emptyLayoutResId;
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreEnd;
    private com.chad.library.adapter.base.util.MultiTypeDelegate<T> typeDelegate;
    protected List<T> mData;
    private final int layoutResId;
    private OnItemClickListener onItemClick;
    private OnItemChildClickListener onItemChildClick;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** A new list. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** The item click listener. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClick = listener;
    }

    /** The listener for taps on an item's child views. */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClick = listener;
    }

    void childClick(View view, int position) {
        if (onItemChildClick != null) onItemChildClick.onItemChildClick(this, view, position);
    }

    /** The items after those shown. */
    public void addData(java.util.Collection<? extends T> items) {
        int start = mData.size();
        mData.addAll(items);
        if (start == 0) notifyDataSetChanged(); else notifyItemRangeInserted(start, items.size());
    }

    /** The list shows this adapter. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** When the last item shows, the next page is asked for. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        if (this.recyclerView == null) this.recyclerView = recyclerView;
    }

    /** A page is in; the next one may be asked for. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** No more pages. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    /** The layout shown while there are no items. */
    public void setEmptyView(int layoutResId) {
        // Without a bound RecyclerView this only keeps the layout id, whereas the library's
        // setEmptyView(int) throws until a RecyclerView is bound.
        emptyLayoutResId = layoutResId;
        emptyView = null;
        notifyDataSetChanged();
    }

    /** The empty view, inflated from its layout on first use. */
    public View getEmptyView() {
        if (emptyView == null && emptyLayoutResId != 0 && recyclerView != null) {
            emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(emptyLayoutResId, recyclerView, false);
        }
        return emptyView;
    }

    /** The delegate names each item's view type. */
    public void setMultiTypeDelegate(com.chad.library.adapter.base.util.MultiTypeDelegate<T> delegate) {
        typeDelegate = delegate;
    }

    protected boolean showsEmptyView() {
        return mData.isEmpty() && emptyLayoutResId != 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) return EMPTY_VIEW;
        return typeDelegate != null ? typeDelegate.typeOf(mData.get(position)) : super.getItemViewType(position);
    }

    /** The layout of a view type. */
    protected int layoutOf(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            View empty = getEmptyView();
            if (empty.getParent() instanceof ViewGroup) ((ViewGroup) empty.getParent()).removeView(empty);
            return (K) new BaseViewHolder(empty);
        }
        K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutOf(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClick != null && position != RecyclerView.NO_POSITION) onItemClick.onItemClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) return;
        convert(holder, mData.get(position));
        // The next page is asked for when the last item binds, and no load-more row is added,
        // unlike the library, which appends a load-more view and asks from it.
        if (position == mData.size() - 1 && loadMoreListener != null && !loading && !loadMoreEnd) {
            loading = true;
            holder.itemView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }

    @Override
    public int getItemCount() {
        // Only items count here, or 1 for the empty view; the library also counts header, footer
        // and load-more rows.
        return showsEmptyView() ? 1 : mData.size();
    }
}
