/*
 * Reads the attachment's JSON and draws a card from its "data" object: the title, else the
 * content, else a fixed unknown text, plus a link word shown only when present.
 */
package com.welreno.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welreno.im.R;
import com.welreno.im.session.extension.CustomAttachment;
import com.welreno.nimbase.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A custom message: its card, showing the card's title (or text) and its link word from the card's data; a
 * custom message the app's parser does not know shows as an unknown card.
 */
public class MsgViewHolderCard extends MessageViewHolderBase {
    public MsgViewHolderCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_nim_message_item_card;
    }

    @Override
    protected void bindContentView() {
        TextView title = findViewById(R.id.message_item_card_title);
        TextView link = findViewById(R.id.message_item_card_link);
        // An attachment that is not a CustomAttachment, null included, gets the unknown title with
        // the link hidden, and nothing is parsed.
        if (!(message.getAttachment() instanceof CustomAttachment)) {
            title.setText(R.string.im_unknown_card);
            link.setVisibility(View.GONE);
            return;
        }
        // Only the "data" object is read; when it is missing, data is null and the row falls back
        // to the unknown title with no link.
        JSONObject data = JSON.parseObject(message.getAttachment().toJson(false)).getJSONObject("data");
        String text = data == null ? null : data.getString("title");
        // For data {"title":"","content":"Hi"} the title shows "Hi".
        if (TextUtils.isEmpty(text) && data != null) text = data.getString("content");
        title.setText(TextUtils.isEmpty(text) ? title.getContext().getString(R.string.im_unknown_card) : text);
        String word = data == null ? null : data.getString("linkWord");
        link.setText(word);
        link.setVisibility(TextUtils.isEmpty(word) ? View.GONE : View.VISIBLE);
    }
}
