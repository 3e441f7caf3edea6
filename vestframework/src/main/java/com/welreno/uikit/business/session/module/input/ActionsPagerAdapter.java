package com.welreno.uikit.business.session.module.input;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welreno.im.R;
import com.welreno.nimbase.business.session.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Adapter
 */
public class ActionsPagerAdapter extends PagerAdapter {

	private static final int DEFAULT_PAGE_SIZE = 8;/* * pagesize 表示一页有多少功能项（grid view的大小）*/

	private final int pageSize;
    private final List<BaseAction> actions;
    private final Context context;
    private final ViewPager viewPager;
    private final int pageCount;

    public ActionsPagerAdapter(ViewPager viewPager, List<BaseAction> actions) {
        this.pageSize = DEFAULT_PAGE_SIZE;
        this.context = viewPager.getContext();
        // Copied so later changes to the caller's list cannot shift the indices used by pages and
        // clicks.
        this.actions = new ArrayList<>(actions);
        this.viewPager = viewPager;
        // Rounds up, so 9 actions give 2 pages and an empty list gives 0 pages.
        this.pageCount = (actions.size() + DEFAULT_PAGE_SIZE - 1) / DEFAULT_PAGE_SIZE;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }


    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged rebuild every page instead of keeping old ones.
        return POSITION_NONE;
    }


    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int fromIndex = position * pageSize;
        // The last page may be partial: with 10 actions, page 1 covers indices 8 up to 10.
        int endIndex = Math.min(fromIndex + pageSize, actions.size());
        List<BaseAction> pageActions = actions.subList(fromIndex, endIndex);

        GridView gridView = new GridView(context);
        ActionsGridAdapter pageAdapter = new ActionsGridAdapter(context, pageActions);
        gridView.setAdapter(pageAdapter);
        // With 4 columns, a full page of 8 actions fills two rows.
        gridView.setNumColumns(4);
        // 固定ViewPager的高度
        container.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.im_message_bottom_function_viewpager_height);
                viewPager.setLayoutParams(layoutParams);
            }
        });
        gridView.setSelector(R.color.im_transparent);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        // The page index is stored here because onItemClick's own position parameter is only the
        // position within the page.
        gridView.setTag(position);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page 1, cell 2 gives 1*8+2 = 10. This relies on pageSize always equalling
                // DEFAULT_PAGE_SIZE.
                int index = (int) parent.getTag() * DEFAULT_PAGE_SIZE + position;
                actions.get(index).onClick();
            }
        });

        container.addView(gridView);
        return gridView;
    }
}
