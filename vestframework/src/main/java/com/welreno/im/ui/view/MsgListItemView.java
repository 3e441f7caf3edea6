/*
 * Binds one recent-message summary to an inflated row. The constructor inflates the layout and
 * caches its three text views. setData then styles the title and content by read state, and after
 * that fills in the content, time and title.
 */
package com.welreno.im.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreno.im.R;
import com.welreno.im.bean.RecentMsgItem;

public class MsgListItemView extends LinearLayout {
    TextView contentText;
    TextView timeText;
    TextView titleText;
    private int viewType;

    public MsgListItemView(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        LinearLayout.inflate(context, R.layout.im_ui_msg_list_item, this);
        contentText = findViewById(R.id.tv_content);
        timeText = findViewById(R.id.tv_time);
        titleText = findViewById(R.id.title);
    }

    public void setData(RecentMsgItem recentMsgItem) {
        // Only is_read equal to 2 counts as read, which clears the title's drawables and uses the
        // lighter colors; any other value, such as 0 or 1, puts the red dot to the right of the
        // title and uses the darker colors.
        if (recentMsgItem.is_read == 2) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            titleText.setTextColor(getResources().getColor(R.color.platform_color_878787));
            contentText.setTextColor(getResources().getColor(R.color.platform_color_999999));
        } else {
            titleText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.im_red_dot,0);
            titleText.setTextColor(getResources().getColor(R.color.platform_color_242424));
            contentText.setTextColor(getResources().getColor(R.color.platform_color_666666));
        }
        contentText.setText(recentMsgItem.content);
        timeText.setText(recentMsgItem.create_time);
        titleText.setText(recentMsgItem.type_title);
    }
}
