/*
 * Draws a tip row by setting its label to the message's content; as a middle item it gets no name
 * and sits centred.
 */
package com.welreno.uikit.business.session.viewholder;

import android.widget.TextView;

import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** A tip (the client's own notes, such as a message that could not be sent): grey text in the middle. */
public class MsgViewHolderTip extends MessageViewHolderBase {
    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Read by convert in the base class: true hides the name and centres the body whatever the
     * direction.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_nim_message_item_tip;
    }

    @Override
    protected void bindContentView() {
        ((TextView) findViewById(R.id.message_item_tips_label)).setText(message.getContent());
    }
}
