/*
 * A deprecated screen that hosts a ViewPager whose only page is an AllTopicFragment. onCreate sets
 * the layout with setContentView and then calls initView. initView builds the fragment list, wraps
 * it in a FragmentPagerAdapter and attaches that adapter. Tapping the back icon finishes the
 * activity.
 */
package com.welreno.dynamic.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.welreno.dynamic.R;

import java.util.ArrayList;
import java.util.List;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class AllTopicActivity extends BaseActivity implements View.OnClickListener {

    private AllTopicFragment allTopicFragment;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    private ImageView backIv;

    private void initView() {
        backIv = findViewById(R.id.topic_title_back_iv);
        viewPager = findViewById(R.id.topic_tab_vp);

        backIv.setOnClickListener(this);
        allTopicFragment = new AllTopicFragment();
        fragments = new ArrayList<>();
        // The list must be filled before the adapter is attached, because getItem and getCount
        // read it directly. Here it holds one fragment, so the pager shows a single page.
        fragments.add(allTopicFragment);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this activity as its click listener, so other ids do
        // nothing.
        if (v.getId() == R.id.topic_title_back_iv) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity_all_topic);
        initView();
    }

    @Override
    @NotNull
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    protected void initDataAndEvent() {
    }

    @Override
    protected int layoutResId() {
        // The layout is set in onCreate through setContentView, not through the value returned
        // here.
        return 0;
    }
}
