/*
 * Shows three star-and-money options side by side and keeps at most one of them highlighted.
 * setData fills the left, center and right labels from entries 0, 1 and 2 of a list. A tap on a
 * container, or a call to select, first restores all three to the outlined style with the red
 * heart. It then gives the chosen one a filled background, white text and a white heart. getMoney
 * and getStarNum read the highlighted entry, and return 0 until there is a selection and a list of
 * at least three entries.
 */
package com.welreno.dynamic.thank.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welreno.dynamic.R;
import com.welreno.dynamic.thank.ThxStarMoney;

import java.util.List;

/**
 * 选择按钮View
 */
public class ThxSelectView extends LinearLayout {

    private LinearLayout leftContainer;
    private TextView leftUpText;
    private TextView leftDownText;

    private LinearLayout centerContainer;
    private TextView centerUpText;
    private TextView centerDownText;

    private LinearLayout rightContainer;
    private TextView rightUpText;
    private TextView rightDownText;

    /**
     * Entries 0, 1 and 2 belong to the left, center and right options. setData stores the
     * reference as passed, and entries after the third are never read.
     */
    List<ThxStarMoney> starMoneyList;

    /**
     * Holds -1 until the first successful select call. After that it is always 0, 1 or 2, because
     * select rejects any other index before it assigns.
     */
    int selectedIndex = -1;

    /**
     * ARGB text colors. defaultColor is used for options that are not chosen, and selectedColor
     * for the highlighted one.
     */
    int defaultColor = 0xFFEB5835;
    int selectedColor = 0xFFFFFFFF;

    public ThxSelectView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated children to this view. That must happen
        // before initViews, or its findViewById calls would find nothing.
        LinearLayout.inflate(context, R.layout.dynamic_ui_thx_select, this);
        initViews(this);
    }

    public ThxSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.dynamic_ui_thx_select, this);
        initViews(this);
    }

    private void initViews(View rootView) {
        leftContainer = rootView.findViewById(R.id.ll_left);
        leftUpText = rootView.findViewById(R.id.tv_left_up);
        leftDownText = rootView.findViewById(R.id.tv_left_down);

        centerContainer = rootView.findViewById(R.id.ll_center);
        centerUpText = rootView.findViewById(R.id.tv_center_up);
        centerDownText = rootView.findViewById(R.id.tv_center_down);

        rightContainer = rootView.findViewById(R.id.ll_right);
        rightUpText = rootView.findViewById(R.id.tv_right_up);
        rightDownText = rootView.findViewById(R.id.tv_right_down);

        // All three listeners go through handleItemClick, which turns the clicked container's id
        // into index 0, 1 or 2.
        leftContainer.setOnClickListener(this::onLeftClick);
        centerContainer.setOnClickListener(this::onCenterClick);
        rightContainer.setOnClickListener(this::onRightClick);
    }

    private void onLeftClick(View v) {
        handleItemClick(v);
    }

    private void onCenterClick(View v) {
        handleItemClick(v);
    }

    private void onRightClick(View v) {
        handleItemClick(v);
    }

    private void handleItemClick(@NonNull View v) {
        if (v.getId() == R.id.ll_left) {
            select(0);
        } else if (v.getId() == R.id.ll_center) {
            select(1);
        } else if (v.getId() == R.id.ll_right) {
            select(2);
        }
    }

    /**
     * One red-heart Drawable object is created here and set on all three upper labels. Every
     * option also gets the outlined background and defaultColor.
     */
    void resetStyles() {
        Drawable bottomLeftDrawable = getResources().getDrawable(R.drawable.dynamic_love_red);
        leftContainer.setBackgroundResource(R.drawable.dynamic_shape_red_round);
        leftDownText.setTextColor(defaultColor);
        leftUpText.setTextColor(defaultColor);
        leftUpText.setCompoundDrawablesWithIntrinsicBounds(bottomLeftDrawable, null, null, null);

        centerContainer.setBackgroundResource(R.drawable.dynamic_shape_red_round);
        centerDownText.setTextColor(defaultColor);
        centerUpText.setTextColor(defaultColor);
        centerUpText.setCompoundDrawablesWithIntrinsicBounds(bottomLeftDrawable, null, null, null);

        rightContainer.setBackgroundResource(R.drawable.dynamic_shape_red_round);
        rightDownText.setTextColor(defaultColor);
        rightUpText.setTextColor(defaultColor);
        rightUpText.setCompoundDrawablesWithIntrinsicBounds(bottomLeftDrawable, null, null, null);
    }

    public float getMoney() {
        // Returns 0 unless a choice exists and the list has at least three entries, the same size
        // check setData uses. For example, a two-entry list with selectedIndex 1 yields 0F.
        if (selectedIndex == -1 || starMoneyList == null || starMoneyList.size() < 3) {
            return 0F;
        }
        return starMoneyList.get(selectedIndex).money;
    }

    public int getStarNum() {
        if (selectedIndex == -1 || starMoneyList == null || starMoneyList.size() < 3) {
            return 0;
        }
        return starMoneyList.get(selectedIndex).star_num;
    }


    /**
     * An index outside 0..2 returns early, so the earlier selection and styles stay as they were;
     * select(3), for example, changes nothing. Calling resetStyles before the switch is what
     * clears the previous highlight.
     */
    public void select(int type) {
        if (type < 0 || type >= 3) {
            return;
        }
        Drawable bottomLeftDrawable = getResources().getDrawable(R.drawable.dynamic_love_white);
        resetStyles();
        selectedIndex = type;
        switch (type) {
            case 0:
                leftContainer.setBackgroundResource(R.drawable.dynamic_shape_red_bg);
                leftDownText.setTextColor(selectedColor);
                leftUpText.setTextColor(selectedColor);
                leftUpText.setCompoundDrawablesWithIntrinsicBounds(bottomLeftDrawable, null, null, null);
                break;
            case 1:
                centerContainer.setBackgroundResource(R.drawable.dynamic_shape_red_bg);
                centerDownText.setTextColor(selectedColor);
                centerUpText.setTextColor(selectedColor);
                centerUpText.setCompoundDrawablesWithIntrinsicBounds(bottomLeftDrawable, null, null, null);
                break;
            case 2:
                rightContainer.setBackgroundResource(R.drawable.dynamic_shape_red_bg);
                rightDownText.setTextColor(selectedColor);
                rightUpText.setTextColor(selectedColor);
                rightUpText.setCompoundDrawablesWithIntrinsicBounds(bottomLeftDrawable, null, null, null);
                break;
        }
    }

    public void setData(List<ThxStarMoney> starMoneyList) {
        this.starMoneyList = starMoneyList;
        // A null list or one with fewer than three entries is still stored, but the labels keep
        // their earlier text. Each lower label reads 价值 plus the money plus 元, and each upper
        // label reads × plus the star count.
        if (starMoneyList != null && starMoneyList.size() >= 3) {
            leftDownText.setText("价值" + starMoneyList.get(0).money + "元");
            leftUpText.setText("×" + starMoneyList.get(0).star_num);
            centerDownText.setText("价值" + starMoneyList.get(1).money + "元");
            centerUpText.setText("×" + starMoneyList.get(1).star_num);
            rightDownText.setText("价值" + starMoneyList.get(2).money + "元");
            rightUpText.setText("×" + starMoneyList.get(2).star_num);
        }
    }

    /**
     * Returns -1 before any selection, otherwise the index of the highlighted option.
     */
    public int getSelectId() {
        return selectedIndex;
    }
}
