/*
 * Search tab: inflates the same search-entry layout as the comics tab and binds it with the magnet
 * and video hint, its button text and the sdBt search type.
 */
package fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daihu.jiaolvceshi.R;

import common.SearchType;

/**
 * The search tab: searches magnet links and online video by title.
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_search_entry);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        SearchEntry.bind(this, view, R.string.hint_bt, R.string.search_bt, SearchType.sdBt);
    }
}
