package com.welreno.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;
import com.welreno.dynamic.model.TopicItem;

import java.util.List;

/**
 * Recycler adapter that shows one topic title per row and forwards taps and long presses to an
 * optional listener. The list is held by reference, so changes made by the caller must be followed
 * by a notify call.
 */
public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicViewHolder>{

    protected Context context;
    protected List<TopicItem> topics;
    protected LayoutInflater inflater;

    public SelectTopicAdapter(List<TopicItem> topics, Context context) {
        this.context = context;
        this.topics = topics;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(final SelectTopicViewHolder holder, final int position) {
        final  String text=topics.get(position).getTopic_title();
        holder.titleTv.setText(text);
        // Listeners are attached at bind time, so a listener set after rows are bound only reaches
        // rows bound later.
        bindClickListeners(holder);

    }

    public void addTopic(int index, TopicItem topicItem){
        // The item is inserted at the given index, the same index the notify uses.
        topics.add(index, topicItem);
        notifyItemInserted(index);
    }

    public void removeTopic(int index){
        topics.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public SelectTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.dynamic_item_select_topic, parent, false);
        return new SelectTopicViewHolder(layout);
    }

    protected void bindClickListeners(final SelectTopicViewHolder holder) {
        if(itemClickListener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after inserts or removals without a rebind.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the plain click may
                    // also fire.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    private SelectTopicClickListener itemClickListener;

    public void setItemClickListener(SelectTopicClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SelectTopicClickListener{
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }
}
