/*
 * Lists the titles of recommended trends, one row per item. Tapping a title opens that trend's
 * detail page. The divider is hidden on the last row.
 */
package com.welreno.dynamic.trendList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.RecommendTrend;
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity;

import java.util.List;

public class RecommendTopAdapter<T extends RecommendTrend> extends RecyclerView.Adapter<BaseViewHolder>{

    private Context context;
    private List<T> items;

    public RecommendTopAdapter(List<T> items, Context context) {
        this.context = context;
        this.items = items;
    }

    /*没有data数据的构造函数*/
    public RecommendTopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the reference only; the list is redrawn only after the caller notifies the adapter
     * of the change.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_item_last_trend_top, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        if (items != null && items.size() > 0){
            holder.setText(R.id.text_title,items.get(position).getTitle());
            holder.setOnClickListener(R.id.text_title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The id is parsed from its stored form into an Integer; a parse
                                // failure is caught and printed, so the tap then does nothing.
                                TrendsDetailActivity.startWithFlags(context, Integer.valueOf(items.get(holder.getAdapterPosition()).getId()),false,false,false,false,0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        // Hides the divider under the final row, so the list does not end in a stray line.
        if (position == items.size()-1){
            holder.setVisible(R.id.line,false);
        }

    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }
}
