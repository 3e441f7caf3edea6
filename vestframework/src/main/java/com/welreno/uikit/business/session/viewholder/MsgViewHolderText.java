/*
 * Fills the text layout with getContent and colours it by direction; the base class has already
 * placed the bubble on the sender's side.
 */
package com.welreno.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.welreno.im.R;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** A text message: its text in a bubble of the sender's colour. */
public class MsgViewHolderText extends MessageViewHolderBase {
    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_nim_message_item_text;
    }

    @Override
    protected void bindContentView() {
        TextView text = findViewById(R.id.nim_message_item_text_body);
        text.setText(message.getContent());
        // Outgoing messages take the out colour; incoming and any other direction take the in
        // colour.
        text.setBackgroundResource(message.getDirect() == MsgDirectionEnum.Out
                ? R.color.im_message_out_bg : R.color.im_message_in_bg);
    }
}
