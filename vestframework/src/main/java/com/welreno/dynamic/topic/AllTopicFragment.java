/*
 * A deprecated page showing two topic lists: topics the user follows and recommended topics.
 * onCreateView wires two recyclers to their adapters and click listeners. Each onResume shows a
 * loading dialog and requests both lists. onDataLoaded swaps in the response lists and hands them
 * to the adapters. Tapping a topic logs analytics and opens OldTopicDetailActivity with its
 * topic_id. The follow button on a recommended topic needs a login, sends a follow request and, on
 * success, moves the topic into the followed list. Every network result or error dismisses the
 * loading dialog.
 */
package com.welreno.dynamic.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.Analytics;
import com.obtenia.ydlcommon.view.FullyLinearLayoutManager;
import com.obtenia.ydlcommon.view.widgets.RecyclerViewForScrollView;
import com.welreno.common.tools.Logger;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.DynamicFragment;
import com.welreno.dynamic.R;
import com.welreno.dynamic.adapter.AllTopicAdapter;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.model.TopicItem;
import com.welreno.dynamic.model.TopicListResponse;
import com.welreno.dynamic.topic.topicDetail.OldTopicDetailActivity;

import api.AdService;
import login.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AllTopicFragment extends DynamicFragment {
    Context context;
    View rootView;

    private RecyclerViewForScrollView focusRecycler;
    private RecyclerViewForScrollView recommendRecycler;

    private List<TopicItem> focusList;
    private List<TopicItem> recommendList;

    private AllTopicAdapter focusAdapter;
    private AllTopicAdapter recommendAdapter;

    private RelativeLayout focusLayout;
    private RelativeLayout recommendLayout;

    /**
     * Empties the lists held now. onDataLoaded later replaces both fields with the response lists
     * instead of refilling these.
     */
    private void loadData() {
        focusList.clear();
        recommendList.clear();
        Command.AllTopicCmd request = new Command.AllTopicCmd("1", "1");
        AdService.getAllTopics(request)
                .compose(RxTransformers.resultData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onDataError);
    }

    private void initViews() {
        focusRecycler = rootView.findViewById(R.id.all_topic_focus_rcv);
        recommendRecycler = rootView.findViewById(R.id.all_topic_recommend_rcv);
        focusLayout = rootView.findViewById(R.id.all_topic_focus_rel);
        recommendLayout = rootView.findViewById(R.id.all_topic_recommend_rel);

        // Fresh empty lists each time the view is created. The adapters receive the real data
        // later through setTopics.
        focusList = new ArrayList<>();
        recommendList = new ArrayList<>();

        // The adapter fields outlive the view while this fragment instance exists. On a later
        // onCreateView the old adapter is notified and attached again instead of being rebuilt.
        if (focusAdapter == null) {
            focusAdapter = new AllTopicAdapter(focusList, context);
        } else {
            focusAdapter.notifyDataSetChanged();
        }
        if (recommendAdapter == null) {
            recommendAdapter = new AllTopicAdapter(recommendList, context);
        } else {
            recommendAdapter.notifyDataSetChanged();
        }

        FullyLinearLayoutManager focusManager = new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        FullyLinearLayoutManager recommendManager = new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        focusRecycler.setLayoutManager(focusManager);
        focusRecycler.setAdapter(focusAdapter);
        recommendRecycler.setLayoutManager(recommendManager);
        recommendRecycler.setAdapter(recommendAdapter);
        focusAdapter.setItemListener(new AllTopicAdapter.TopicItemListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The list fields are read at click time, so after onDataLoaded the position
                // indexes the server list. The position must be in range for that list.
                if (focusList != null && focusList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, OldTopicDetailActivity.class);
                    intent.putExtra("topic_id", focusList.get(position).getTopic_id());
                    // Null titles or ids are sent as empty strings here. The recommend listener
                    // below passes them on unchanged.
                    Analytics.get().builder().put("theme_name", focusList.get(position).getTopic_title() == null ? "" : focusList.get(position).getTopic_title())
                            .put("theme_ID", focusList.get(position).getTopic_id() == null ? "" : focusList.get(position).getTopic_id()).send("Theme_click");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recommendAdapter.setItemListener(new AllTopicAdapter.TopicItemListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (recommendList != null && recommendList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, OldTopicDetailActivity.class);
                    intent.putExtra("topic_id", recommendList.get(position).getTopic_id());
                    Analytics.get().builder().put("theme_name", recommendList.get(position).getTopic_title())
                            .put("theme_ID", recommendList.get(position).getTopic_id()).send("Theme_click");
                    Logger.log("get topic id: " + recommendList.get(position).getTopic_id());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        recommendAdapter.setFocusListener(new AllTopicAdapter.FocusClickListener() {
            @Override
            public void onFocusClick(View view, int position) {
                // The follow goes ahead only when loginByOneKeyLogin returns true; otherwise the
                // tap does nothing.
                if (LoginHelper.INSTANCE.loginByOneKeyLogin(getActivity(), true)) {
                    Analytics.get().builder().put("theme_name", recommendList.get(position).getTopic_title())
                            .put("theme_ID", recommendList.get(position).getTopic_id()).send("Theme_attention");

                    showLoadingDialog("");
                    if (recommendList != null && recommendList.size() > 0) {
                        focusTopic(recommendList.get(position).getTopic_id(), position);
                    }
                }
            }

            @Override
            public void onFocusLongClick(View view, int position) {

            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dynamic_fragment_all_topic, container, false);
        // The stored application context is what the adapters and the detail-screen intent use.
        context = getActivity().getApplicationContext();
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page comes back to the foreground. The dialog shown here is
        // dismissed by onDataLoaded or onDataError.
        showLoadingDialog("");
        loadData();
    }

    private void focusTopic(String topic_id, final int position) {
        Command.FocusCmd request = new Command.FocusCmd(topic_id, "2");
        AdService.focus(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFocusResult(position, result), this::onFocusError);
    }

    /**
     * Dismisses the dialog that the follow click opened, then hands the error to
     * AdService.handleError.
     */
    private void onFocusError(Throwable e) throws Exception {
        dismissLoadingDialog();
        AdService.handleError(getActivity(), e);
    }

    private void onFocusResult(int position, HttpResult commonResponse) throws Exception {
        // Code 0 means the follow worked. The item is read before it is removed, so the same
        // object is appended to the followed list. For example, recommended [A,B,C] with position
        // 1 becomes [A,C], and B goes to the end of the followed list with focus_state "1".
        if (commonResponse.code == 0) {
            // If nothing was followed before, the followed section is made visible ahead of the
            // first item being added.
            if (focusList.size() <= 0) {
                focusLayout.setVisibility(View.VISIBLE);
            }
            recommendList.get(position).setFocus_state("1");
            focusList.add(recommendList.get(position));
            recommendList.remove(position);
            recommendAdapter.setTopics(recommendList);
            focusAdapter.setTopics(focusList);

        } else {
            // Any other code shows the server message and leaves both lists unchanged. The dialog
            // is dismissed on both paths.
            ToastUtils2.showToast(commonResponse.msg);
        }
        dismissLoadingDialog();
    }


    private void onDataError(Throwable e) throws Exception {
        dismissLoadingDialog();
        AdService.handleError(getActivity(), e);
    }

    private void onDataLoaded(TopicListResponse topicListResponse) throws Exception {
        // Both fields now point to the response lists, which the click listeners and onFocusResult
        // use from here on.
        focusList = topicListResponse.my;
        recommendList = topicListResponse.list;
        // The followed section is shown only when the user follows at least one topic. The
        // recommended section is always shown after a load.
        if (focusList.size() > 0) {
            focusLayout.setVisibility(View.VISIBLE);
        } else {
            focusLayout.setVisibility(View.GONE);
        }
        recommendLayout.setVisibility(View.VISIBLE);
        focusAdapter.setTopics(focusList);
        recommendAdapter.setTopics(recommendList);
        dismissLoadingDialog();
    }
}
