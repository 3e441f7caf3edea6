/*
 * Holds the one text view of a dialog list row, looked up by id once when the holder is built so
 * binding code can reuse it.
 */
package com.welreno.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welreno.dynamic.R;

public class DialogListViewHolder extends RecyclerView.ViewHolder {
    TextView dialogTv;

    public DialogListViewHolder(View itemView) {
        super(itemView);
        dialogTv = itemView.findViewById(R.id.item_dialog_tv);
    }
}
