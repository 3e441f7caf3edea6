/*
 * Four-slot code entry: one EditText takes each keystroke and is cleared at once, and the typed
 * text is appended to codes, which updateCodeTexts mirrors into four TextViews while recolouring
 * four line views. The delete key removes the last entry, reaching four entries calls the listener
 * set through setOnMsgCodeInputCompleteListener, and getPhoneCode joins the entries. Both
 * constructors run init, which inflates the layout and binds the views before adding listeners,
 * since the listeners need codeInput.
 */
package com.welreno.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreno.user.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneCode extends RelativeLayout
{
    private Context context;
    private TextView codeText1;
    private TextView codeText2;
    private TextView codeText3;
    private TextView codeText4;
    /**
     * Holds up to four entries, one per non-empty text change; a pasted string becomes a single
     * entry.
     */
    private List<String> codes = new ArrayList<>();
    public EditText codeInput;
    public interface OnCodeCompleteListener{
        void onCodeComplete();
    };


    private OnCodeCompleteListener completeListener;

    private InputMethodManager imm;
    //４个进度条
    private View line1;
    private View line2;
    private View line3;
    private View line4;

    public PhoneCode(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public PhoneCode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void focusInput(final Context c) {
        codeInput.requestFocus();
    }

    private void initListeners() {
        this.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input fires afterTextChanged again with empty text, and the length
                // check makes that nested call do nothing.
                if (s != null && s.length() > 0) {
                    codeInput.setText("");
                    // With four entries stored, extra input is cleared and dropped, yet the check
                    // below still passes, so the listener is called again for each extra
                    // keystroke.
                    if (codes.size() < 4) {
                        codes.add(s.toString());
                        updateCodeTexts();
                    }

                    if (codes.size() == 4 && completeListener != null) {
                       completeListener.onCodeComplete();
                    }
                }
            }
        });
        this.codeInput.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN counts, so one press removes one entry; with no entries false is
            // returned and the EditText handles the key itself.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
                codes.remove(codes.size() - 1);
                updateCodeTexts();
                return true;
            }
            return false;
        });
        focusInput(context);
    }

    private void bindViews(View view){
        codeText1 = (TextView) view.findViewById(R.id.tv_code1);
        codeText2 = (TextView) view.findViewById(R.id.tv_code2);
        codeText3 = (TextView) view.findViewById(R.id.tv_code3);
        codeText4 = (TextView) view.findViewById(R.id.tv_code4);
        codeInput = (EditText) view.findViewById(R.id.et_code);

        line1 = view.findViewById(R.id.v1);
        line2 = view.findViewById(R.id.v2);
        line3 = view.findViewById(R.id.v3);
        line4 = view.findViewById(R.id.v4);
    }

    private void init() {
        // Attaching to this makes inflate return this view, so bindViews searches this layout's
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.user_phone_code, this);

        bindViews(view);

        initListeners();
    }

    /**
     * 处理 line颜色
     */

    private void updateLineColors(){

        int colorGray = Color.parseColor("#CCCCCC");
        int colorBlue = Color.parseColor("#2EB0FF");
        line1.setBackgroundColor(colorGray);
        line2.setBackgroundColor(colorGray);
        line3.setBackgroundColor(colorGray);
        line4.setBackgroundColor(colorGray);

        // The next slot to fill is highlighted: 0 entries light line1, 2 light line3, and 3 or 4
        // light line4, so a full code keeps the last line blue.
        if(codes.size() == 0) line1.setBackgroundColor(colorBlue);
        if(codes.size() == 1) line2.setBackgroundColor(colorBlue);
        if(codes.size() == 2) line3.setBackgroundColor(colorBlue);
        if(codes.size() >= 3) line4.setBackgroundColor(colorBlue);
    }

    private void updateCodeTexts() {
        // Empty strings fill unused slots so a deleted entry clears its box.
        String code1 = codes.size() >= 1 ? codes.get(0) : "";
        String code2 = codes.size() >= 2 ? codes.get(1) : "";
        String code3 = codes.size() >= 3 ? codes.get(2) : "";
        String code4 = codes.size() >= 4 ? codes.get(3) : "";
        codeText1.setText(code1);
        codeText2.setText(code2);
        codeText3.setText(code3);
        codeText4.setText(code4);

        updateLineColors();
    }

    public String getPhoneCode() {
        // Entries are joined in order, e.g. [1, 2, 3, 4] gives "1234"; no entries give an empty
        // string.
        StringBuilder code = new StringBuilder();
        for (String i : codes) {
            code.append(i);
        }
        return code.toString();
    }

    public void setOnMsgCodeInputCompleteListener(OnCodeCompleteListener listener) {
        completeListener = listener;
    }

    // 输错验证码 显示红色抖动
    public void showError(){

        // One Animation instance drives all four lines; the red stays until the next
        // updateCodeTexts call resets colours, and codes is left unchanged.
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.user_shake_input);

        line1.startAnimation(shake);
        line2.startAnimation(shake);
        line3.startAnimation(shake);
        line4.startAnimation(shake);

        line1.setBackgroundColor(Color.RED);
        line2.setBackgroundColor(Color.RED);
        line3.setBackgroundColor(Color.RED);
        line4.setBackgroundColor(Color.RED);
    }
}
