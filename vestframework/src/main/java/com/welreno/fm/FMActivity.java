/*
 * Shows an FM list screen with two tabs. initDataAndEvent looks up the title bar, tab strip and
 * pager, then initTabs builds the "全部" and "我喜欢的" tabs, each backed by an FMListViewFragment given
 * its tab index, and ties the strip to the pager. Tapping the title bar's right image opens a
 * popup, and while that popup is showing, back dismisses it instead of closing the activity.
 */
package com.welreno.fm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obtenia.ydlcommon.adapter.FragmentWithTabPagerAdapter;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.utils.PopupUtils;
import com.obtenia.ydlcommon.utils.bitmap.ColorUtils;
import com.obtenia.ydlcommon.view.SlidingTabLayout;
import com.obtenia.ydlcommon.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

/**
 * description ： fm列表 页面
 */

@Route(path = "/fm/list")
public class FMActivity extends BaseActivity {
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();

    private TitleBar titleBar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PopupWindow popupWindow;

    /**
     * Appends to tabTitles and tabFragments rather than replacing them, so a second call would
     * duplicate every tab.
     */
    private void initTabs() {
        tabTitles.add("全部");
        tabTitles.add("我喜欢的");
        // The loop count of 2 must match the number of titles above, because the pager adapter
        // pairs titles and fragments by index: tab 0 gets withTab(0) and tab 1 gets withTab(1).
        for (int i = 0; i < 2; i++) {
            tabFragments.add(new FMListViewFragment().withTab(i));
        }
        FragmentWithTabPagerAdapter fragmentWithTabAdapter = new FragmentWithTabPagerAdapter(this.getSupportFragmentManager(), tabTitles, tabFragments);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setSelectedIndicatorColors(ColorUtils.getColor(this, R.color.platform_main_theme));
        // This setter is called on the class, not on tabLayout, so the selected color is set at
        // class level.
        SlidingTabLayout.setSelectColor(ColorUtils.getColor(this, R.color.platform_main_theme));
        viewPager.setAdapter(fragmentWithTabAdapter);
        tabLayout.setIsDoubleTab(true);
        tabLayout.setDividerColors(Color.TRANSPARENT);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    public static Intent newIntent(Activity activity){
        return new Intent(activity, FMActivity.class);
    }

    /**
     * 显示弹框
     */
    private void showPopup(View anchorView) {
        // The popup is anchored to the title bar's root view at offset 0,0. It is kept in
        // popupWindow so that onBackPressed can find and dismiss it.
        popupWindow = PopupUtils.show(this, titleBar.getRootView(), 0, 0);
    }

    @Override
    protected void initDataAndEvent() {
        // These lookups must run before initTabs, which dereferences tabLayout and viewPager and
        // would fail on null fields.
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);

        initTabs();
        titleBar.setRightImageListener(v -> showPopup(v));
        titleBar.setRightImageLeftMargin();
    }

    @Override
    protected int layoutResId() {
        return R.layout.fm_activity_fm;
    }

    @Override
    public void onBackPressed() {
        // The null check covers back presses made before the popup has ever been opened.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
