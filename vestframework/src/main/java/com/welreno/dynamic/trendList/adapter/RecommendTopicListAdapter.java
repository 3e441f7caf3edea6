/*
 * Shows recommended topics as rows, each with a title and a background image. Tapping a row first
 * sends a "Theme_click" analytics event with the topic's title and id, then opens
 * OldTopicDetailActivity with that topic id. The topic list can be replaced through setDatas.
 */
package com.welreno.dynamic.trendList.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.utils.Analytics;
import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.TopicItem;
import com.welreno.dynamic.topic.topicDetail.OldTopicDetailActivity;

import java.util.List;

@Deprecated
public class RecommendTopicListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {

    private List<TopicItem> topics;
    private Context context;

    public RecommendTopicListAdapter(Context context, List<TopicItem> topics) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_item_recommend_topic, parent, false);
        return new BaseViewHolder(view, context, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is skipped for a null or empty list; getItemCount reports 0 in that case anyway.
        if (topics != null && topics.size() > 0) {
            holder.setText(R.id.item_recommend_topic_tv, topics.get(position).getTopic_title());
            holder.setImageUrl(R.id.item_recommend_topic_iv, topics.get(position).getImg_bg_url());
            holder.setOnClickListener(R.id.recommend_topic_rel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is taken when the tap happens, so the analytics event
                            // and the launched page use the row's current topic even if the list
                            // shifted after binding.
                            int pos = holder.getAdapterPosition();
                            // The event is sent before the activity starts, so each tap is logged
                            // once whatever the launch does next.
                            Analytics.get().builder()
                                    .put("theme_name", topics.get(pos).getTopic_title())
                                    .put("theme_ID", topics.get(pos).getTopic_id())
                                    .send("Theme_click");
                            Intent intent = new Intent();
                            intent.setClass(context, OldTopicDetailActivity.class);
                            intent.putExtra("topic_id", topics.get(pos).getTopic_id());
                            // Required because the stored Context may not be an Activity, and
                            // Android refuses to start an activity from such a Context without a
                            // new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        if (topics != null && topics.size() > 0) {
            return topics.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Swaps the list reference only; the caller must notify the adapter for the new topics to
     * show.
     */
    public void setDatas(List<TopicItem> topicInfo) {
        this.topics = topicInfo;
    }
}
