/*
 * Binds one like-and-reply row. The layout is inflated and its five child views are cached once in
 * the constructor. setData can then fill the row again for each item: the avatar loads as a
 * circle, with the same placeholder image shown while loading and on error, and the name, time and
 * content texts are set as given.
 */
package com.welreno.dynamic.thank.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydl_image.transform.CircleTransform;
import com.welreno.dynamic.R;

import reply.ZanReplyItem;

/**
 * 点赞回复 Item View
 */
public class ZanReplyListItemView extends LinearLayout {

    private ImageView avatarView;
    private TextView zanNumText;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;

    public ZanReplyListItemView(Context context) {
        super(context);
        // Inflating into this must come before initViews, which looks the child views up under
        // this view.
        inflate(context, R.layout.dynamic_ui_zan_reply_list, this);
        initViews(this);
    }

    private void initViews(View rootView) {
        avatarView = rootView.findViewById(R.id.sdv_head);
        zanNumText = rootView.findViewById(R.id.tv_zan_num);
        nameText = rootView.findViewById(R.id.tv_name);
        timeText = rootView.findViewById(R.id.tv_time);
        contentText = rootView.findViewById(R.id.tv_content);
    }

    /**
     * item must not be null. Every field of a previous item is overwritten, so a row can be
     * rebound to another item.
     */
    public void setData(ZanReplyItem item) {
        ImageLoader2.with(getContext())
                .load(item.head)
                .transform(new CircleTransform(getContext()))
                .placeholder(R.drawable.dynamic_head_place_hold_pic)
                .error(R.drawable.dynamic_head_place_hold_pic)
                .into(avatarView);
        // A count of exactly "0" is shown as blank; other counts are shown as they are.
        // item.num must not be null here.
        if (item.num.equals("0")) {
            zanNumText.setText("");
        } else {
            zanNumText.setText(item.num);
        }
        nameText.setText(item.name);
        timeText.setText(item.time);
        contentText.setText(item.content);
    }
}
