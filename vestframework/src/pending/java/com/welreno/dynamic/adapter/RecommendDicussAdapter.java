/*
 * RecyclerView adapter that shows at most five recommended discussion rows. Each row is drawn by
 * ExpandTextUtils from the poster's name, the replied-to name and the content. Row clicks go to an
 * optional listener, along with the holder's position at click time. Like the topic adapters, it
 * changes the caller's list directly and notifies the affected slots.
 */
package com.welreno.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.utils.ExpandTextUtils;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.RecommendedDiscuss;

import java.util.List;

public class RecommendDicussAdapter extends RecyclerView.Adapter<DiscussViewHolder> {

    protected List<RecommendedDiscuss> discusses;

    protected Context context;

    protected LayoutInflater inflater;

    private DiscussItemListener itemListener;

    public RecommendDicussAdapter(List<RecommendedDiscuss> discusses, Context context) {
        this.context = context;
        this.discusses = discusses;
        inflater = LayoutInflater.from(context);
    }

    public void addDiscuss(int pos, RecommendedDiscuss discuss) {
        // pos must be in 0..size, or List.add throws before notifying.
        discusses.add(pos, discuss);
        notifyItemInserted(pos);
    }

    public void removeDiscuss(int pos) {
        discusses.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void onBindViewHolder(final DiscussViewHolder holder, int position) {
        RecommendedDiscuss model = discusses.get(position);
        String username = model.getUser_name();//用户名称
        String replyname = model.getReply_user_name();//评论的用户名
        String content = model.getContent();//内容

        // The author name, reply name and content all go to the helper, which builds the row's
        // text with the default text color.
        ExpandTextUtils.setExpandText(context, holder.contentView, content, username, R.color.dynamic_default_text_color, replyname, 0);

        setupItemClick(holder);
    }

    @Override
    public DiscussViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.dynamic_item_discuss_list, parent, false);
        return new DiscussViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at five: a list of 8 shows 5 and a list of 3 shows 3, and items
        // past index 4 stay in the list but are never bound.
        return discusses.size() > 5 ? 5 : discusses.size();
    }

    protected void setupItemClick(final DiscussViewHolder holder) {
        // With no listener at bind time no click handler is attached, so setting a listener later
        // affects only rows bound afterwards.
        if (itemListener == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so it matches the row's place after any inserts or removals.
                int position = holder.getLayoutPosition();
                itemListener.onItemClick(holder.itemView, position);
            }
        });
    }

    public void setDiscusses(List<RecommendedDiscuss> discusses) {
        // The new list is kept by reference and every row is rebound, still under the five-row
        // cap.
        this.discusses = discusses;
        notifyDataSetChanged();
    }

    public void setItemListener(DiscussItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface DiscussItemListener {
        void onItemClick(View view, int position);
    }
}
