/*
 * Draws each QuestionOption as a pill showing its name, blue with white text when its check flag
 * is set and pale with blue text otherwise. QuestionAdapter flips those flags on the shared option
 * objects and calls notifyDataSetChanged to restyle them.
 */
package com.welreno.uikit.business.session.view.question;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welreno.im.R;

import java.util.List;

import model.QuestionOption;

public class QuestionOneCheckAdapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {

    public QuestionOneCheckAdapter(@Nullable List<QuestionOption> data) {
        super(R.layout.left_one_check_layout_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionOption item) {
        TextView titleTv = helper.getView(R.id.tv_which_question);
        titleTv.setText(item.name);
        // Both branches set the background and the text colour, so a recycled view never keeps the
        // previous option's style.
        if(item.check){
            titleTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.im_background_18dp_1da1f2));
            titleTv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            titleTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.im_background_18dp_e8f5fe));
            titleTv.setTextColor(ContextCompat.getColor(mContext,R.color.platform_color_1DA1F2));
        }

    }

}
