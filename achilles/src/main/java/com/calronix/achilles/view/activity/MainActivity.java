/*
 * Home screen: logs a "home" page event and shows an ad at HomeAdConfig.POSITION. It then builds a
 * ViewPager of four fragments kept in step with a bottom navigation bar through two listeners that
 * receive this activity. Both view fields are assigned before those listeners are registered, and
 * the initial menu selection is made last.
 */
package com.calronix.achilles.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.calronix.achilles.MyApplication;
import com.daihu.jiaolvceshi.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import admanager.AdManager;
import adapter.LayoutAdapter;
import adapter.MainPagerAdapter;
import listeners.BottomNavListener;
import listeners.HomeAdConfig;
import listeners.PageChangeListener;
import fragment.FindFragment;
import fragment.HomeFragment;
import fragment.MineFragment;
import stats.StatsManager;
import theme.ThemeInitializer;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    public BottomNavigationView bottomNav;
    public ViewPager viewPager;

    public ArrayList fragments;

    /**
     * The first two objects built here are discarded; only the fragments list is kept for
     * onCreate.
     */
    public MainActivity() {
        new ArrayList<>();
        new LayoutAdapter(R.layout.item_find_list, 0);
        fragments = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        StatsManager.getInstance().logEvent("page", MyApplication.channel, "home");


        AdManager.getInstance().showAd(this, HomeAdConfig.POSITION);

        // Theme setup and the Utils.getApp call run before the pager is built; the getApp result
        // is not used.
        ThemeInitializer.init();

        com.blankj.utilcode.util.Utils.getApp();

        viewPager = this.findViewById(R.id.viewpager);

        fragments.add(new FindFragment());
        fragments.add(new HomeFragment());
        fragments.add(new MineFragment());
        // A second, separate MineFragment fills the fourth page, so the adapter gets four pages.
        fragments.add(new MineFragment());

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        bottomNav = this.findViewById(R.id.bnv);

        bottomNav.setOnItemSelectedListener(new BottomNavListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Selecting menu_comic after the listener is registered lets BottomNavListener handle the
        // initial selection.
        bottomNav.setSelectedItemId(R.id.menu_comic);


    }


}
