/*
 * Shows at most the first three comments of a trend as rows of a RecyclerView, each row formatted
 * by ExpandTextUtils from the commenter's name, optional reply target and text. A row click is
 * passed on to the listener set through setOnItemClickListener, if one is set, with the row's
 * current adapter position.
 */
package com.welreno.dynamic.trendList.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.utils.ExpandTextUtils;
import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.welreno.common.tools.Logger;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.TrendData;

import java.util.List;

public class ItemCommentsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<TrendData.TrendItem.TrendComment> comments;
    private Context context;


    public ItemCommentsAdapter(Context context, List<TrendData.TrendItem.TrendComment> comments) {
        this.comments = comments;
        this.context = context;
    }

    /**
     * Null until setOnItemClickListener is called, so row clicks are ignored until then.
     */
    private OnItemClickListener listener;

    /*最多显示3条*/
    @Override
    public int getItemCount() {
        if (comments != null && comments.size() > 0) {
            // Example: 5 comments give 3 rows and 2 comments give 2, while a null or empty list
            // gives 0, so onBindViewHolder is never called for it.
            return comments.size()<=3? comments.size() : 3;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, int position) {
        TrendData.TrendItem.TrendComment trendComment = comments.get(position);
        // name and content are trimmed directly, so they must be non-null; to_name is optional and
        // becomes null when empty.
        String name = trendComment.name.trim();
        String toName = !TextUtils.isEmpty(trendComment.to_name) ? trendComment.to_name.trim() : null;
        String comment = trendComment.content.trim();
        Logger.log("comment: " + comment + " toName: " + toName);
        ExpandTextUtils.setCommentText(context, (TextView) viewHolder.getView(R.id.item_dicuss_tv), comment, name, toName,0);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it follows inserts or removals made after binding.
                    listener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            }
        });

    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_item_discuss_list, parent, false);
        return new BaseViewHolder(view, parent.getContext(), viewType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
