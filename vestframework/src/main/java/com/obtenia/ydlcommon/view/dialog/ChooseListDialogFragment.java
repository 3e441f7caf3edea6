/*
 * Shows a dialog with an optional title and a list of strings, each drawn as a full-width rounded
 * button. Tapping a button dismisses the dialog and reports its index to the OnChoiceListener.
 * newInstance stores the title, onCreate reads it back, onViewCreated finds the title and list
 * views, and onStart attaches the adapter and applies the title, so the views exist before onStart
 * uses them. The adapter reads the fragment's items list by position when it builds each button.
 */
package com.obtenia.ydlcommon.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.adapter.BaseListAdapter;
import com.obtenia.ydlcommon.base.BaseDialogFragment;
import com.obtenia.ydlcommon.view.RoundCornerButton;

import java.util.ArrayList;
import java.util.List;

public class ChooseListDialogFragment extends BaseDialogFragment {
    ListView listView;
    TextView titleView;
    String title;

    List<String> items = new ArrayList<>();
    ChoiceAdapter adapter = new ChoiceAdapter();
    OnChoiceListener listener;

    /**
     * The title goes through the arguments bundle so that onCreate can read it, including after
     * the fragment is recreated.
     */
    public static ChooseListDialogFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ChooseListDialogFragment dialog = new ChooseListDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Only updateItems passes the new list to the adapter's setData; setItems changes only the
     * list that getView reads, then asks for a refresh.
     */
    public void setItems(List<String> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    public void updateItems(List<String> items){
        this.items = items;
        adapter.setData(items);
    }

    class ChoiceAdapter extends BaseListAdapter {

        /**
         * A new button is built on every call and convertView is not reused. The click lambda
         * captures position, so a tap reports the row the button was built for.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //初始化button
            Button btn = new RoundCornerButton(getActivity());
            int padding = (int) getActivity().getResources().getDimension(R.dimen.platform_default_dis_size);
            btn.setPadding(padding, padding, padding, padding);
            btn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //设置内容
            btn.setText(items.get(position));
            //设置监听器
            btn.setOnClickListener(
                    view -> {
                        onItemSelected(position, view);
                    });
            return btn;
        }

        /**
         * The dialog is dismissed before the listener is told; with no listener set, a tap just
         * closes the dialog.
         */
        private void onItemSelected(int position, View view) {
            dismiss();
            if (listener != null)
                listener.onChoose(position);
        }
    }

    void updateTitleView() {
        // A null or empty title hides the title view instead of leaving a blank row.
        if (title == null || title.equals("")) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        getResources().getDimensionPixelSize(R.dimen.platform_default_dis_size_big);
        // The dialog is sized to its content in both directions.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // super.onStart shows the dialog; the adapter and title are set afterwards, once
        // onViewCreated has filled listView and titleView.
        super.onStart();
        listView.setAdapter(adapter);
        updateTitleView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        listView = view.findViewById(R.id.lv_content);
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public int layoutResId() {
        return R.layout.fragment_dialog_choose_list;
    }

    public interface OnChoiceListener {
        void onChoose(int position);
    }
}
