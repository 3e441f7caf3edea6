/*
 * Shows strings as rows of a dialog list, one TextView per row. onCreateViewHolder inflates each
 * row. onBindViewHolder sets the row's text and then attaches click and long-click handlers that
 * pass the row view and its position to the listener. addItem and removeItem change the held list
 * and notify that same position, which keeps the list and the RecyclerView in step.
 */
package com.welreno.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;

import java.util.List;

/**
 * Single-text list adapter for dialogs; a textColor of 0 keeps the layout's own color.
 */
public class DialogListAdapter extends RecyclerView.Adapter<DialogViewHolder> {

    /**
     * Held by reference, not copied. Changes made outside addItem and removeItem need a matching
     * notify call from the caller.
     */
    protected List<String> items;
    protected int textColor;
    protected Context context;
    protected LayoutInflater inflater;
    private DialogItemListener itemListener;

    public DialogListAdapter(List<String> items, int textColor, Context context) {
        this.context = context;
        this.items = items;
        this.textColor = textColor;
        inflater = LayoutInflater.from(context);
    }

    /**
     * pos must lie in 0..size. Outside that range the list throws before any notify is sent.
     */
    public void addItem(int pos, String text) {
        items.add(pos, text);
        notifyItemInserted(pos);
    }

    /**
     * Removes by index, not by value, because pos is a primitive int.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void onBindViewHolder(final DialogViewHolder holder, int position) {
        String text = items.get(position);
        // A holder recycled from the same adapter already has this color, so skipping the call
        // when 0 is consistent within one adapter.
        if (textColor != 0) holder.textView.setTextColor(textColor);
        holder.textView.setText(text);
        setupItemClick(holder);
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.dynamic_item_dialog_list, parent, false);
        return new DialogViewHolder(v);
    }


    protected void setupItemClick(final DialogViewHolder holder) {
        // No listener means no handlers, so setItemListener must be called before items are bound.
        if (itemListener == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a recycled holder reports the row it currently shows.
                int position = holder.getLayoutPosition();
                itemListener.onItemClick(holder.itemView, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                itemListener.onItemLongClick(holder.itemView, position);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemListener(DialogItemListener itemListener) {
        this.itemListener = itemListener;
    }


    public interface DialogItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
