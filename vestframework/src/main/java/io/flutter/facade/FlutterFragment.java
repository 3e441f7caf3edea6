/*
 * Stand-in for Flutter's add-to-app fragment (io.flutter.facade.FlutterFragment; engine not
 * served): a fragment showing a FlutterView of its route argument, which draws no Dart UI.
 */
package io.flutter.facade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Reads its route from the arguments bundle each time its view is created.
 */
public class FlutterFragment extends Fragment {
    /**
     * Key of the route string in the arguments Bundle.
     */
    public static final String ARG_ROUTE = "route";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to "/" both when there are no arguments and when the key is missing.
        String route = getArguments() == null ? "/" : getArguments().getString(ARG_ROUTE, "/");
        // requireActivity() throws if the fragment is not attached, and a new view is built on
        // every onCreateView.
        return Flutter.createView(requireActivity(), getLifecycle(), route);
    }
}
