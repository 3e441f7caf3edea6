/*
 * Hosts the emoji picker. Every constructor inflates the layout, onFinishInflate looks up the
 * child views, and the first call to show() does the one-time setup. Without sticker support, the
 * tab strip is hidden and an EmoticonController shows emojis directly. With it, a single tab
 * button is built, selected and scrolled into view, and the controller shows the category for that
 * index. Only the controller created in showPage reports page changes back through onTabSelected,
 * which keeps the buttons' checked state in step.
 */
package com.welreno.nimbase.business.session.emoji;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welreno.nimbase.R;
import com.welreno.nimbase.common.ui.imageview.CheckedImageButton;
import com.welreno.nimbase.common.util.log.sdk.wrapper.Logger;
import com.welreno.nimbase.common.util.sys.ScreenUtil;

public class EmoticonPickerView extends LinearLayout implements EmoticonTabListener {
    private Context context;
    private ViewPager viewPager;
    private LinearLayout bottomLayout;
    private HorizontalScrollView tabScroll;
    private LinearLayout tabContainer;
    /**
     * Replaced only by non-null values passed to setListener, so it can still be null when the
     * picker first shows; that case is only logged.
     */
    private EmoticonListener listener;
    private EmoticonController controller;
    private Handler handler;
    /**
     * The last index reported through onTabSelected; it starts at 0, so a first report of index 0
     * is ignored.
     */
    private int selectedIndex;
    private boolean withSticker;

    /**
     * Set by the first show call, so later calls only replace the listener.
     */
    private boolean initialized = false;

    public EmoticonPickerView(Context context) {
        super(context);
        init(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The button's view id is its tab index, which tabClickListener reads back to choose the page.
     * It is added to tabContainer before sizing because a new view has no layout params until it
     * has a parent; after that it is sized to 50 by 44 dp.
     */
    private CheckedImageButton createTabButton(int id, OnClickListener clickListener) {
        CheckedImageButton bt = new CheckedImageButton(this.context);
        bt.setNormalBkResId(R.drawable.nim_sticker_button_background_normal_layer_list);
        bt.setCheckedBkResId(R.drawable.nim_sticker_button_background_pressed_layer_list);
        bt.setId(id);
        bt.setOnClickListener(clickListener);
        bt.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bt.setPaddingValue(ScreenUtil.dip2px(7F));
        int width = ScreenUtil.dip2px(50F);
        int height = ScreenUtil.dip2px(44);
        tabContainer.addView(bt);
        ViewGroup.LayoutParams layoutParams = bt.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        bt.setLayoutParams(layoutParams);
        return bt;
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = v.getId();
            EmoticonPickerView.this.selectTab(index);
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmoticonPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        this.context = context;
        // Posts on the main looper, and is used for the delayed scroll attempts on the tab strip.
        handler = new Handler(this.context.getMainLooper());
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.nim_emoji_layout, this);
    }

    public void setWithSticker(boolean flag) {
        this.withSticker = flag;
    }

    /**
     * Needs initViews to have run, since it uses tabScroll and tabContainer; it clears old tabs
     * before adding the single emoji tab with index 0.
     */
    private void setupTabs() {
        if (!withSticker) {
            tabScroll.setVisibility(View.GONE);
            return;
        }
        tabContainer.removeAllViews();
        // TODO 贴图 选项卡样式 初始化
        CheckedImageButton bt = createTabButton(0, tabClickListener);
        bt.setNormalImageId(R.drawable.nim_emoji_icon_inactive);
        bt.setCheckedImageId(R.drawable.nim_emoji_icon);
    }

    private void selectTab(int index) {
        updateTabState(index);
        showPage(index);
    }

    private void showPicker() {
        if (listener == null) {
            Logger.i("sticker", "show picker view when listener is null");
        }

        // The controller is created only once, so whichever path runs first decides whether it
        // gets a tab listener: showEmojiPicker sets none, while showPage registers this view.
        if (!withSticker) {
            showEmojiPicker();
        } else {
            selectTab(0);
            setSelectedVisible(0);
        }
    }

    private void showEmojiPicker() {
        if (controller == null) {
            controller = new EmoticonController(context, listener, viewPager, bottomLayout);
        }
        controller.showEmojis();
    }

    private void showPage(int index) {
        if (controller == null) {
            controller = new EmoticonController(context, listener, viewPager, bottomLayout);
            controller.setTabListener(this);
        }
        controller.showCategory(index);
    }

    /**
     * Unwraps a FrameLayout wrapper if there is one, then checks only the button at index and
     * unchecks the others; buttons already in the right state are left alone. With one tab and
     * index 0, that single button ends up checked.
     */
    private void updateTabState(int index) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof FrameLayout) {
                view = ((FrameLayout) view).getChildAt(0);
            }

            if (view == null || !(view instanceof CheckedImageButton)) {
                continue;
            }
            CheckedImageButton child = (CheckedImageButton) view;
            if (child.isChecked() && i != index) {
                child.setChecked(false);
            } else if (!child.isChecked() && i == index) {
                child.setChecked(true);
            }
        }
    }

    /**
     * After 100 ms, scrolls the strip so the child at index ends at its right edge. For example, a
     * child ending at 420 px in a 360 px wide strip scrolls to 60, while a fully visible child
     * leaves the strip where it is.
     */
    private void setSelectedVisible(final int index) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // 如果childview没有初始化好，则延迟100毫秒重试直到childview 绘制结束
                if (tabScroll.getChildAt(0).getWidth() == 0) {
                    handler.postDelayed(this, 100);
                }

                View child = tabContainer.getChildAt(index);
                int amount = -1;
                if (child != null && child.getRight() > tabScroll.getWidth()) {
                    amount = child.getRight() - tabScroll.getWidth();
                }
                if (amount != -1) {
                    tabScroll.smoothScrollTo(amount, 0);
                }
            }
        };
        handler.postDelayed(r, 100);
    }

    @Override
    public void onTabSelected(int index) {
        // A repeated report of the current index returns early, so only a change updates the
        // buttons.
        if (selectedIndex == index) {
            return;
        }

        selectedIndex = index;

        updateTabState(index);
    }

    /**
     * Caches the views from nim_emoji_layout, which setupTabs, showPage and setSelectedVisible
     * rely on, and forces the top divider visible.
     */
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.scrPlugin);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_scr_bottom);
        tabContainer = (LinearLayout) findViewById(R.id.emoj_tab_view);
        tabScroll = (HorizontalScrollView) findViewById(R.id.emoj_tab_view_container);

        View topDividerLine = findViewById(R.id.top_divider_line);
        topDividerLine.setVisibility(View.VISIBLE);
    }

    /**
     * 调用表情选择视图时，调用此接口初始化表情列表
     *
     * @param listener 选中表情的监听
     */
    public void show(EmoticonListener listener) {
        // The listener is stored on every call, before the early return for an already initialized
        // picker.
        setListener(listener);
        if (initialized) {
            return;
        }
        setupTabs();
        initialized = true;

        showPicker();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setListener(EmoticonListener listener) {
        if (listener != null) {
            this.listener = listener;
        } else {
            Logger.i("sticker", "listener is null");
        }
    }
}
