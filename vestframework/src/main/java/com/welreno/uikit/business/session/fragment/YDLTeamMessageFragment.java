/*
 * Runs the team chat screen. Outgoing messages are allowed only for team members, are blocked by
 * the team-wide mute unless the sender is the owner or a manager, and get a marker when a manager
 * sends them. A top banner, fed by the hosting YDLTeamMessageActivity, counts down to an
 * assessment's start and then counts up after it. Two RxJava timers drive the banner:
 * countdownTimer runs before the start and hands over to waitingTimer afterwards. Both timers are
 * stopped on pause, on destroy, on a TeamEvent and before every rebuild, and onResume rebuilds
 * them. A title-bar menu toggles notifications, opens feedback or clears the chat history.
 */
package com.welreno.uikit.business.session.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.data.http.api.EventTracker;
import com.obtenia.ydlcommon.utils.TimeFormatUtils;
import com.obtenia.ydlcommon.utils.log.LogHelper;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.obtenia.ydlcommon.view.dialog.ListDialog;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.im.R;
import com.welreno.im.bean.TeamEvent;
import com.welreno.im.router.ImRouter;
import com.welreno.nimbase.api.AccountHelper;
import com.welreno.nimbase.impl.cache.TeamCache;
import com.welreno.uikit.business.session.activity.YDLTeamMessageActivity;
import com.welreno.uikit.business.session.adapter.TeamTaskAdapter;
import com.welreno.uikit.business.session.dialog.TeamBottomSheetDialogFragment;
import com.welreno.uikit.business.session.helper.SessionHelper;
import com.welreno.uikit.custom.http.response.XlAssessmentInfoBean;

import cb.RefreshEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 群聊天界面
 */
public class YDLTeamMessageFragment extends YDLMessageFragment {

    /**
     * Set through setTeam by the host; canSendMessage treats null as "not allowed", and the menu
     * and history actions call methods on it directly, so it must be set before they run.
     */
    private Team team;
    /**
     * The host activity, cast in onActivityCreated; the banner and task list read their assessment
     * data from it.
     */
    private YDLTeamMessageActivity teamActivity;
    /**
     * Ticks once a second before the assessment starts, for at most secondsPerDay ticks; running
     * ones are disposed before any new subscription.
     */
    private Disposable countdownTimer;
    /**
     * Ticks once a second after the start, for at most lateThresholdSeconds ticks, until the
     * banner switches to "not started on time".
     */
    private Disposable waitingTimer;

    // 未按时发起判断阈值（秒）
    private long lateThresholdSeconds = 600L;
    // 一天的秒数
    private long secondsPerDay = 86400L;

    private TeamBottomSheetDialogFragment teamBottomSheet;

    public void setTeam(Team team) {
        Log.e("hzs", "-------------setTeam------------TeammessageFragment");
        this.team = team;
    }

    /**
     * Only Manager members get the "owner" = "1" remote extension; an Owner passes canSendMessage
     * during all-mute but gets no marker here.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (!canSendMessage(message)) {
            return false;
        }

        // 管理员发送的消息在扩展字段中设置标记
        Map<String, Object> map = new HashMap<>();
        // The member is looked up by sessionId here, while canSendMessage looks it up by
        // team.getId().
        TeamMember teamMember = TeamCache.getInstance().getTeamMember(sessionId, AccountHelper.getAccount());
        if (teamMember != null && teamMember.getType() == TeamMemberType.Manager) {
            map.put("owner", "1");
            message.setRemoteExtension(map);
        }

        return super.sendMessage(message);
    }

    @Override
    public boolean canSendMessage(IMMessage message) {

        // The member is looked up before the null check on team, and is null when team is null.
        TeamMember teamMember = team == null ? null : TeamCache.getInstance().getTeamMember(team.getId(), AccountHelper.getAccount());

        //team为null或用户不在群里
        if (team == null || !team.isMyTeam()) {
            ToastUtils2.toastRes(getActivity(), R.string.im_team_send_message_not_allow);
            return false;
        } else if (team != null && team.isAllMute() && (teamMember == null || (teamMember.getType() != TeamMemberType.Owner && teamMember.getType() != TeamMemberType.Manager))) {
            ToastUtils2.toast("管理员开启了全员禁言哦～");
            return false;
        }

        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException unless the host is a YDLTeamMessageActivity, so this fragment
        // only works inside that screen.
        teamActivity = (YDLTeamMessageActivity) requireActivity();

        titleBar.setTitleLeftDraw(null);
        titleBar.setRightIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.platform_common_more));

        // 群设置
        titleBar.setOnRightTextClick((v, isleft) -> showMoreMenu(v, isleft));

        tipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消计时器
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
        if (waitingTimer != null) {
            waitingTimer.dispose();
        }
    }

    /**
     * Handles a RefreshEvent by re-reading the team-wide mute flag into the input state.
     */
    public void onEventMainThread(RefreshEvent event) {
        refreshMuteState();
    }

    /**
     * The timers stop here so they don't keep updating views while the screen is hidden; onResume
     * starts them again through refreshAssessmentState.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 取消计时器
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
        if (waitingTimer != null) {
            waitingTimer.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新群禁言状态
        refreshMuteState();
        // 刷新任务状态
        refreshAssessmentState();
    }

    /**
     * Reads the team with queryTeamBlock using the current sessionId and pushes its all-mute flag
     * to updateAllMute.
     */
    private void refreshMuteState() {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
        updateAllMute(team.isAllMute());
    }

    /**
     * Picks the banner state from diff = now in seconds minus serviceTime, which is also in
     * seconds. For example, with diff = 300 it shows the waiting style and starts waitingTimer;
     * with diff = 900 (over 600) it shows "not started on time" at once; with diff = -3600 (within
     * a day) it starts countdownTimer; with diff = -172800 it shows the fixed start date.
     */
    @SuppressLint("SetTextI18n")
    private void refreshAssessmentState() {
        XlAssessmentInfoBean.AssessmentInfo info = teamActivity.getAssessmentInfo();

        // Old timers are disposed first; otherwise every resume or task refresh would add another
        // ticking subscription that writes to the same views.
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
        if (waitingTimer != null) {
            waitingTimer.dispose();
        }

        if (info != null) {
            assessmentHintLayout.setVisibility(View.VISIBLE);

            Date now = Calendar.getInstance().getTime();
            long diff = now.getTime() / 1000 - info.serviceTime;
            if (diff > 0) { // 服务开始时间已过
                showWaitingStyle(info);

                // 超过大于十分钟，则直接显示未按时开始
                if (diff > lateThresholdSeconds) {
                    // Past the late threshold there is no timer, so the text stays fixed until the
                    // next refresh.
                    assessmentImage.setImageDrawable(ContextCompat.getDrawable(requireActivity(),
                            R.drawable.ic_assessment_unstart_time));
                    assessmentContent.setText(info.attrCombine + info.serviceName + "未按时开始");
                } else {
                    // Within the first ten minutes after the start, waitingTimer keeps recomputing
                    // elapsed time each second and switches the text once it passes the threshold.
                    startCountdown(info);
                }
            } else {
                // Before the start the button is hidden; updateCountdown shows it again when the
                // start time arrives.
                assessmentButton.setVisibility(View.GONE);
                // 未开始的任务显示样式
                assessmentContent.setTextColor(Color.parseColor("#6EC8F9"));
                assessmentImage.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.im_calender_icon));
                assessmentHintLayout.setBackgroundColor(Color.parseColor("#F1FAFF"));

                // The interval emits immediately and then every second, and take(secondsPerDay)
                // bounds it to one day's worth of ticks. observeOn(mainThread) makes
                // updateCountdown run on the main thread where it can touch views.
                if (diff > -secondsPerDay) {
                    // start rx timer
                    countdownTimer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .take(secondsPerDay).observeOn(AndroidSchedulers.mainThread())
                            .subscribe((t) -> updateCountdown(info, t), (e) -> onCountdownError(e));
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                    // serviceTime is in seconds, so it is multiplied by 1000 for Date's
                    // millisecond constructor.
                    Date d = new Date(info.serviceTime * 1000);
                    assessmentContent.setText(info.attrCombine + info.serviceName + "将在 " + sdf.format(d) + " 开始");
                }
            }
        } else {
            assessmentHintLayout.setVisibility(View.GONE);
        }
    }

    /** The banner's waiting style, which opens the assessment when tapped. */
    private void showWaitingStyle(XlAssessmentInfoBean.AssessmentInfo info) {
        // Shared by the "already started" paths in refreshAssessmentState and by updateCountdown
        // when the countdown reaches zero; it also binds the button to onFloatingClick.
        assessmentImage.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.im_calender_waitfor_icon));
        assessmentContent.setTextColor(Color.parseColor("#FF994D"));
        assessmentHintLayout.setBackgroundColor(Color.parseColor("#FFF3EA"));
        assessmentButton.setOnClickListener((v) -> onFloatingClick(info, v));
    }

    /**
     * 悬浮被点击
     */
    private void onFloatingClick(XlAssessmentInfoBean.AssessmentInfo info, View v) {
        String url = info.url;
        // A null or empty url skips navigation, but the click is still reported below.
        if (url != null && !url.isEmpty()) {
            NewH5Activity.launch(getActivity(), new H5Params(url, ""));
        }
        // 上报
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("part", "group_chat_page");
        properties.put("position", "top_floating");
        properties.put("element", "change");
        properties.put("content", "访谈开始倒计时|未按时发起");
        EventTracker.onEvent("content_click", properties);
    }

    /**
     * 开始等待发起计时
     */
    @SuppressLint("SetTextI18n")
    private void startCountdown(XlAssessmentInfoBean.AssessmentInfo info) {
        // Same pattern as countdownTimer but capped at lateThresholdSeconds ticks; updateWaiting
        // normally disposes it earlier, once elapsed time passes the threshold.
        waitingTimer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .take(lateThresholdSeconds).observeOn(AndroidSchedulers.mainThread())
                .subscribe((t) -> updateWaiting(info, t), (e) -> onWaitingError(e));
    }

    /**
     * An error in the countdown stream hides the whole banner rather than leaving stale text.
     */
    private void onCountdownError(Throwable e) throws Exception {
        assessmentHintLayout.setVisibility(View.GONE);
        // 取消计时
        countdownTimer.dispose();
    }

    /**
     * Ignores the tick index and recomputes elapsed time from the wall clock each second. For
     * example, with serviceTime 120 s ago it shows "等待发起…" plus a 120-second duration, and at 601
     * s it switches to the late text and stops.
     */
    private void updateWaiting(XlAssessmentInfoBean.AssessmentInfo info, Long time) throws Exception {
        Date now = Calendar.getInstance().getTime();
        long diff = now.getTime() / 1000 - info.serviceTime;

        if (diff > lateThresholdSeconds) {
            assessmentImage.setImageDrawable(ContextCompat.getDrawable(requireActivity(),
                    R.drawable.ic_assessment_unstart_time));
            assessmentContent.setText(info.attrCombine + info.serviceName + "未按时开始");
            waitingTimer.dispose();
            return;
        }

        assessmentContent.setText("等待发起" + info.attrCombine + info.serviceName +
                TimeFormatUtils.formatDuration(String.valueOf(diff)));
    }

    private void onWaitingError(Throwable e) throws Exception {
        assessmentHintLayout.setVisibility(View.GONE);
        // 取消计时
        waitingTimer.dispose();
    }

    /**
     * Remaining time is |diff|; at 3600 s before the start the text shows a one-hour duration.
     * Once diff reaches 0, countdownTimer stops, the waiting style and button appear, and
     * waitingTimer takes over from this same tick.
     */
    private void updateCountdown(XlAssessmentInfoBean.AssessmentInfo info, Long time) throws Exception {
        Date now = Calendar.getInstance().getTime();
        long diff = now.getTime() / 1000 - info.serviceTime;

        // 超时
        if (diff >= 0) {
            countdownTimer.dispose();
            showWaitingStyle(info);
            assessmentButton.setVisibility(View.VISIBLE);
            startCountdown(info);
        }

        assessmentContent.setText(
                info.attrCombine + info.serviceName + "将在 " + TimeFormatUtils.formatDuration(String.valueOf(Math.abs(diff))) + " 后开始");

    }

    /**
     * Dismisses teamBottomSheet only when it is set.
     */
    public void dismissTeamDialog() {
        // teamBottomSheet is never assigned in this class, so it may be null here.
        if (teamBottomSheet != null) {
            teamBottomSheet.dismiss();
        }
    }

    private void showMoreMenu(View v, boolean isleft) {
        List<String> items = new ArrayList<>();
        // Reads the current notify type as an int; 0 makes the menu offer "turn on
        // do-not-disturb", and toggleMessageNotify treats 0 as "switch to Mute".
        int notifyType = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId).getMessageNotifyType().getValue();

        items.add("投诉反馈");
        items.add("删除聊天记录");
        if (notifyType == 0) {
            items.add("开启消息免打扰");
        } else {
            items.add("关闭消息免打扰");
        }
        // The team's name is the dialog title, so team must be non-null when the menu opens.
        ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(getContext(), items, 0, team.getName());
        items.add("取消");
        Dialog listDialog = builder.create();
        listDialog.show();
        builder.SetOnItemClickLister(new ListDialog.ListDialogBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, View v, int position) {
                LogHelper.SessionLoggerHolder.getInstance().v(String.format("聊天界面：%s", items.get(position)));
                // Items are dispatched by their label text, so renaming a menu string here
                // requires changing the matching case; labels that match no case fall to default
                // and only close the dialog.
                switch (items.get(position)) {
                    case "关闭群消息提醒":
                    case "开启群消息提醒":
                    case "开启消息免打扰":
                    case "关闭消息免打扰":
                        // notifyType is the value captured when the menu opened, not re-read at
                        // click time.
                        toggleMessageNotify(notifyType);
                        break;
                    case "投诉反馈":
                        ImRouter.INSTANCE.feedBackIntent((Activity) getContext());
                        break;
                    case "删除聊天记录":
                        showDeleteHistoryDialog();
                        break;
                    case "返回首页":
                        ImRouter.INSTANCE.mainIntent(getContext(), 0);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(Dialog dialog, View v, int position) {
            }
        });
    }

    /**
     * Maps 0 to Mute and any other value to All. The result is only shown as a toast: "成功" on
     * success, the numeric code on failure, and nothing on exception.
     */
    private void toggleMessageNotify(int nType) {
        TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;

        if (nType == 0) {
            notifyType = TeamMessageNotifyTypeEnum.Mute;
        }

        NIMClient.getService(TeamService.class).muteTeam(team.getId(), notifyType)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtils2.toast("成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils2.toast(code+"");
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    //删除历史聊天信息
    private void showDeleteHistoryDialog() {
        // Left button only closes the dialog; right button runs clearHistory.
        CommonDialog dialog = CommonDialog.newInstance(getContext());
        dialog.setMessage("确定删除与ta的聊天记录？");
        dialog.setOutsideCancelable(true);

        dialog.setLeftButton("再考虑下", (v) -> dismissDialog(dialog, v));
        dialog.setRightButton("立即删除", (v) -> clearHistory(v));
        dialog.show();
    }

    /**
     * The success toast is shown before either clear call runs; server history is cleared first,
     * then the local messages for the team id through SessionHelper.
     */
    private void clearHistory(View v) {
        ToastUtils2.toast("聊天记录已删除");

        NIMClient.getService(MsgService.class).clearServerHistory(team.getId(), SessionTypeEnum.Team);
        SessionHelper.getInstance().clearMessages(team.getId());
    }

    private static void dismissDialog(CommonDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 群任务点击
     */
    private void onTaskItemClick(TeamTaskAdapter ttadapter, BaseQuickAdapter adapter, View view, int position) {
        // position indexes the task adapter's data, which is the list given to setNewData in
        // showTaskList.
        XlAssessmentInfoBean.AssessmentTask task = ttadapter.getData().get(position);
        // Tasks without a url are still reported to tracking below.
        String url = task.url;
        if (url != null && !url.isEmpty()) {
            H5Params params = new H5Params(task.url, "");
            NewH5Activity.launch(requireActivity(), params);
        }

        // Types 1 to 4 map to tracking element names; any other type is reported with an empty
        // element.
        String element = "";
        int type = task.type;
        if (type == 1) {
            element = "evaluation_report"; // 报告
        } else if (type == 2) {
            element = "fill_info"; // 完善信息
        } else if (type == 3) {
            element = "physical_test"; // 体测
        } else if (type == 4) {
            element = "evaluation_notice"; // 测评通知
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("part", "group_chat_page");
        properties.put("position", "beancurd_cube");
        properties.put("element", element);
        EventTracker.onEvent("common_click", properties);
    }

    /**
     * Refreshes the banner as well, so each time the host's task data changes, the banner and the
     * horizontal task strip are rebuilt together.
     */
    public void showTaskList() {
        List<XlAssessmentInfoBean.AssessmentTask> list = teamActivity.getAssessmentTasks();

        refreshAssessmentState();

        if (list != null && list.size() > 0) {
            taskRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are created on every call instead of updating an
            // existing adapter.
            TeamTaskAdapter adapter = new TeamTaskAdapter();
            taskRecyclerView.setLayoutManager(new LinearLayoutManager(teamActivity, LinearLayoutManager.HORIZONTAL, false));
            taskRecyclerView.setAdapter(adapter);
            adapter.setNewData(list);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onTaskItemClick(adapter, baseQuickAdapter, view, position));
        } else {
            taskRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * On a TeamEvent both timers stop and the banner hides; it comes back only when
     * refreshAssessmentState runs again.
     */
    public void onEventMainThread(TeamEvent teamEvent) {
        // 取消原来的计时器
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
        if (waitingTimer != null) {
            waitingTimer.dispose();
        }
        assessmentHintLayout.setVisibility(View.GONE);
    }
}
