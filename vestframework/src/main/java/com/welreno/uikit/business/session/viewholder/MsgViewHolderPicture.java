/*
 * Loads an image message's picture into the row, preferring the copy on this device.
 */
package com.welreno.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.welreno.uikit.business.session.helper.MsgBkImageView;

/** A picture message: the picture, from its file where this device sent it, else from its address on the IM server. */
public class MsgViewHolderPicture extends MessageViewHolderBase {
    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_nim_message_item_picture;
    }

    @Override
    protected void bindContentView() {
        MsgBkImageView picture = findViewById(R.id.message_item_thumb_thumbnail);
        // The cast relies on the registry routing only image messages to this row.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        // The local path is used only when its file still exists; a null path or a deleted file
        // falls back to the attachment's URL.
        String path = attachment.getPath() != null && new java.io.File(attachment.getPath()).exists() ? attachment.getPath() : attachment.getUrl();
        ImageLoader2.load(picture.getContext(), path, picture);
    }
}
