/*
 * A fragment that inflates the dynamic_fragment_newest layout and keeps the application context.
 * Its initData method has an empty body, so nothing is loaded into the layout.
 */
package com.welreno.dynamic.topic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreno.dynamic.DynamicFragment;
import com.welreno.dynamic.R;

public class HotTopicFragment extends DynamicFragment {
    Context context;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dynamic_fragment_newest, container, false);
        // getActivity is called during onCreateView, while the fragment is attached, and its
        // application context is kept in the field.
        context = getActivity().getApplicationContext();
        initData();
        return rootView;

    }

    private void initData() {
    }

}
