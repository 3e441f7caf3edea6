/*
 * Comics tab: inflates the shared search-entry layout and, once its view exists, binds the box
 * with the comic hint, the comic button text and the sdMH search type.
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
 * The comics tab: searches comics by name.
 */
public class FindFragment extends Fragment {

    public FindFragment() {
        super(R.layout.fragment_search_entry);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        SearchEntry.bind(this, view, R.string.hint_comic, R.string.search_comic, SearchType.sdMH);
    }
}
