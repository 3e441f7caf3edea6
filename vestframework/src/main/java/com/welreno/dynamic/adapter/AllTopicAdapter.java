/*
 * RecyclerView adapter that binds TopicItem rows to an image, a title, post and follower counts,
 * and a follow button shown only for topics not yet followed. Clicks on the row and on the follow
 * button go to optional listeners, which receive the holder's position at click time. The adapter
 * keeps the caller's list itself: addTopic/removeTopic change it and notify one slot, while
 * setTopics swaps the whole list and rebinds everything.
 */
package com.welreno.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydl_image.module.ImageLoader2;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.TopicItem;

import java.util.List;

public class AllTopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {

    /**
     * Held by reference, so outside changes to this list reach the screen only after a notify
     * call.
     */
    protected List<TopicItem> topics;

    protected Context context;

    protected LayoutInflater inflater;

    private FocusClickListener focusListener;

    private TopicItemListener itemListener;

    public AllTopicAdapter(List<TopicItem> topics, Context context) {
        this.context = context;
        this.topics = topics;
        inflater = LayoutInflater.from(context);
    }

    /**
     * pos must be in 0..size, or List.add throws before any notify happens.
     */
    public void addTopic(int pos, TopicItem topic) {
        // The topic is inserted at pos, the same slot the notify uses.
        topics.add(pos, topic);
        notifyItemInserted(pos);
    }

    /**
     * The int argument selects List.remove(int), removing by index; an index outside 0..size-1
     * throws.
     */
    public void removeTopic(int pos) {
        topics.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * No diff is known for the new list, so every row is rebound.
     */
    public void setTopics(List<TopicItem> list) {
        this.topics = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, int position) {

        TopicItem model = topics.get(position);

        String img = model.getImg_bg_url();//图片
        String topic_title = model.getTopic_title();//话题
        String trend_num = model.getTrend_num();//动态数
        String focus_num = model.getFocus_num();//关注数
        String focus_status = model.getFocus_state();//是否关注 1 是 2 否

        // Placeholder and error use the same default image, so a pending or failed load looks the
        // same.
        ImageLoader2.with(context).load(img).placeholder(R.drawable.dynamic_default_img).error(R.drawable.dynamic_default_img).into(holder.topicIv);
        holder.titleTv.setText(topic_title);
        // For example, trend_num "12" shows "动态 12"; a null count shows "动态 null", since %s prints
        // null as text.
        holder.trendNumTv.setText(String.format("动态 %s", trend_num));
        holder.focusNumTv.setText(String.format("关注 %s", focus_num));
        // Any other value, null included, leaves the button's visibility as a recycled holder last
        // had it.
        if ("1".equals(focus_status)){
            holder.trendFocusRel.setVisibility(View.GONE);
        }else if ("2".equals(focus_status)){
            holder.trendFocusRel.setVisibility(View.VISIBLE);
            holder.trendFocusTv.setText("+ 关注");
        }

        // Listeners are attached on each bind only when already set, so a listener set later
        // reaches only rows bound afterwards.
        setupItemClick(holder);

        setupFocusClick(holder);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.dynamic_item_alltopic, parent, false);
        return new TopicViewHolder(v);
    }

    protected void setupFocusClick(final TopicViewHolder holder) {
        if (focusListener == null) return;
        holder.trendFocusRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // reflects inserts and removals made since.
                int position = holder.getLayoutPosition();
                focusListener.onFocusClick(holder.trendFocusRel, position);
            }
        });
        holder.trendFocusRel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                focusListener.onFocusLongClick(holder.trendFocusRel, position);
                // Returning false leaves the long press unconsumed, so the normal click listener
                // also fires when the finger lifts.
                return false;
            }
        });
    }

    protected void setupItemClick(final TopicViewHolder holder) {
        if (itemListener == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                itemListener.onItemClick(holder.itemView, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                itemListener.onItemLongClick(holder.itemView, position);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void setItemListener(TopicItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setFocusListener(FocusClickListener listener) {
        this.focusListener = listener;
    }


    public interface TopicItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface FocusClickListener {
        void onFocusLongClick(View view, int position);

        void onFocusClick(View view, int position);
    }

}
