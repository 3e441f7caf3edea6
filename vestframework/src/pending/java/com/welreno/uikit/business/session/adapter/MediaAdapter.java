/*
 * Shows a media gallery from one flat list that mixes month headers and image or video thumbnails.
 * An item whose showTime flag is set is drawn as a header with its time formatted as year and
 * month; any other item shows its message's thumbnail. Tapping a thumbnail opens the picture or
 * video viewer for that message. The flag alone picks the view type, so the caller decides where
 * the headers go.
 */
package com.welreno.uikit.business.session.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;
import com.welreno.nimbase.common.util.sys.DateUtils;
import com.welreno.uikit.business.session.activity.WatchMessagePictureActivity;
import com.welreno.uikit.business.session.activity.WatchVideoActivity;
import com.welreno.uikit.business.session.viewholder.media.DateViewHolder;
import com.welreno.uikit.business.session.viewholder.media.MediaViewHolder;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MediaItem> items;

    /**
     * The list is kept by reference and read directly by position.
     */
    public MediaAdapter(Context context, List<MediaItem> items){
        this.context = context;
        this.items = items;
    }

    /**
     * Row model; the constructor does not set time, so it stays 0 until setTime is called, and
     * header rows need it set to show a real month.
     */
    public static class MediaItem {
        private long time;
        private boolean showTime;
        private IMMessage  message;

        public MediaItem(IMMessage message, boolean showTime){
            this.showTime = showTime;
            this.message = message;
        }

        public IMMessage getMessage() {
            return message;
        }

        public long getTime() {
            return time;
        }

        public boolean getShowTime() {
            return showTime;
        }

        public void setShowTime(boolean showTime) {
            this.showTime = showTime;
        }

        public void setMessage(IMMessage message) {
            this.message = message;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    private static final int TYPE_DATE = 0;
    private static final int TYPE_MEDIA = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's view type comes from the item's showTime flag, and onCreateViewHolder used the
        // same rule, so each cast below matches the holder's class.
        int type = getItemViewType(position);
        if (type == TYPE_DATE) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.dateText.setText(DateUtils.formatTime(items.get(position).getTime(), "yyyy年MM月"));
        } else {
            final IMMessage message = items.get(position).getMessage();
            MsgTypeEnum msgType = message.getMsgType();
            if (msgType == MsgTypeEnum.image) {
                MediaViewHolder mediaHolder = (MediaViewHolder)holder;
                mediaHolder.videoIcon.setVisibility(View.GONE);
                // Thumbnail path is preferred over the full path; if both are empty, Glide is
                // given an empty string.
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                String url = "";
                if (!TextUtils.isEmpty(attachment.getThumbPath())) {
                    url = attachment.getThumbPath();
                } else if (!TextUtils.isEmpty(attachment.getPath())) {
                    url = attachment.getPath();
                }
                Glide.with(context).load(url).into(mediaHolder.imageView);
                mediaHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Image rows open the picture viewer and video rows open the video player,
                        // each with the row's message and false.
                        WatchMessagePictureActivity.start(context, message, false);

                    }
                });
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                MediaViewHolder mediaHolder = (MediaViewHolder)holder;
                // The play icon is shown only for video rows and hidden for image rows, because
                // recycled holders keep their last visibility.
                mediaHolder.videoIcon.setVisibility(View.VISIBLE);
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                String url = "";
                if (!TextUtils.isEmpty(attachment.getThumbPath())) {
                    url = attachment.getThumbPath();
                } else if (!TextUtils.isEmpty(attachment.getPath())) {
                    url = attachment.getPath();
                }
                Glide.with(context).load(url).into(mediaHolder.imageView);

                mediaHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WatchVideoActivity.start(context, message, false);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_nim_media_item_date, parent, false);

            return new DateViewHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_nim_media_item_normal, parent, false);

            return new MediaViewHolder(itemView);
        }
    }

    /**
     * Header detection by position, based on the same showTime rule as getItemViewType.
     */
    public boolean isDateItem(int pos) {
        return getItemViewType(pos) == MediaAdapter.TYPE_DATE;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a view type or binding with
        // null items.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showTime true means a header row and false means a media row.
        return !items.get(position).showTime ? MediaAdapter.TYPE_MEDIA : MediaAdapter.TYPE_DATE;
    }
}
