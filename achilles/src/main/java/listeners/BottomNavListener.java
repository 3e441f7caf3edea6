/*
 * Bottom navigation handler that maps the chosen menu item to a pager page and turns the pager
 * there.
 */
package listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.calronix.achilles.view.activity.MainActivity;
import com.daihu.jiaolvceshi.R;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Turns the pager to the page of the bottom navigation item picked: comics 0, search 1, mine 2.
 */
public class BottomNavListener implements NavigationBarView.OnItemSelectedListener {

    private final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Any item other than comic or bt, including an unknown id, goes to page 2.
        int page = id == R.id.menu_comic ? 0 : id == R.id.menu_bt ? 1 : 2;
        // The pager is turned only when the page differs, so picking the current tab again does
        // nothing.
        if (activity.viewPager.getCurrentItem() != page) {
            activity.viewPager.setCurrentItem(page);
        }
        // Returning true marks the item as selected in the bar.
        return true;
    }
}
