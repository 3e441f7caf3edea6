/*
 * Renders a question-and-answer chat list with seven item types: plain left text, the user's
 * right-hand reply with avatar, single choice, multiple choice, note, single choice with hint, and
 * an image with an optional link. Each choice type builds a fresh QuestionOneCheckAdapter grid
 * over the question's QuestionOption objects, and clicks write check flags into those objects.
 * Answers and other-option events are reported through the QuestionListener, which must be set
 * with setAnswerListener before any choice or note click arrives. The enabled flags on each
 * QuestionItem decide whether its option list and buttons are shown.
 */
package com.welreno.uikit.business.session.view.question;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.welreno.avchatkit.AvChatContextHolder;
import com.welreno.im.R;
import com.blankj.utilcode.util.SpanUtils;
import com.welreno.im.router.ImRouter;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics.StatisticsTracker;
import model.QuestionOption;

public class QuestionAdapter extends BaseMultiItemQuickAdapter<QuestionItem, BaseViewHolder> {
    private QuestionListener answerListener;

    /**
     * Option names longer than this switch the option grid from two columns to one.
     */
    private int textLengthLimit = 6; //长度大于6即算为长文本

    public QuestionAdapter(List<QuestionItem> data) {
        super(data);
        // These type ids match the cases in convert, and types 3 and 6 share the single-choice
        // layout.
        addItemType(1, R.layout.item_left_text_layout);
        addItemType(2, R.layout.item_right_text_layout);
        addItemType(3, R.layout.item_left_one_check_layout);
        addItemType(4, R.layout.item_left_more_check_layout);
        addItemType(5, R.layout.item_left_describe_layout);
        addItemType(6, R.layout.item_left_one_check_layout);
        addItemType(6, R.layout.item_left_one_check_layout); // 带提示的单选题同样使用item_left_one_check_layout
        addItemType(7, R.layout.item_left_img_url_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_left_text, item.leftText);
                break;
            case 2:
                // With a sub text, SpanUtils joins the reply and the sub text with a line break
                // pair and a line height of 10.
                if (TextUtils.isEmpty(item.rightSubText)) {
                    helper.setText(R.id.tv_right_text, item.rightText);
                } else {
                    SpanUtils.with((TextView) helper.getView(R.id.tv_right_text))
                            .append(item.rightText)
                            .append("\r\n\n")
                            .setLineHeight(10)
                            .append(item.rightSubText)
                            .create();
                }
                ImageView headImg = helper.getView(R.id.iv_header);
                String imgUrl = ImRouter.INSTANCE.getUserInfo().getHead();
                // The avatar URL comes from the current user's info, and with a null URL no image
                // load is started.
                if (imgUrl != null) {
                    ImageLoader2.with(mContext)
                            .load(imgUrl)
                            .dontAnimate()
                            .placeholder(R.drawable.platform_head_place_hold_pic)
                            .error(R.drawable.platform_head_place_hold_pic).into(headImg);
                }
                break;
            case 3:
                bindOneChoice(helper, item);
                break;
            case 6: // 带提示的单选题使用带提示的单选题适配器
                bindSingleChoiceWithHint(helper, item);
                break;
            case 4:
                bindMoreChoice(helper, item);
                break;
            case 5:
                bindNoteItem(helper, item);
                break;
            case 7:
                helper.setText(R.id.multiple_type7_title, item.question.name);
                final ImageView imageView = helper.getView(R.id.image);
                final LinearLayout jumpUrl = helper.getView(R.id.jump_url);
                // No image load is started when the question has no image.
                if (item.question.image != null) {
                    ImageLoader2.with(mContext).load(item.question.image)
                            .dontAnimate()
                            .into(imageView);
                }

                // The link row appears only for a non-empty url. Tapping it logs a tracking event
                // with the paper id and opens the url in NewH5Activity.
                if (!TextUtils.isEmpty(item.question.url)) {
                    helper.setVisible(R.id.jump_url, true);
                    jumpUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsTracker.INSTANCE.trackEvent("daoyi_consult_assess_page|leave_click", item.question.questionPaperId);
                            NewH5Activity.launch(mContext, new H5Params(item.question.url, ""));
                        }
                    });
                } else {
                    helper.setVisible(R.id.jump_url, false);
                }
                break;
        }
    }

    /**
     * 渲染笔记类型的item
     *
     * @param helper
     * @param item
     */
    private void bindNoteItem(BaseViewHolder helper, final QuestionItem item) {
        helper.setText(R.id.multiple_choice_title, item.noteInfo.question);
        helper.setText(R.id.example, item.noteInfo.example);
        SpannableString likeNoteContent = new SpannableString(mContext.getResources().getString(R.string.question_notes));
        // The blue colour spans from character 28 to the end of the question_notes string, so that
        // string needs at least 28 characters or setSpan throws.
        likeNoteContent.setSpan(new ForegroundColorSpan(Color.parseColor("#1DA1F2")), 28, likeNoteContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_notes, likeNoteContent);
        final View line = helper.getView(R.id.type5_line);
        final TextView example = helper.getView(R.id.example);
        // The example and its divider start out visible or hidden according to
        // item.exampleVisible.
        if (item.exampleVisible) {
            line.setVisibility(View.VISIBLE);
            example.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            example.setVisibility(View.GONE);
        }
        // Only when noteClickable is set does tapping the whole note row call onNoteClick.
        if (item.noteClickable) {
            helper.getView(R.id.type5_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerListener.onNoteClick();
                }
            });
            helper.addOnClickListener(R.id.tv_notes);
        }

        // Tapping the notes text toggles the example and divider in the views only.
        // item.exampleVisible is not changed, so a rebind restores its value.
        helper.getView(R.id.tv_notes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (example.getVisibility() == View.GONE) {
                    line.setVisibility(View.VISIBLE);
                    example.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                    example.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 渲染多选类型的item
     *
     * @param helper
     * @param item
     */
    private void bindMoreChoice(BaseViewHolder helper, final QuestionItem item) {
        RecyclerView rvList = helper.getView(R.id.tv_more_list);
        final TextView tv_more_define = helper.getView(R.id.tv_more_define);
        TextView tv_more_title = helper.getView(R.id.more_title);
        tv_more_title.setText(item.question.name);//相当于item标题显示到textview上
        int size = 0;

        //短文本视图
        for (QuestionOption subItem : item.question.options) {
            // Only whether some name exceeds textLengthLimit matters. The loop stops at the first
            // long name and otherwise keeps the longest length. Example: names of lengths 1, 2 and
            // 4 give 4 and two columns, while one name of length 8 gives one column.
            if (subItem.name.length() > textLengthLimit) {
                size = subItem.name.length();
                break;
            }
            if (size < subItem.name.length()) {
                size = subItem.name.length();
            }
        }
        rvList.setLayoutManager(new GridLayoutManager(AvChatContextHolder.getContext(), size > textLengthLimit ? 1 : 2));

        final QuestionOneCheckAdapter checkAdapter = new QuestionOneCheckAdapter(item.question.options);
        rvList.setAdapter(checkAdapter);

        //已选择答案以获取选择答案的数目
        if (getCheckedOptions(checkAdapter).size() > 0) {
            // Options checked on an earlier bind keep their flags, so the confirm button reopens
            // with a count such as "确定(2)", blue and enabled only while multiChoiceEnabled. With
            // nothing checked it is grey, disabled and shows just "确定".
            tv_more_define.setBackground(ContextCompat.getDrawable(mContext, item.multiChoiceEnabled ? R.drawable.im_background_18dp_1da1f2 : R.drawable.im_background_18dp_ebebeb));
            tv_more_define.setEnabled(item.multiChoiceEnabled);
            tv_more_define.setText("确定" + "(" + getCheckedOptions(checkAdapter).size() + ")");
        } else {
            tv_more_define.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_background_18dp_ebebeb));
            tv_more_define.setEnabled(false);
            tv_more_define.setText("确定");
        }
        // setGone shows the view when the flag is true and hides it with GONE otherwise, so the
        // list and the button disappear once multiChoiceEnabled is false.
        helper.setGone(R.id.tv_more_list, item.multiChoiceEnabled);
        helper.setGone(R.id.tv_more_define, item.multiChoiceEnabled);

        //条目点击事件
        checkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks toggle the option's check flag and update the grid and the button only
                // while multiChoiceEnabled is set.
                if (item.multiChoiceEnabled) {

                    QuestionOption itemBean = checkAdapter.getData().get(position);
                    if (itemBean.check) {
                        checkAdapter.getData().get(position).check = false;
                    } else {
                        checkAdapter.getData().get(position).check = true;
                    }

                    checkAdapter.notifyDataSetChanged();

                    if (getCheckedOptions(checkAdapter).size() > 0) {
                        tv_more_define.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_background_18dp_1da1f2));
                        tv_more_define.setEnabled(true);
                        tv_more_define.setText("确定" + "(" + getCheckedOptions(checkAdapter).size() + ")");
                    } else {
                        tv_more_define.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_background_18dp_ebebeb));
                        tv_more_define.setEnabled(false);
                        tv_more_define.setText("确定");
                    }
                    // Toggling "其他" itself reports either the full checked list or an uncheck.
                    // Toggling any other option while "其他" is checked sends the updated checked
                    // list again, so the listener sees the current selection.
                    if ("其他".equals(itemBean.name)) {
                        if (checkAdapter.getData().get(position).check) {
                            answerListener.onOtherOptionSelected(getCheckedOptions(checkAdapter), item.question);
                        } else {
                            answerListener.onOtherOptionUnchecked();
                        }
                    } else {
                        if (containsOtherOption(checkAdapter)) {
                            answerListener.onOtherOptionSelected(getCheckedOptions(checkAdapter), item.question);
                        }
                    }
                }
            }
        });
        //提交点击事件
        tv_more_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits every checked option in list order, and the button stays disabled while
                // none is checked.
                if (item.multiChoiceEnabled) {
                    answerListener.onAnswer(getCheckedOptions(checkAdapter), item.question);
                }
            }
        });
    }

    /**
     * 渲染单选带提示引导用户手动输入答案
     *
     * @param helper
     * @param item
     */
    private void bindSingleChoiceWithHint(BaseViewHolder helper, final QuestionItem item) {
        RecyclerView rvList = helper.getView(R.id.tv_one_list);
        TextView tv_one_title = helper.getView(R.id.multiple_choice_title);
        tv_one_title.setText(item.question.name);
        int size = 0;

        for (QuestionOption subItem : item.question.options) {
            if (subItem.name.length() > textLengthLimit) {
                size = subItem.name.length();
                break;
            }
            if (size < subItem.name.length()) {
                size = subItem.name.length();
            }
        }
        // The option list is visible only while hintChoiceEnabled is set.
        helper.setGone(R.id.tv_one_list, item.hintChoiceEnabled);

        rvList.setLayoutManager(new GridLayoutManager(AvChatContextHolder.getContext(), size > textLengthLimit ? 1 : 2));
        final QuestionOneCheckAdapter checkAdapter = new QuestionOneCheckAdapter(item.question.options);
        rvList.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Once any option is checked, later clicks return here, so only one answer is ever
                // reported.
                for (QuestionOption subItem : checkAdapter.getData()) {
                    if (subItem.check) {
                        //已选择答案
                        return;
                    }
                }

                checkAdapter.getData().get(position).check = true;
                checkAdapter.notifyDataSetChanged();

               // The single checked option goes to onHintAnswer together with item.hint.
               answerListener.onHintAnswer(getCheckedOptions(checkAdapter), item.question, item.hint);


            }
        });

    }

    /**
     * 渲染单选类型的item, 并添加一些逻辑处理
     *
     * @param helper
     * @param item
     */
    private void bindOneChoice(BaseViewHolder helper, final QuestionItem item) {
        RecyclerView rvList = helper.getView(R.id.tv_one_list);
        TextView tv_one_title = helper.getView(R.id.multiple_choice_title);
        tv_one_title.setText(item.question.name);
        int size = 0;
        for (QuestionOption subItem : item.question.options) {
            if (subItem.name.length() > textLengthLimit) {
                size = subItem.name.length();
                break;
            }
            if (size < subItem.name.length()) {
                size = subItem.name.length();
            }
        }
        helper.setGone(R.id.tv_one_list, item.singleChoiceEnabled);//item可点击判断
        rvList.setLayoutManager(new GridLayoutManager(AvChatContextHolder.getContext(), size > textLengthLimit ? 1 : 2));
        final QuestionOneCheckAdapter checkAdapter = new QuestionOneCheckAdapter(item.question.options);
        rvList.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same one-shot lock as the hint variant: the first click checks its
                // option and every later click returns here.
                for (QuestionOption subItem : checkAdapter.getData()) {
                    if (subItem.check) {
                        //已选择答案
                        return;
                    }
                }

                checkAdapter.getData().get(position).check = true;

                List<QuestionOption> itemBeanList = checkAdapter.getData();
                QuestionOption itemBean = itemBeanList.get(position);

                // Choosing "其他" reports the checked list through onOtherOptionSelected instead of
                // answering.
                if ("其他".equals(itemBean.name)) {
                    //如果选择了其他显示输入文本框

                    answerListener.onOtherOptionSelected(getCheckedOptions(checkAdapter), item.question);
                } else {

                    checkAdapter.notifyDataSetChanged();
                    //无其他选择时才直接跳转
                    List<QuestionOption> checkList = new ArrayList<>();
                    // Any other option is answered at once as a one-element list.
                    checkList.add(checkAdapter.getData().get(position));
                    answerListener.onAnswer(checkList, item.question);
                }


            }
        });

    }


    /**
     * Returns the checked options in adapter order, or an empty list when none are checked.
     */
    private List<QuestionOption> getCheckedOptions(QuestionOneCheckAdapter checkAdapter) {
        List<QuestionOption> questionOptions = checkAdapter.getData();
        List<QuestionOption> checkList = new ArrayList<>();
        for (QuestionOption option : questionOptions) {
            if (option.check) {
                checkList.add(option);
            }
        }
        return checkList;
    }

    /**
     * 多答案中是否存在其他
     *
     * @param mCheckAdapter
     * @return
     */
    private boolean containsOtherOption(QuestionOneCheckAdapter mCheckAdapter) {
        List<QuestionOption> result = mCheckAdapter.getData();
        for (QuestionOption item : result) {
            if (item.check && "其他".equals(item.name)) {
                return true;
            }
        }
        return false;
    }

    public void setAnswerListener(QuestionListener listener) {
        answerListener = listener;
    }
}
