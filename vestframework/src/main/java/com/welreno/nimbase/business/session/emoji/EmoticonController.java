/*
 * Fills the emoticon pager. showEmojis sets a pager adapter that builds each page on demand as a
 * grid of emoji text and removes it when the pager drops it. It also rebuilds the row of page dots
 * and recolours them as pages change. showCategory runs the same steps and then reports the index
 * to the tab listener. Taps in any grid go straight to the EmoticonListener given at construction.
 */
package com.welreno.nimbase.business.session.emoji;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welreno.nimbase.common.util.sys.ScreenUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Fills the emoticon picker's pages: the emoji as text, 21 a page (3 rows of 7), a dot a page under them (the page
 * shown is dark); a tap hands the emoji to the listener. The emoji are the only category.
 */
public class EmoticonController {
    /**
     * 28 entries in page order; at 21 per page they fill page 0 and put 7 on page 1.
     */
    private static final List<String> EMOJI = Arrays.asList(
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12",
            "\uD83D\uDE14", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF1E");
    /**
     * Matches the grid's 7 columns in 3 rows; changing one means changing the other.
     */
    private static final int PER_PAGE = 21;

    private final Context context;
    private final EmoticonListener listener;
    private final ViewPager viewPager;
    private final LinearLayout dots;
    private EmoticonTabListener tabListener;

    public EmoticonController(Context context, EmoticonListener listener, ViewPager viewPager, LinearLayout dots) {
        this.context = context;
        this.listener = listener;
        this.viewPager = viewPager;
        this.dots = dots;
    }

    public void setTabListener(EmoticonTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public void showCategory(int index) {
        // Every index shows the same emoji pages.
        showEmojis();
        if (tabListener != null) tabListener.onTabSelected(index);
    }

    public void showEmojis() {
        // Rounds up: (28 + 20) / 21 = 2 pages.
        int pages = (EMOJI.size() + PER_PAGE - 1) / PER_PAGE;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The end is clamped to the list size, so page 1 takes entries 21 to 27; the
                // sublist is a view of the shared list.
                View page = page(EMOJI.subList(position * PER_PAGE, Math.min(EMOJI.size(), (position + 1) * PER_PAGE)));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view instantiateItem returned, which isViewFromObject matches
                // by identity.
                container.removeView((View) object);
            }
        });
        // Cleared first, so calling again does not stack extra dots.
        dots.removeAllViews();
        for (int i = 0; i < pages; i++) {
            View dot = new View(context);
            // Each dot is 6dp square, with 3dp on either side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(6), ScreenUtil.dip2px(6));
            params.setMargins(ScreenUtil.dip2px(3), 0, ScreenUtil.dip2px(3), 0);
            dots.addView(dot, params);
        }
        // Marks the first page's dot before any swipe.
        showDot(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    private void showDot(int page) {
        // The dot of the shown page is dark gray; all others are light gray.
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundColor(i == page ? Color.DKGRAY : Color.LTGRAY);
        }
    }

    private View page(List<String> emoji) {
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, emoji) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // simple_list_item_1 is a single TextView, so the cast holds and its text is the
                // emoji string.
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setGravity(Gravity.CENTER);
                // 22sp, the default unit of setTextSize.
                item.setTextSize(22);
                return item;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // A grid position is an index into this page's sublist; with no listener, the tap does
            // nothing.
            if (listener != null) listener.onEmojiSelected(emoji.get(position));
        });
        return grid;
    }
}
