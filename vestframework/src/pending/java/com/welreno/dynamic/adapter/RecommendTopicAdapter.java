/*
 * RecyclerView adapter that binds each TopicItem to a card showing a rounded-corner image and its
 * title. The image is decoded at a fixed 270×150 and center-cropped, and only a failed load falls
 * back to the default image. Row clicks go to an optional listener, along with the holder's
 * position at click time. addTopic/removeTopic change the caller's list in place and notify only
 * that one slot.
 */
package com.welreno.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydl_image.transform.CornerTransform;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.TopicItem;

import java.util.List;

/**
 * 可能感兴趣的话题
 */

public class RecommendTopicAdapter extends RecyclerView.Adapter<RecommendTopicViewHolder> {

    /**
     * Held by reference; changes made outside the adapter show only after a notify call.
     */
    protected List<TopicItem> topics;
    protected Context context;
    protected LayoutInflater inflater;
    private TopicItemClickListener itemListener;


    public RecommendTopicAdapter(List<TopicItem> topics, Context context) {
        this.context = context;
        this.topics = topics;
        inflater = LayoutInflater.from(context);
    }

    public void addTopic(int pos, TopicItem topic) {
        // pos must be in 0..size; otherwise List.add throws and nothing is notified.
        topics.add(pos, topic);
        notifyItemInserted(pos);
    }

    public void removeTopic(int pos) {
        // Removes by index; an index outside 0..size-1 throws.
        topics.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void onBindViewHolder(final RecommendTopicViewHolder holder, int position) {
        TopicItem model = topics.get(position);

        String img_bg_url = model.getImg_bg_url();//图片
        String topic_title = model.getTopic_title();//话题

        // With no placeholder set, only the error drawable is named, for a failed load; override
        // fixes the decode size before centerCrop fills it.
        ImageLoader2.with(context)
                .load(img_bg_url)
                .error(R.drawable.dynamic_default_img)
                .transform(new CornerTransform(context))
                .override(270, 150)
                .centerCrop()
                .into(holder.image);
        holder.title.setText(topic_title);
        setupItemClick(holder);

    }

    @Override
    public RecommendTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.dynamic_item_recommend_topic, parent, false);
        return new RecommendTopicViewHolder(v);
    }

    protected void setupItemClick(final RecommendTopicViewHolder holder) {
        // No handler is attached while the listener is null, so a listener set later reaches only
        // rows bound after that.
        if (itemListener == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens rather than at bind time, so it stays right after
                // inserts and removals.
                int position = holder.getLayoutPosition();
                itemListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the discussion adapter, this one has no cap: every topic in the list is shown.
        return topics.size();
    }

    public void setItemListener(TopicItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface TopicItemClickListener {
        void onItemClick(View view, int position);
    }
}
