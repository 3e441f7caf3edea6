/*
 * Compound view that inflates six RoundCornerButtons and keeps them in a list in layout order,
 * rcb_01 to rcb_06. A tap on a button is reported to a single ItemClickListener as its position, 0
 * to 5. Each constructor runs the same inflate, bindViews and setupButtons sequence. bindViews
 * must come first so the list holds bound buttons instead of nulls.
 */
package com.welreno.user.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.welreno.user.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeGridView extends LinearLayout {
    RoundCornerButton amountButton1;
    RoundCornerButton amountButton2;
    RoundCornerButton amountButton3;
    RoundCornerButton amountButton4;
    RoundCornerButton amountButton5;
    RoundCornerButton amountButton6;

    List<RoundCornerButton> buttons = new ArrayList<>();
    private ItemClickListener itemClickListener;


    public RechargeGridView(Context context) {
        super(context);
        LinearLayout.inflate(context, R.layout.user_mine_ui_recharge_gv, this);

        bindViews();

        setupButtons();

    }

    private void bindViews() {
        amountButton1 = (RoundCornerButton) findViewById(R.id.rcb_01);
        amountButton2 = (RoundCornerButton) findViewById(R.id.rcb_02);
        amountButton3 = (RoundCornerButton) findViewById(R.id.rcb_03);
        amountButton4 = (RoundCornerButton) findViewById(R.id.rcb_04);
        amountButton5 = (RoundCornerButton) findViewById(R.id.rcb_05);
        amountButton6 = (RoundCornerButton) findViewById(R.id.rcb_06);
    }


    public RechargeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.user_mine_ui_recharge_gv, this);


        bindViews();
        setupButtons();

    }

    private void dispatchItemClick(int pos, View view){
        // With no listener set, taps are dropped silently.
        if (this.itemClickListener != null){
            this.itemClickListener.onItemClick(view,pos);
        }
    }
    void setupButtons() {
        // Cleared first so that running setup again does not add the buttons twice.
        buttons.clear();

        buttons.add(amountButton1);
        buttons.add(amountButton2);
        buttons.add(amountButton3);
        buttons.add(amountButton4);
        buttons.add(amountButton5);
        buttons.add(amountButton6);

        for (int index = 0; index < buttons.size(); index++) {
            buttons.get(index).setStroke(0,0);
        }
        setClickListeners();
    }

    public RechargeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, R.layout.user_mine_ui_recharge_gv, this);

        bindViews();
        setupButtons();
    }
    public void setClickListeners() {
        for (int index = 0; index < buttons.size(); index++) {
            // A per-iteration copy captured by the lambda, so each button reports its own
            // position.
            final int final_index = index;
            buttons.get(index).setOnClickListener((v) -> {
                dispatchItemClick(final_index, v);
            });
        }
    }
    /**
     * Labels the buttons by position. texts needs at least six entries or get throws
     * IndexOutOfBoundsException, and any extra entries are ignored.
     */
    public void setTexts(List<String> texts) {
        for (int index = 0; index < buttons.size(); index++) {
            buttons.get(index).setText(texts.get(index));
        }
    }
    /**
     * Returns the live list rather than a copy, so callers restyle the same buttons this view
     * dispatches from.
     */
    public List<RoundCornerButton> getChildList() {
        return buttons;
    }

    public void setFirstBg(int color) {
        amountButton1.setBg(color);
    }
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }
}
