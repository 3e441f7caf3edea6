/*
 * Binds every chat row in two steps: convert fills the shared frame (time, name, side and failed
 * mark), then inflates the subclass's layout into the content slot and calls bindContentView.
 * Subclasses supply only getContentResId and bindContentView and read message and view, which
 * convert sets before calling them.
 */
package com.welreno.uikit.business.session.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.nimbase.common.ui.recyclerview.holder.BaseViewHolder;
import com.welreno.nimbase.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.welreno.nimbase.impl.cache.UserInfoCache;
import com.welreno.uikit.business.session.module.list.MsgAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A message row of the chat (layout im_nim_message_item): its time when the list shows it, the sender's name,
 * the message's own content (the subclass's layout) on the sender's side, and a failed mark.
 */
public abstract class MessageViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    /**
     * Set by convert to the content frame holding the inflated layout, so findViewById searches
     * only that part of the row.
     */
    protected View view;
    protected IMMessage message;

    public MessageViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    protected abstract void bindContentView();

    /** Tips sit in the middle with no name. */
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        message = data;
        // The cast holds only when the holder's adapter is a MsgAdapter; any other adapter throws
        // ClassCastException here.
        MsgAdapter adapter = (MsgAdapter) getAdapter();
        TextView time = holder.getView(R.id.message_item_time);
        time.setVisibility(adapter.isTimeVisible(data) ? View.VISIBLE : View.GONE);
        // Set even when the time is hidden: month-day and 24-hour time, in the device's time zone.
        time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(data.getTime())));

        boolean out = data.getDirect() == MsgDirectionEnum.Out;
        TextView name = holder.getView(R.id.message_item_nickname);
        UserInfo user = UserInfoCache.getInstance().getUserInfo(data.getFromAccount());
        // Without a cached user or name, the raw account id shows.
        name.setText(user != null && user.getName() != null ? user.getName() : data.getFromAccount());
        name.setVisibility(out || isMiddleItem() ? View.GONE : View.VISIBLE);

        LinearLayout body = holder.getView(R.id.message_item_body);
        body.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL : out ? Gravity.END : Gravity.START);
        FrameLayout content = holder.getView(R.id.message_item_content);
        // Each bind empties the slot before inflating, so a rebound row never holds two copies of
        // its layout; inflate with attach returns the parent, which is why view is the frame
        // itself.
        content.removeAllViews();
        view = LayoutInflater.from(content.getContext()).inflate(getContentResId(), content, true);
        holder.getView(R.id.message_item_alert).setVisibility(data.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindContentView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException where the result is
        // assigned.
        return (T) view.findViewById(id);
    }
}
