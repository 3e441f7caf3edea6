/*
 * Backs a list with its own copy of ZanReplyItem rows: setDataList replaces them, addDataList
 * appends a further page, and getView draws each one with a ZanReplyListItemView.
 */
package com.welreno.dynamic.thank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welreno.dynamic.thank.view.ZanReplyListItemView;

import java.util.ArrayList;
import java.util.List;

import reply.ZanReplyItem;

/** The thanks given to an answer, one row each, in the thank page's list. */
public class QuestionBundle extends BaseAdapter {
    private final Context context;
    private final List<ZanReplyItem> items = new ArrayList<>();

    public QuestionBundle(Context context) {
        this.context = context;
    }

    public void setDataList(List<ZanReplyItem> list) {
        // Copies into the held list rather than keeping the caller's, so later changes to the
        // argument do not reach the adapter; a null list throws in addAll.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addDataList(List<ZanReplyItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ZanReplyItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a ZanReplyListItemView; anything else is
        // replaced by a new one.
        ZanReplyListItemView row = convertView instanceof ZanReplyListItemView
                ? (ZanReplyListItemView) convertView : new ZanReplyListItemView(context);
        row.setData(items.get(position));
        return row;
    }
}
