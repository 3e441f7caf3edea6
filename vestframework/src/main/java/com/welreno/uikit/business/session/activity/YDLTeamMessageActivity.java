/*
 * start opens the page for a team id. onCreate requests the consult room's assessment data using
 * that id as a number. A 200 answer with data is kept, fills the member strip and asks the
 * fragment to show its task list. createMessageFragment, called by the base class, looks the team
 * up in the NIM client; that result feeds both the fragment and onStart's title. getAssessmentInfo
 * and getAssessmentTasks answer null until the data has arrived.
 */
package com.welreno.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlnet.YdlRetrofit;
import com.welreno.im.R;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.uikit.business.session.adapter.TeamPeopleItemAdapter;
import com.welreno.uikit.business.session.fragment.YDLMessageFragment;
import com.welreno.uikit.business.session.fragment.YDLTeamMessageFragment;
import com.welreno.uikit.custom.http.ServiceApi;
import com.welreno.uikit.custom.http.response.XlAssessmentInfoBean;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The team chat page: the title bar with the team's name, the members of its consult room and YDLTeamMessageFragment;
 * the consult room's assessment and tasks show in the chat's banner and task row.
 */
public class YDLTeamMessageActivity extends YDLBaseMessageActivity {
    /**
     * Set in createMessageFragment from queryTeamBlock; null when that lookup finds no team.
     */
    private Team team;
    /**
     * Set only by a 200 answer that carries data, and never cleared afterwards.
     */
    private XlAssessmentInfoBean consultRoom;
    /**
     * The assessment request; it is disposed in onDestroy.
     */
    private Disposable loading;

    public static void start(Context context, String teamId, SessionCustomization customization) {
        Intent intent = new Intent(context, YDLTeamMessageActivity.class);
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The request below runs on the io scheduler and answers on the main thread, where
        // onConsultRoomLoaded touches views. Errors go to an empty handler, leaving the page
        // without its member strip and task list.
        super.onCreate(savedInstanceState);
        // The team's id is its consult room's (mdtId).
        loading = YdlRetrofit.Companion.create(ServiceApi.class).getXLAssessmentData(Integer.parseInt(sessionAccount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConsultRoomLoaded, e -> { });
    }

    @Override
    protected void onStart() {
        // The team's name replaces the title each time the page starts. With no team found, the
        // title the chat set stays.
        super.onStart();
        // The chat has shown its connecting title by now.
        if (team != null) setTitle(team.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending answer, so onConsultRoomLoaded does not run on a destroyed
        // page.
        loading.dispose();
    }

    private void onConsultRoomLoaded(HttpResponse<XlAssessmentInfoBean> response) {
        // Any code other than 200, or missing data, leaves consultRoom null and the page
        // unchanged, and the fragment is not asked for its task list.
        if (response.code != 200 || response.data == null) return;
        consultRoom = response.data;
        // Without a member list the strip keeps the visibility its layout gives it.
        if (consultRoom.teamMembers != null) {
            RecyclerView members = findViewById(R.id.rv_team_people);
            // Members scroll horizontally in a single row.
            members.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            members.setAdapter(new TeamPeopleItemAdapter(consultRoom.teamMembers));
            members.setVisibility(View.VISIBLE);
        }
        ((YDLTeamMessageFragment) messageFragment).showTaskList();
    }

    /**
     * Null until the consult room has loaded, and also when it carries no assessment.
     */
    public XlAssessmentInfoBean.AssessmentInfo getAssessmentInfo() {
        return consultRoom == null ? null : consultRoom.assessmentInfo;
    }

    public List<XlAssessmentInfoBean.AssessmentTask> getAssessmentTasks() {
        // Null until the consult room has loaded, and also when it carries no tasks.
        return consultRoom == null ? null : consultRoom.assessmentTasks;
    }

    @Override
    protected void initToolBar() {
        setToolBar(R.id.title_bar);
    }

    @Override
    protected YDLMessageFragment createMessageFragment() {
        // The team found here is kept for onStart's title and handed to the fragment along with
        // its arguments.
        team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionAccount);
        YDLTeamMessageFragment fragment = new YDLTeamMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("account", sessionAccount);
        // The team session type makes the fragment a team chat, unlike the P2P page.
        arguments.putSerializable("type", SessionTypeEnum.Team);
        arguments.putSerializable("customization", getIntent().getSerializableExtra("customization"));
        fragment.setArguments(arguments);
        fragment.setTeam(team);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_team_message_activity;
    }
}
