/*
 * A BaseAdapter over a fixed list of actions for one grid page. getView reuses a recycled view
 * when it is given one and fills its single TextView with the action's title resource and an icon
 * above the text.
 */
package com.welreno.uikit.business.session.module.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;

import java.util.List;

/** One page of the input's actions: each action's icon above its title. */
public class ActionsGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<BaseAction> actions;

    public ActionsGridAdapter(Context context, List<BaseAction> actions) {
        this.context = context;
        // The list is held as passed in, so a change to it shows on the next redraw.
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.im_nim_actions_item_layout, parent, false);
        BaseAction action = actions.get(position);
        TextView title = item.findViewById(R.id.textView);
        // setText with an int takes a string resource id, so getTitleId must answer a valid one.
        title.setText(action.getTitleId());
        // The compound drawable slots are left, top, right and bottom. A 0 clears its slot, so
        // only the top icon shows and a recycled view's old icon is replaced.
        title.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        return item;
    }
}
