/*
 * Wires a tab's search-entry view: it sets the hint and the button text, and a click opens
 * SearchActivity with the typed words and the given search type.
 */
package fragment;

import android.view.View;
import android.widget.EditText;

import com.calronix.module_search.ui.SearchActivity;
import com.daihu.jiaolvceshi.R;

import common.SearchType;

/**
 * A tab's search box: the button opens the search for the words typed.
 */
final class SearchEntry {

    static void bind(androidx.fragment.app.Fragment fragment, View view, int hint, int button, SearchType type) {
        EditText keyword = view.findViewById(R.id.et_keyword);
        keyword.setHint(hint);
        android.widget.Button search = view.findViewById(R.id.btn_search);
        search.setText(button);
        search.setOnClickListener(v -> {
            // The words are trimmed, so "  cat  " searches for "cat", and a box holding only
            // spaces opens nothing.
            String words = keyword.getText().toString().trim();
            if (!words.isEmpty()) {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the button is clicked.
                SearchActivity.start(fragment.requireActivity(), words, type);
            }
        });
    }

    private SearchEntry() {
    }
}
