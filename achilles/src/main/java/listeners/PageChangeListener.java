/*
 * Keeps the bottom bar in step with the pager: when a page is selected, the matching menu item is
 * checked.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

import com.calronix.achilles.view.activity.MainActivity;
import com.daihu.jiaolvceshi.R;

/**
 * Checks the bottom navigation item of the page turned to; pages 2 and 3 are both "mine".
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 checks comic, page 1 checks bt, and every other position checks mine.
        int id = position == 0 ? R.id.menu_comic : position == 1 ? R.id.menu_bt : R.id.menu_mine;
        activity.bottomNav.getMenu().findItem(id).setChecked(true);
    }
}
