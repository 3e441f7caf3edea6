/*
 * Lets the user choose one of six preset amounts or type a custom one, then creates a recharge
 * order through MineDataRepository. It opens PayActivity with the returned id and, on RESULT_OK,
 * opens RechargeResultActivity and finishes. The amount field is shared by every step: a nonzero
 * value is the chosen preset, and 0 tells checkAmount to parse the typed text. Tapping
 * rechargeTextView switches to custom entry by clearing the presets, showing the input and tapping
 * it programmatically.
 */
package com.welreno.user.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.obtenia.ydlcommon.view.RoundCornerButton;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.user.R;
import com.welreno.user.bean.Recharge;
import com.welreno.user.mine.data.MineDataRepository;
import com.welreno.ydl_pay.pay.PayActivity;
import com.welreno.ydl_pay.pay.PayParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

@Route(path = "/user/recharge")
public class RechargeActivity extends BaseActivity {
    /**
     * onActivityResult acts only on this request code combined with RESULT_OK.
     */
    private static final int REQUEST_PAY = 0;
    RechargeGridView gridView;
    TextView designView;
    TextView rechargeTextView;
    EditText amountInput;
    RoundCornerButton nextButton;

    /**
     * Set from the created order in startPay, and used as a fallback when the payment result
     * carries no id.
     */
    private String rechargeId;

    List<RoundCornerButton> amountButtons;

    /**
     * 0 means no preset is selected and the typed text must be parsed; see checkAmount.
     */
    float amount = 0;

    private List<String> amountTexts = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_recharge;
    }

    /**
     * The amount is sent as float text, so 50 becomes "50.0". The call runs on the io scheduler,
     * and startPay runs on the main thread, so the dialog is closed there or in the error
     * consumer.
     */
    @SuppressLint("CheckResult")
    private void requestRecharge() {
        showProgressDialog("");
        MineDataRepository.INSTANCE.getHttp().recharge(new RechargeRequest("" + amount))
                .compose(RxTransformers.resultData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startPay, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String s) {
                        dismissProgressDialog();
                        RemindToast.companion.showToast(s);
                    }
                });
    }

    private void initAmounts() {
        // Builds six labels from 50 * index + 50, giving 50, 100, 150, 200, 250 and 300, each with
        // the currency suffix. The suffix is stripped again wherever a label is turned back into a
        // number.
        for (int index = 0; index < 6; index++) {
            amountTexts.add(String.valueOf(50 * index + 50) + "元");
        }
        gridView.setTexts(amountTexts);
        // The first preset, 50, is the starting amount, so pressing next with no selection
        // recharges 50.
        amount = Integer.valueOf(amountTexts.get(0).replace("元", ""));
        // This is the grid's own list, indexed by the same positions as amountTexts.
        amountButtons = gridView.getChildList();
        gridView.setItemClickListener(this::onAmountSelected);
    }

    private boolean checkAmount() {
        // A selected preset takes priority over the text field; amount only reaches 0 after a
        // switch to custom entry.
        if (amount != 0) {
            return true;
        }
        String text = amountInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils2.showToast("请输入金额");
            amountInput.setText("");
            return false;
        } else if (text.charAt(0) == '0') {
            ToastUtils2.showToast("金额不能以0开头");
            amountInput.setText("");
            return false;
        }
        try {
            amount = Float.valueOf(text);
        } catch (NumberFormatException e) {
            ToastUtils2.showToast("请输入金额");
            amountInput.setText("");
            return false;
        }
        return true;
    }

    /**
     * Builds PayParams from the order id and the current amount. The button text embeds the float,
     * so 150 appears as 150.0.
     */
    private void startPay(Recharge recharge) throws Exception {
        dismissProgressDialog();
        PayParams payParams = new PayParams();
        payParams.setTitle("充值");
        payParams.setType(1); //充值
        payParams.setPayId(recharge.rechargeId);
        payParams.setNeedPay(amount);
        payParams.setBtnPayText("（￥"+amount+"）确认付款");
        rechargeId = recharge.rechargeId;
        startActivityForResult(PayActivity.Companion.buildPayIntent(this, payParams), REQUEST_PAY);
    }

    private void onRechargeTextClick(View view) {
        // Disabled and never re-enabled here, so the switch to custom entry runs once per screen.
        rechargeTextView.setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.user_mine_recharge_text);
        rechargeTextView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clearing the highlights and setting amount to 0 at animation start makes
                // checkAmount read the typed text from then on.
                for (int index = 0; index < amountButtons.size(); index++) {
                    amountButtons.get(index).setBg(0xffeeeeee);
                    amountButtons.get(index).setTextColor(0xff000000);
                }
                amount = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                amountInput.setVisibility(View.VISIBLE);
                amountInput.requestFocus();

                // Tapping the input again clears any preset chosen in between, returning to custom
                // entry.
                amountInput.setOnClickListener((v) -> {
                    amountInput.setCursorVisible(true);
                    for (int index = 0; index < amountButtons.size(); index++) {
                        amountButtons.get(index).setBg(0xffeeeeee);
                        amountButtons.get(index).setTextColor(0xff000000);
                    }
                    amount = 0;
                });
                final int[] screenLocation = new int[2];
                // The input's top-left screen position is read once, after the input becomes
                // visible, and is used for both synthetic events.
                amountInput.getLocationOnScreen(screenLocation);
                Timer timer = new Timer();
                // simulate a tap on the input so the soft keyboard opens
                timer.schedule(new TimerTask() {

                    // Runs on the Timer's own thread, which Instrumentation.sendPointerSync needs
                    // because that call may not be made from the main thread.
                    @Override
                    public void run() {
                        Instrumentation instrumentation = new Instrumentation();
                        instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, screenLocation[0], screenLocation[1], 0));
                        instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, screenLocation[0], screenLocation[1], 0));
                    }
                }, 500);

            }
        });
    }

    private void onNextClick(View view) {
        if (checkAmount()) {
            requestRecharge();
        }
    }

    private void onAmountSelected(View view, int position) {
        // A typed value is discarded when a preset is chosen, so the preset alone sets the amount.
        if (amountInput.getVisibility() == View.VISIBLE) {
            amountInput.setText("");
            amountInput.setCursorVisible(false);
        }

        for (int index = 0; index < amountButtons.size(); index++) {
            amountButtons.get(index).setBg(0xffeeeeee);
            amountButtons.get(index).setTextColor(0xff000000);
        }
        // For example, position 2 maps to the 150 label, giving an amount of 150.0.
        amount = Integer.valueOf(amountTexts.get(position).replace("元", ""));
        amountButtons.get(position).setBg(getResources().getColor(R.color.platform_main_theme));
        amountButtons.get(position).setTextColor(0xffffffff);
    }

    void init() {
        initAmounts();
        rechargeTextView.setOnClickListener(this::onRechargeTextClick);
    }

    @Override
    protected void initDataAndEvent() {
        gridView = (RechargeGridView) findViewById(R.id.recharge_rgv);
        designView = (TextView) findViewById(R.id.recharge_design);
        rechargeTextView = (TextView) findViewById(R.id.recharge_tv);
        amountInput = (EditText) findViewById(R.id.recharge_et);
        nextButton = (RoundCornerButton) findViewById(R.id.rcb_next);
        nextButton.setOnClickListener(this::onNextClick);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rechargeId returned by PayActivity is preferred over the one kept from startPay. The
        // amount is passed as String.valueOf(float), for example "150.0". This screen then
        // finishes, so back does not return to it.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("rechargeId"))) {
                rechargeId = data.getStringExtra("rechargeId");
            }
            Intent it = new Intent(this, RechargeResultActivity.class);
            it.putExtra("money", String.valueOf(amount));
            it.putExtra("rechargeId", rechargeId);
            startActivity(it);
            finish();
        }
    }

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, RechargeActivity.class);
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true,true);
    }

}
