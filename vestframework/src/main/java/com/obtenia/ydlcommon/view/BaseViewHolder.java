/*
 * A RecyclerView cell whose setters all return the holder, so calls chain. Each setter finds its
 * view through getView, which looks an id up once, caches it in a SparseArray, and reuses it in
 * the cell's later bindings. Picture setters load through Glide, tied to the cell's view.
 */
package com.obtenia.ydlcommon.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/** A list cell that finds its views by id once and sets their text, colour, visibility and clicks. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    private int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** A cell of a list with several kinds of rows; the kind is the adapter's. */
    public BaseViewHolder(View itemView, Context context, int viewType) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    /** The position of the item the cell shows, kept when it is bound. */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The setters need the id to be in the cell and of the type they cast to; otherwise they
     * throw.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // The root is checked first, so an id naming the row itself resolves to itemView.
            view = itemView.getId() == id ? itemView : itemView.findViewById(id);
            // A null from a missing id is stored too. SparseArray.get then returns null again, so
            // the search repeats on the next call.
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE.
     */
    public BaseViewHolder setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /** true shows the view, false hides it (gone). */
    public BaseViewHolder setVisible(int id, boolean visible) {
        // A hidden view collapses and gives up its space; use setVisibility for INVISIBLE.
        return setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public BaseViewHolder setEnabled(int id, boolean enabled) {
        getView(id).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    /** Loads the picture at url into the image view id. */
    public BaseViewHolder setImageUrl(int id, String url) {
        // Glide ties the load to the lifecycle of the cell's host and cancels any earlier load
        // into the same image view, so a recycled cell doesn't show an old row's picture.
        Glide.with(itemView).load(url).into((ImageView) getView(id));
        return this;
    }

    /** Loads a user's head picture, cut round. */
    public BaseViewHolder setAvatarImage(int id, String url) {
        // circleCrop takes a centred square of the picture and cuts it round.
        Glide.with(itemView).load(url).circleCrop().into((ImageView) getView(id));
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        getView(id).setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnTouchListener(int id, View.OnTouchListener listener) {
        getView(id).setOnTouchListener(listener);
        return this;
    }

    public BaseViewHolder setLayoutManager(int id, RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) getView(id)).setLayoutManager(layoutManager);
        return this;
    }

    public BaseViewHolder setAdapter(int id, RecyclerView.Adapter<?> adapter) {
        ((RecyclerView) getView(id)).setAdapter(adapter);
        return this;
    }
}
