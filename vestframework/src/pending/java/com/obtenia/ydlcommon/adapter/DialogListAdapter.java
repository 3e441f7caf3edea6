/*
 * Lists plain strings in a dialog, one row per string, with optional text tinting and row clicks
 * and long presses reported to a single listener. The list is held by reference, so addItem and
 * removeItem edit the caller's list and notify the matching row.
 */
package com.obtenia.ydlcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.R;

import java.util.List;

public class DialogListAdapter extends RecyclerView.Adapter<DialogViewHolder> {

    private ItemClickListener itemListener;
    protected Context context;
    protected LayoutInflater inflater;
    protected List<String> items;
    /**
     * Zero means keep the color from the row layout; any other value is applied on every bind.
     */
    protected int textColor;

    public DialogListAdapter(List<String> items, int textColor, Context context) {
        this.context = context;
        this.items = items;
        this.textColor = textColor;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The item is inserted at the given position, and the view is notified of that same
     * position.
     */
    public void addItem(int position, String item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // Throws for an index outside 0..size-1 before anything is notified.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(final DialogViewHolder holder, int position) {
        String text = items.get(position);
        if (textColor != 0) holder.text.setTextColor(textColor);
        holder.text.setText(text);
        setItemListeners(holder);
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.platform_item_dialog_list, parent, false);
        return new DialogViewHolder(root);
    }

    protected void setItemListeners(final DialogViewHolder holder) {
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read when clicked, so it follows inserts and removals made since
                    // the bind.
                    int position = holder.getLayoutPosition();
                    itemListener.onItemClick(holder.itemView, position);

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getLayoutPosition();
                    itemListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no ordinary click fires after it,
                    // unlike the handlers in PublishImageAdapter.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only rows bound after this call get handlers, since listeners are attached in
     * onBindViewHolder.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
