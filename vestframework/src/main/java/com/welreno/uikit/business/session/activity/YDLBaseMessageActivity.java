/*
 * Abstract base for a chat screen tied to one account, which is read from the launching intent
 * along with an optional customization. onCreate sets the layout, reads the intent, lets the
 * subclass build its toolbar and then installs the subclass's message fragment. Create, resume,
 * pause and new-intent events go to the SessionController registered for the account, when one
 * exists. Activity results and back presses reach the fragment first. setToolBar binds the title
 * bar, titles it from the session info, registers this activity as host and adds any custom
 * buttons.
 */
package com.welreno.uikit.business.session.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welreno.im.R;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.nimbase.common.activity.UI;
import com.welreno.nimbase.common.util.sys.ScreenUtil;
import com.welreno.uikit.business.session.fragment.YDLMessageFragment;
import com.welreno.uikit.custom.widget.TitleBarBottom;

import java.util.List;

import feature.FeatureToggle;
import session.SessionController;
import session.SessionControllerManager;

/**
 * 聊天详情基类
 */
public abstract class YDLBaseMessageActivity extends UI {

    /**
     * Key for every SessionControllerManager lookup; null when the intent carries no "account"
     * extra.
     */
    protected String sessionAccount;
    /**
     * Null when absent, in which case no custom buttons are added and results are not forwarded to
     * it.
     */
    private SessionCustomization customization;
    public YDLMessageFragment messageFragment;

    protected TitleBarBottom titleBar;

    public TitleBarBottom getTitleBarBottom() {
        return titleBar;
    }

    public YDLMessageFragment getMessageFragment() {
        return messageFragment;
    }

    //初始化toolbar 方法 子类实现
    protected abstract void initToolBar();
    // 初始化消息区域的相关内容
    protected abstract YDLMessageFragment createMessageFragment();
    // 布局id
    protected abstract int getLayoutId();

    /**
     * Must run before initToolBar, because setToolBar reads both fields.
     */
    private void parseIntent() {
        sessionAccount = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
    }

    /**
     * 添加定制的Action按钮
     */
    private void addOptionButtons(Activity context, List<SessionCustomization.OptionsButton> customButtons) {
        // A null or empty list adds nothing to the title bar.
        if (customButtons == null || customButtons.size() == 0) {
            return;
        }

        RelativeLayout titleBar = getTitleBarBottom();
        if (titleBar == null) {
            return;
        }

        // Inflated without a parent, so its layout params come from the addView call below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.im_nim_action_bar_custom_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (final SessionCustomization.OptionsButton button : customButtons) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(button.iconId);
            // Each icon gets 10dp padding on the left and 20dp on the right.
            iconView.setPadding(ScreenUtil.dip2px(10.0F), 0, ScreenUtil.dip2px(20.0F), 0);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler receives this activity, the tapped view and the account.
                    button.onClick(YDLBaseMessageActivity.this, v, sessionAccount);
                }
            });
            layout.addView(iconView, params);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pins the whole button group to the right edge of the title bar.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(layout, layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is still null if a result arrives before onCreate has attached it.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        // 这个调用放在Fragment的onActivityResult后面
        if (customization != null) {
            // 定制Actions的事件响应处理
            customization.onActivityResult(YDLBaseMessageActivity.this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press by returning true; otherwise the default behaviour runs.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the toolbar view exists when initToolBar and setToolBar look
        // it up.
        setContentView(getLayoutId());
        // 解析intent
        parseIntent();
        initToolBar();

        // A controller is optional, so every lifecycle hook checks for null before calling it.
        if (SessionControllerManager.get(sessionAccount) != null){
            SessionControllerManager.get(sessionAccount).onHostCreate(this);
        }
        // The fragment is kept so results and back presses can be routed to it.
        messageFragment = (YDLMessageFragment)switchContent(createMessageFragment());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SessionController controller = SessionControllerManager.get(sessionAccount);
        if (controller == null) {
            return;
        }
        // Registers this activity only when the controller has no host yet, so an existing host is
        // kept.
        if (controller.getHostActivity() == null) {
            controller.setHostActivity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SessionControllerManager.get(sessionAccount) == null) {
            return;
        }
        // Pause and resume are silently skipped when no controller is registered for the account.
        SessionControllerManager.get(sessionAccount).onHostPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SessionControllerManager.get(sessionAccount) == null) {
            return;
        }
        SessionControllerManager.get(sessionAccount).onHostResume(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Until setToolBar has bound the title bar, only the activity's own title changes.
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(title.toString());
    }

    @Override
    @SuppressLint("CheckResult")
    public void setToolBar(int toolBarId) {
        // The view with this id must be a TitleBarBottom, or the cast throws.
        titleBar = (TitleBarBottom) findViewById(toolBarId);

        if (SessionControllerManager.get(sessionAccount) != null && SessionControllerManager.get(sessionAccount).getSessionInfo() != null) {
            titleBar.setTitle(SessionControllerManager.get(sessionAccount).getSessionInfo().name);
        }

        if (SessionControllerManager.get(sessionAccount) != null) {
            SessionControllerManager.get(sessionAccount).setHostActivity(this);
        }

        // The feature toggle decides whether the title shows its right-hand drawable; when it is
        // off, the drawable is cleared.
        if(!FeatureToggle.isEnabled()){
            titleBar.setTitleRightDraw(null);
        }else {
            titleBar.setTitleRightDraw(getResources().getDrawable(R.drawable.im_erduoxiaolv));
        }

        // Buttons are added here because addOptionButtons needs titleBar, which is assigned just
        // above.
        if (customization != null) {
            addOptionButtons(this, customization.buttons);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
