/*
 * Runs one chat session screen on top of the NIM messaging SDK. It builds the message list and
 * input panels from the fragment arguments, listens for incoming messages and receipts, and drives
 * the consult parts of the screen from several HTTP calls: the booking row, the confide countdown
 * banner, the doctor name header and the under-age prompt. onActivityCreated runs parseArguments,
 * initTitleBar and initViews, and then, for P2P sessions only, initSessionInfo; its requests end
 * in updateSessionInfo, then refreshSessionState, then loadPageData. Outgoing messages go through
 * sendMessage, which adds push options before handing them to MsgService, and multiple-choice
 * answers arrive through the EventBus onEvent handler and are posted as JSON. onDestroy disposes
 * the timers and unregisters the SDK observers and the EventBus subscriber that setup registered.
 */
package com.welreno.uikit.business.session.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.app.AppLogger;
import com.obtenia.ydlcommon.base.config.AppConfig;
import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.data.http.api.EventTracker;
import com.obtenia.ydlcommon.utils.AnimUtils;
import com.obtenia.ydlcommon.utils.SpUtils;
import com.obtenia.ydlcommon.utils.log.LogHelper;
import com.obtenia.ydlcommon.utils.log.LogReporter;
import com.obtenia.ydlcommon.utils.LogUtils;
import com.obtenia.ydlcommon.utils.UserManager;
import com.obtenia.ydlcommon.utils.ClickUtils;
import com.obtenia.ydlcommon.utils.ParamUtils;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.welreno.common.tools.Logger;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.im.R;
import com.welreno.im.api.service.IImService;
import com.welreno.im.bean.GetExpert;
import com.welreno.im.bean.FirstQuestionBean;
import com.welreno.im.bean.CanViewConsultResult;
import com.welreno.im.event.MultipleAnswerBean;
import com.welreno.im.event.MultipleSelectedEvent;
import com.welreno.im.event.OthersState;
import com.welreno.im.helper.ImRouterHelper;
import com.welreno.im.http.ImRetrofitApi;
import com.welreno.im.http.ImApiClient;
import com.welreno.im.router.ImRouter;
import com.welreno.im.session.action.ConfideOrderAction;
import com.welreno.im.session.action.ConsultOrderAction;
import com.welreno.im.session.action.H5VideoAction;
import com.welreno.im.session.extension.CustomAttachmentTextConfide;
import com.welreno.im.ui.page.dialog.ImCalendarDialog;
import com.welreno.nimbase.api.NimApis;
import com.welreno.nimbase.api.NimConfig;
import com.welreno.nimbase.api.model.main.PushProvider;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.nimbase.common.fragment.TFragment;
import com.welreno.nimbase.common.util.sys.DateUtils;
import com.welreno.uikit.business.ait.AitManager;
import com.welreno.uikit.business.session.activity.YDLBaseMessageActivity;
import com.welreno.uikit.business.session.helper.SessionHelper;
import com.welreno.uikit.business.session.module.input.InputPanel;
import com.welreno.uikit.business.session.module.list.MessageListPanel;
import com.welreno.uikit.custom.http.CustomHttp;
import com.welreno.uikit.custom.http.response.UserInfoRequest;
import com.welreno.uikit.custom.http.response.ProductResponse;
import com.welreno.uikit.custom.http.response.SourceDoctorBean;
import com.welreno.uikit.custom.http.response.ChatViewConfigBean;
import com.welreno.uikit.custom.http.response.CollectInfoItem;
import com.welreno.uikit.custom.widget.ConfideOrderInfoView;
import com.welreno.uikit.custom.widget.TitleBarBottom;
import com.welreno.uikit.custom.widget.InfoDialog;
import com.welreno.user.api.service.IUserService;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import analytics.Analytics;

import chat.ChatUtils;

import consult.ConsultHelper;
import consult.ConsultSession;

import expert.ExpertInfo;

import lingxi.AnswerBody;
import lingxi.AnswerItem;
import lingxi.AnswerRequest;
import lingxi.NoticeContent;
import lingxi.NoticeRequest;

import module.MessageFragmentCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import order.ConfideOrder;

import schedule.ConsultTimeBean;

import service.ServiceLocator;

import session.SessionParams;

import util.ListUtils;

/**
 * Implements MessageFragmentCallback and passes itself into SessionParams, so the panels it
 * creates can call back for sending, expanding, collapsing and long-click checks.
 */
public class YDLMessageFragment extends TFragment implements MessageFragmentCallback {

    protected static final String ACTIVITY_TAG = "MessageActivity";
    /**
     * Peer account taken from the "account" argument. It is the key for every ConsultHelper
     * lookup, and several requests parse it with Integer.parseInt, so they need it to be numeric.
     */
    protected String sessionId;
    /**
     * Read from the "type" argument. P2P starts session info loading, while Team turns on team
     * mentions, per-member forced push and the task list instead of the tip row.
     */
    protected SessionTypeEnum sessionType;
    /**
     * Created once in parseArguments and afterwards only given new params, so its view state
     * survives a second argument parse.
     */
    protected MessageListPanel messageListPanel;
    protected com.welreno.uikit.business.session.module.input.InputPanel inputPanel;
    /**
     * Toggled only for consult type 3 sessions by toggleQuestionPanel.
     */
    private FrameLayout questionContainer;
    /**
     * Stays null unless NimConfig.aitEnabled, so every use checks for null first.
     */
    protected AitManager aitManager;

    protected TextView appointmentButton;
    protected TextView appointmentTimeText;
    protected TextView startConfideText;
    protected TextView consultCardText;
    protected TextView commentText;

    /**
     * Banner for a confide order. It is shown only for order lifecycle 1 or 2 and hidden when the
     * countdown reaches zero or a 127 attachment arrives.
     */
    private LinearLayout confideLayout;
    private TextView confideLastTimeText;
    /**
     * Subscription of the confide order request. It is kept so onDestroy can cancel a request that
     * is still pending.
     */
    private Disposable orderDisposable;
    /**
     * At most one live countdown exists: every place that starts or ends a countdown disposes this
     * first and sets it to null.
     */
    private Disposable countdownDisposable;
    private RecyclerView messageListView;
    private TextView doctorNameText;
    private TextView questionMultipleText;
    /**
     * Last order seen in lifecycle 1 or 2. The banner click uses its order id to build the detail
     * page url and does nothing while this is null.
     */
    private ConfideOrder confideOrder;
    private View rootView;
    private SessionCustomization customization;
    private TextView fromText;
    public LinearLayout assessmentHintLayout;
    /**
     * Set only by initSessionInfo, so it stays null for non-P2P sessions, and onActivityCreated
     * then skips the action rows entirely.
     */
    ConsultSession sessionInfo;
    protected RelativeLayout actionsLayout;
    protected RelativeLayout doctorNameLayout;
    protected RecyclerView taskRecyclerView;
    protected ViewGroup tipLayout;
    private LinearLayout yiActionsLayout;
    public ImageView assessmentImage;
    public TextView assessmentContent;
    public TextView assessmentButton;
    private LinearLayout calendarHintLayout;
    protected TextView timeText;
    /**
     * Makes sure sessionInfo.setEntered(true) runs once, even though refreshSessionState can run
     * on every update.
     */
    private boolean isFirstLoad = true;
    private RelativeLayout containLayout;
    private RelativeLayout constraintLayout;
    private LinearLayout infoDetailLayout;
    /**
     * Pixels the header moves when it collapses. The animators multiply it by their fraction, and
     * nothing moves while it is 0.
     */
    private int collapseDistance = 0;
    boolean hasUnreadFlag = false;
    /**
     * Flipped only by the animator end listeners and read by the scroll listener to choose which
     * animator may start.
     */
    private Boolean isHeaderShown = true;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    /**
     * Set before an animator starts and cleared by its end listener, so scroll events during an
     * animation start nothing.
     */
    private Boolean isAnimating = false;
    /**
     * Duration in milliseconds used for both header animators.
     */
    private int animDuration = 400;
    /**
     * Top padding accumulated for the message list so it is not covered by the container added
     * above it.
     */
    private int listPaddingTop;
    /**
     * Becomes true after the first global layout pass of containLayout, which switches that
     * listener from accumulating padding to applying it.
     */
    private boolean paddingSet;
    /**
     * Set by the first upward scroll past the threshold. No shown code clears it, so after that
     * only the header state and isAnimating gate showAnimator.
     */
    private Boolean isScrollingDown = false;
    /**
     * Age in years derived from the profile birth year, or 0 until a profile list loads. Shown in
     * the info dialog.
     */
    private int userAge = 0;
    /**
     * Cached profile fields for the info dialog, filled only by onUserInfoListLoaded for viewers
     * of user type 3.
     */
    private String userGender = "";
    private String questionType = "";
    private String questionContent = "";
    /**
     * Doctor name for the info dialog, replaced only by a non-empty server response.
     */
    private String doctorName = "";
    /**
     * Dialog currently shown, if any. Once it exists, onUserInfoListLoaded stops refreshing the
     * cached profile fields.
     */
    private InfoDialog infoDialog = null;
    /**
     * Title bar owned by the hosting activity, fetched in initTitleBar and also handed to
     * ImRouterHelper.bindTitleBar.
     */
    public TitleBarBottom titleBar;
    private List<ProductResponse> pendingItems;

    private ArrayList<String> selectedAnswerNames = new ArrayList<>();//多选回答项
    ArrayList<AnswerItem> answerItems = new ArrayList<>();//多选选项列表
    private MultipleAnswerBean multipleAnswerBean;//当前回答问题的 单选 or 多选选项  ID 和questionId
    /**
     * Created lazily by showInfoDetail or hideInfoDetail, then started forward while scrolling and
     * reversed when scrolling stops.
     */
    private ObjectAnimator slideAnimator;

    //============== 观察者 ================

    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onMessagesReceived(messages);
        }
    };


    /**
     * Registered only when receipts are enabled. Any receipt batch, whatever its contents,
     * triggers a receipt refresh of the whole list.
     */
    private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            messageListPanel.refreshReceipts();
        }
    };

    /**
     * Opens the booking calendar. doctorId and toUid are added only when the session and its info
     * exist, while sessionId is always passed, so the dialog can tell which chat it belongs to.
     */
    private void showCalendarDialog(View v) {
        ImCalendarDialog dialog = new ImCalendarDialog();
        Bundle bundle = new Bundle();
        ConsultSession sess = ConsultHelper.get(sessionId);
        if (null != sess) {
            ConsultSession.ConsultInfo info = sess.info();
            if (null != info) {
                bundle.putString("doctorId", info.doctorId);
                bundle.putString("toUid", info.toUid);
            }
        }
        bundle.putString("sessionId", sessionId);
        dialog.setArguments(bundle);
        // Shown through the parent fragment manager under a fixed tag.
        dialog.show(getParentFragmentManager(), "ImCalendarDialog");
        Analytics.StatisticsTracker.trackEvent("private_chat_page", "booking_time_click");
    }

    /**
     * Reports a common_click event with part, position and element keys, then opens the listen
     * order url from the session info. It is reachable only from initActionButtons, which runs
     * after sessionInfo is set.
     */
    private void openListenOrderPage(View v) {
        Map<String, Object> analyticsMap = new HashMap<>();
        analyticsMap.put("part", "private_chat_page");
        analyticsMap.put("position", "foot_column");
        analyticsMap.put("element", "imm_listen");
        EventTracker.onEvent("common_click", analyticsMap);
        NewH5Activity.launch(requireActivity(), new H5Params(sessionInfo.info().submitListenOrderUrl));
    }

    /**
     * Posts the expert card with type 1, where initSessionInfo posts the same request with type 2.
     * The doctor uid is the session id and the sender uid is the current user.
     */
    private void sendExpertCard(View view) {
        Analytics.StatisticsTracker.trackClick("private_chat_page|expert_businessCard_click");
        Map<String, Object> params = new HashMap<>();
        params.put("doctorUid", sessionId);
        IUserService userService = ServiceLocator.get(IUserService.class);
        params.put("uid", userService.getUserInfo().getUid());
        params.put("type", 1);

        // The result is not consumed; only the request itself matters here.
        ImRetrofitApi.ApiHolder.getInstance().sendDoctorCard(params)
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Quick replies reach the input panel only on code 200 with a non-empty list. An empty list
     * leaves the items the panel already had. The data must be a FirstQuestionBean for the cast to
     * succeed.
     */
    private void handleQuickReplies(HttpResponse response) throws Exception {
        if (response.code == 200 && !((FirstQuestionBean) response.data).getObjects().isEmpty()) {
            inputPanel.setItems(((FirstQuestionBean) response.data).getObjects());
        }
    }

    /**
     * Can only hide the booking button: a true result, a null payload or a non-200 code leaves it
     * as onPersonalChatLoaded set it.
     */
    private void handleConsultVisibility(HttpResponse response) throws Exception {
        if (response.code == 200) {
            Object data = response.data;
            if (data != null) {
                if (!((CanViewConsultResult) data).getCanViewConsult()) {
                    appointmentButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Answers are posted as JSON with the fixed channel value "56" and the card's doctor id.
     */
    private void sendLingxiAnswer(String examId, String questionPaperId, String uid, String questionId, ArrayList<AnswerItem> answersItems, String assessmentCardDoctorId) {
        // The answer body carries the exam, paper and question ids with the chosen items, and the
        // outer request repeats the uid next to the channel and doctor id.
        AnswerBody answerBody = new AnswerBody(examId, questionPaperId, uid, questionId, answersItems);
        AnswerRequest body = new AnswerRequest(answerBody, uid, "56", assessmentCardDoctorId);
        Gson gson = new Gson();
        String jsonData = gson.toJson(body);
        // Gson output is sent as a UTF-8 JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        ImRetrofitApi.ApiHolder.getInstance().lingxiAnswerQuestion(requestBody)
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> logAnswerResult(result), e -> onAnswerError(e));
    }

    /**
     * Clears the typed text and pending question before posting, so the answer cannot be sent
     * twice from the input.
     */
    private void sendMultipleAnswer(MultipleAnswerBean multipleAnswerBean) {
        inputPanel.setTextValue("");
        questionMultipleText.setText("");
        questionMultipleText.setVisibility(View.GONE);
        inputPanel.clearQuestion();
        // The doctor id sent with the answer is the bean's fromUid.
        sendLingxiAnswer(multipleAnswerBean.getExamId(), multipleAnswerBean.getQuestionPaperId(),
                multipleAnswerBean.getUid(), multipleAnswerBean.getQuestionId(), multipleAnswerBean.getAnswersItems(), multipleAnswerBean.getFromUid());
    }

    /**
     * Left button of the under-age dialog. It finishes the activity and stores nothing, so the
     * dialog can appear again the next time the chat opens.
     */
    private void onUnderAgeReturnClick(View view) {
        getActivity().finish();
        Analytics.StatisticsTracker.trackClick("under_age_alert_page|under_age_alert_return_click");
    }

    /**
     * When no push provider is configured the message is sent without changes. Otherwise the
     * provider payload gets a vivo classification field, and push content is set only when
     * non-empty.
     */
    private void fillVivoPushPayload(IMMessage message) {
        PushProvider pushProvider = NimApis.getPushContentProvider();
        if (pushProvider == null) {
            return;
        }

        String pushContent = pushProvider.getPushContent(message);
        Map<String, Object> payload = pushProvider.getPushPayload(message);

        Map<String, Object> vivoField = new HashMap<>();
        vivoField.put("classification", 1);

        // vivoField is added to the map the provider returns, and that same map is then set as the
        // message payload.
        payload.put("vivoField", vivoField);

        if (!TextUtils.isEmpty(pushContent)) {
            message.setPushContent(pushContent);
        }
        // The payload is set even when the push content is empty, so the classification field
        // always goes out once a provider exists.
        message.setPushPayload(payload);
    }

    /**
     * The confirmation is stored per uid, so the under-age dialog is not shown again for that
     * user.
     */
    private static void onUnderAgeContinueClick(View view) {
        SpUtils.put("chat_age_ensure_" + ImRouter.INSTANCE.getUserInfo().getUid(), "ensure");
        Analytics.StatisticsTracker.trackClick("under_age_alert_page|under_age_alert_continue_clcik");
    }

    /**
     * Team messages only: forced push to the members known to the mention manager, with the
     * message text as push content.
     */
    private void setMemberPushOption(IMMessage message) {
        if (aitManager == null) {
            return;
        }
        if (sessionType == SessionTypeEnum.Team) {
            List<String> pushList = aitManager.getTeamMembers();
            // A missing or empty member list leaves the message without any member push option.
            if (pushList == null || pushList.isEmpty()) {
                return;
            }
            MemberPushOption pushOption = new MemberPushOption();
            pushOption.setForcePush(true);
            pushOption.setForcePushContent(message.getContent());
            pushOption.setForcePushList(pushList);
            message.setMemberPushOption(pushOption);
        }
    }

    /**
     * Binds every view from rootView, so it must run after onCreateView. The order is fixed by
     * onActivityCreated, after parseArguments.
     */
    private void initViews() {
        assessmentHintLayout = rootView.findViewById(R.id.assessment_hint);
        assessmentImage = rootView.findViewById(R.id.assessment_img_left);
        assessmentContent = rootView.findViewById(R.id.assessment_content);
        assessmentButton = rootView.findViewById(R.id.assessment_btn);
        actionsLayout = rootView.findViewById(R.id.lin_actions);
        yiActionsLayout = rootView.findViewById(R.id.ll_actions_yi);

        calendarHintLayout = rootView.findViewById(R.id.calendar_hint);
        timeText = rootView.findViewById(R.id.time);
        messageListView = rootView.findViewById(R.id.messageListView);
        constraintLayout = rootView.findViewById(R.id.constraint_ll);
        doctorNameLayout = rootView.findViewById(R.id.rl_doctor_name);
        fromText = rootView.findViewById(R.id.tv_from);
        infoDetailLayout = rootView.findViewById(R.id.ll_info_detail);
        doctorNameText = rootView.findViewById(R.id.tv_doctor_name);
        containLayout = rootView.findViewById(R.id.rl_contain);
        taskRecyclerView = rootView.findViewById(R.id.rv_task);
        tipLayout = rootView.findViewById(R.id.layoutTip);
        appointmentButton = rootView.findViewById(R.id.tvAppointment);
        appointmentTimeText = rootView.findViewById(R.id.tvAppointmentTime);
        startConfideText = rootView.findViewById(R.id.tv_start_confide);
        consultCardText = rootView.findViewById(R.id.tvConsultCard);
        commentText = rootView.findViewById(R.id.tv_comment);

        // With no item animator, the inserts and receipt refreshes of the message list apply
        // without row animations.
        messageListView.setItemAnimator(null);
        questionContainer = rootView.findViewById(R.id.fl_question_content);
        questionMultipleText = rootView.findViewById(R.id.question_multiple);


        confideLayout = findView(R.id.ll_text_confide);
        // The banner opens the order detail page, built from the H5 base url plus the order id.
        // Clicks are ignored until an order in lifecycle 1 or 2 has loaded.
        confideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confideOrder != null) {
                    NewH5Activity.launch(requireActivity(), new H5Params(AppConfig.Companion.getMH5_URL() + "ydl-h5-ssr/listen/order/detail/" + confideOrder.getOrderId()));
                }
            }
        });
        confideLastTimeText = findView(R.id.confideLastTime);
    }

    /**
     * Receives remaining seconds from the interval; a positive value is formatted for display,
     * zero or below ends the countdown and hides the confide banner.
     */
    private void updateConfideCountdown(Long remaining) throws Exception {
        if (remaining > 0) {
            confideLastTimeText.setText(DateUtils.formatDuration(remaining.intValue()));
        } else {
            if (countdownDisposable != null) {
                countdownDisposable.dispose();
                countdownDisposable = null;
            }
            confideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the interval's elapsed tick count into seconds left, e.g. maxCount 60 and tick 5
     * give 55.
     */
    private static Long remainingSeconds(int maxCount, Long elapsed) throws Exception {
        return maxCount - elapsed;
    }

    /**
     * Clears the disposable so a later order update can start a fresh countdown. The banner keeps
     * whatever text it last showed.
     */
    private void onCountdownError(Throwable e) throws Exception {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @SuppressLint("CheckResult")
    private void fetchDoctorName() {
        // The session must exist here. The only caller has already read type() from the same
        // lookup.
        String doctorUid = ConsultHelper.get(sessionId).info().toUid;
        CustomHttp.Companion.getApi().getDoctorInfo(doctorUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDoctorNameLoaded(response));

    }

    private void onDoctorNameLoaded(HttpResponse response) throws Exception {
        // Only a non-empty name replaces the cached doctor name used by the info dialog.
        if (!TextUtils.isEmpty((CharSequence) response.data)) {
            doctorName = (String) response.data;
        }
    }

    /**
     * Both the user uid and sessionId are parsed as integers, so a non-numeric id throws
     * NumberFormatException here. The disposable is kept so onDestroy can cancel the request.
     */
    private void loadConfideOrder() {
        IUserService userService = ServiceLocator.get(IUserService.class);
        // Errors are only logged, so on failure the banner keeps its previous state.
        orderDisposable = ImRetrofitApi.ApiHolder.getInstance().getTextConfideOrderInfo(Integer.parseInt(userService.getUserInfo().getUid()), Integer.parseInt(sessionId), 4)
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> onConfideOrderLoaded(order), e -> Logger.error(e.getMessage()));

    }

    /**
     * Only lifecycle 1 and 2 show the banner: 1 shows the full duration as a static "minutes:00"
     * label, 2 starts a live countdown from the remaining duration. Any other lifecycle, or a null
     * order, hides it.
     */
    private void onConfideOrderLoaded(ConfideOrder order) throws Exception {
        if (order != null && (order.getOrderLifecycle() == 1 || order.getOrderLifecycle() == 2)) {
            confideOrder = order;
            if (order.getOrderLifecycle() == 1) {
                confideLayout.setVisibility(View.VISIBLE);
                // Lifecycle 1 shows the whole duration, for example 30 becomes "30:00", with no
                // timer running.
                confideLastTimeText.setText(order.getOrderDuration() + ":00");
            } else {
                updateConfideCountdownStart(confideOrder);

            }
        } else {
            confideLayout.setVisibility(View.GONE);
        }
    }

    private void updateConfideCountdownStart(@NonNull ConfideOrder confideOrder) {
        confideLayout.setVisibility(View.VISIBLE);
        // The remaining duration counts down one unit per tick and is formatted as a duration. A
        // value of 0 gives a single tick of 0, so the banner is shown and then hidden at once.
        int maxCount = confideOrder.getRemainingDuration();
        // Any earlier countdown is disposed first so two timers never write to the same label when
        // a new order state arrives.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // The countdown emits 0,1,...,maxCount once a second, starting at once; mapped to maxCount
        // - t this runs from maxCount down to 0, so the final tick hits the zero branch that
        // disposes the timer and hides the layout. With maxCount 3 the values shown are 3, 2, 1,
        // then 0 hides it.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(maxCount + 1)
                .map(t -> remainingSeconds(maxCount, t))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remaining -> updateConfideCountdown(remaining), e -> onCountdownError(e));

    }

    /**
     * Only the last confide attachment in the batch decides the state, because each match
     * overwrites the previous one. 127 ends the countdown and hides the banner; 126 and 129 reload
     * the order from the server; anything else, including no attachment (-1), leaves it alone.
     */
    private void checkConfideStatus(List<IMMessage> messages) {
        int state = -1;
        for (IMMessage message : messages) {
            // Messages without a confide attachment are skipped and do not reset a state found
            // earlier in the batch.
            if (message.getAttachment() instanceof CustomAttachmentTextConfide) {
                CustomAttachmentTextConfide attachment = (CustomAttachmentTextConfide) message.getAttachment();
                state = attachment.getType();
            }
        }
        switch (state) {
            case 127:
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                    countdownDisposable = null;
                }
                confideLayout.setVisibility(View.GONE);
                break;
            case 126:
            case 129:
                loadConfideOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Empty or null batches are ignored. Messages are added before the confide check so the list
     * already holds them when the banner changes, and the scroll to bottom comes last.
     */
    private void onMessagesReceived(List<IMMessage> messages) {
        if (ListUtils.isEmpty(messages)) {
            return;
        }
        messageListPanel.addMessages(messages);
        checkConfideStatus(messages);
        messageListPanel.scrollToBottom();

    }

    /**
     * Creates the mention manager only when mentions are enabled. The team id is passed only for
     * team sessions with team mentions on; otherwise it stays null.
     */
    private void initAitManager() {
        NimConfig config = NimApis.getOptions();
        if (config.aitEnabled) {
            String teamId = null;
            if (config.teamAitEnabled && sessionType == SessionTypeEnum.Team) {
                teamId = sessionId;
            }

            aitManager = new AitManager(getContext(), teamId);
            // The input panel and the manager are linked both ways, so initAitManager must run
            // after inputPanel is created.
            inputPanel.setAitManager(aitManager);
            aitManager.setInputPanel(inputPanel);
        }
    }


    /**
     * Only consult type 3 has a question panel. Returns whether the panel was visible before the
     * call, which lets onBackPressed treat a hidden-before panel as not consumed.
     */
    private boolean toggleQuestionPanel(boolean visible) {
        boolean isShown = false;
        if (ConsultHelper.get(sessionId) != null && ConsultHelper.get(sessionId).type() == 3) {
            if (visible) {
                // Expanding the input and notifying the list happen only when the panel is being
                // shown. Hiding just changes visibility.
                inputPanel.setPanelExpanded(true);
                messageListPanel.onPanelExpanded();
            }
            if (this.questionContainer != null) {
                isShown = this.questionContainer.getVisibility() == View.VISIBLE;
                questionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        return isShown;
    }

    /**
     * Both animators run 0..1 or 1..0 over animDuration ms and scale collapseDistance into a
     * negative top margin. The end listeners set isHeaderShown opposite to the animator's name,
     * and clear isAnimating so the scroll listener may start the next one.
     */
    private void initAnimators() {
        showAnimator = createFloatAnimator(0f, 1f);
        showAnimator.setDuration(animDuration);
        hideAnimator = createFloatAnimator(1f, 0f);
        hideAnimator.setDuration(animDuration);

        // Each frame of hideAnimator rewrites the header's top margin from the animated value.
        hideAnimator.addUpdateListener(animation -> onHeaderAnimHide(animation));

        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isHeaderShown = true;
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // showAnimator uses the same margin formula, running from fraction 0 to 1.
        showAnimator.addUpdateListener(animation -> onHeaderAnimShow(animation));
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isHeaderShown = false;
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Float animator from the first to the second value. Callers set the duration and listeners.
     */
    private ValueAnimator createFloatAnimator(float from, float to) {
        return ValueAnimator.ofFloat(from, to);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, and rootView is kept for all
        // later findViewById calls.
        rootView = inflater.inflate(R.layout.im_ydl_nim_message_fragment, container, false);
        return rootView;
    }

    /**
     * Panels are created once and later only given new params, so reopening the fragment with a
     * different account reuses the existing views. Observers are registered here and unregistered
     * in onDestroy.
     */
    private void parseArguments() {
        // Requires arguments holding "account", "type", "anchor" and "customization".
        // Customization may be null, and the panels below then get no custom actions or
        // background.
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");
        customization = (SessionCustomization) getArguments().getSerializable("customization");

        // SessionParams carries this fragment as the callback for both panels.
        SessionParams params = new SessionParams(getActivity(), sessionId, sessionType, YDLMessageFragment.this);

        if (messageListPanel == null) {
            // The list panel's last flag comes from a per-user preference stored under the params
            // prefix plus the uid; it is only rewritten with the same "true" value it was read as.
            String keyVip = params.prefix + ServiceLocator.instance.get(IUserService.class).getUserInfo().getUid();
            if (TextUtils.equals(SpUtils.getString(keyVip), "true")) {
                messageListPanel = new MessageListPanel(params, rootView, anchor, false, true);
                SpUtils.put(keyVip, "true");
            } else {
                messageListPanel = new MessageListPanel(params, rootView, anchor, false, false);
            }
        } else {
            // Reuse path: the existing list panel is given the new session and anchor message
            // instead of being rebuilt.
            messageListPanel.updateParams(params, anchor);
        }


        if (inputPanel == null) {
            // Actions come from createSessionActions, so customization must already be read, as it
            // is a few lines above.
            inputPanel = new InputPanel(getActivity(), params, rootView, createSessionActions());
            inputPanel.init(customization);
        } else {
            inputPanel.updateParams(params, customization);
        }


        // Runs after the input panel exists, because the mention manager is attached to it.
        initAitManager();
        // Paired with registerMessageObservers(false) in onDestroy.
        registerMessageObservers(true);
        if (customization != null) {
            messageListPanel.setBackground(customization.backgroundUri, customization.backgroundColor);
        }
    }

    /**
     * Loads expert info for non-expert P2P sessions. sessionId is parsed as an integer for the
     * request bean.
     */
    @SuppressLint("CheckResult")
    private void loadExpertInfo() {
        GetExpert expert = new GetExpert(Integer.parseInt(sessionId), 0);
        ImRetrofitApi.ApiHolder.getInstance().getExpert(ParamUtils.getMaps(expert)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onExpertLoaded(result), e -> ignoreExpertError(e));
    }

    /**
     * Errors are swallowed. refreshSessionState then never runs, so the title keeps the connecting
     * text set by initTitleBar.
     */
    private static void ignoreExpertError(Throwable e) throws Exception {

    }

    /**
     * Code 0 saves the peer's uid, name and cover to the user cache and refreshes session state.
     * 100005 sends the user to one-key login, 1000020 shows the server's tip and url, and any
     * other code shows its message.
     */
    private void onExpertLoaded(HttpResult result) throws Exception {
        if (result.code == 0) {
            ExpertInfo data = (ExpertInfo) result.data;
            UserManager.getInstance().saveYDLUser(data.shareData.toUid, data.shareData.doctorName, data.shareData.cover);
            updateSessionInfo(data);
        } else if (result.code == 100005) {
            ImRouter.INSTANCE.loginByOneKeyLogin(requireActivity(), true);
            ToastUtils2.showError(result.msg);
        } else if (result.code == 1000020) {
            ExpertInfo data = (ExpertInfo) result.data;
            ImRouterHelper.INSTANCE.showTipDialog(requireActivity(), data.tips, data.url);
        } else {
            ToastUtils2.showError(result.msg);
        }
    }

    /**
     * The last step registers with EventBus; onDestroy unregisters. Registering twice would throw,
     * so this must run only once per instance.
     */
    @SuppressLint("CheckResult")
    private void loadPageData() {
        // Fetches the input reminder; errors are ignored and the hint stays unchanged.
        CustomHttp.Companion.getApi().getListenInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onInputReminderLoaded(response), e -> ignoreCardError(e));
        // Fetches the consult time card; a failure hides the calendar hint.
        ImApiClient.Companion.getApi().getCardInfo(sessionId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onConsultTimeLoaded(response),
                        e -> hideConsultTime(e));
        // The doctor source name is fetched only for consult type 1 sessions viewed by user type
        // 3, with the peer uid and the viewer uid.
        if (ConsultHelper.get(sessionId) != null && ConsultHelper.get(sessionId).type() == 1 &&
                ServiceLocator.instance.get(IUserService.class).getUserInfo().getUser_type() == 3) {
            CustomHttp.Companion.getApi().getUserInfoWithUid(ConsultHelper.get(sessionId).info().toUid, ServiceLocator.instance.get(IUserService.class).getUserInfo().getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onUserInfoLoaded(response),
                            e -> hideDoctorName(e));
        }
        // The profile list is read for the current user when the viewer is user type 1 and for the
        // peer when the viewer is type 3; otherwise the uid stays empty.
        String uid = "";
        int userType = ServiceLocator.instance.get(IUserService.class).getUserInfo().getUser_type();
        if (userType == 1) {
            uid = ServiceLocator.instance.get(IUserService.class).getUserInfo().getUid();
        } else if (userType == 3) {
            if (ConsultHelper.get(sessionId) != null) {
                uid = ConsultHelper.get(sessionId).info().toUid;
            }
        }
        CustomHttp.Companion.getApi().getUserInfoList(new UserInfoRequest(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUserInfoListLoaded(response),
                        e -> logUserInfoError(e));
        EventBus.getDefault().register(this);
    }

    /**
     * Error handler for the input reminder request; failures are ignored.
     */
    private static void ignoreCardError(Throwable e) throws Exception {

    }

    /**
     * A failed consult time request hides the calendar hint, the same as a non-200 response.
     */
    private void hideConsultTime(Throwable e) throws Exception {
        calendarHintLayout.setVisibility(View.GONE);
    }

    /**
     * A failed source-name request hides the doctor name row.
     */
    private void hideDoctorName(Throwable e) throws Exception {
        doctorNameLayout.setVisibility(View.GONE);
    }

    /**
     * The click opens the consult page only when the doctor url is non-empty, while it navigates
     * to the separate url field.
     */
    private void onConsultTimeLoaded(HttpResponse response) throws Exception {
        if (200 == response.code && response.data != null) {
            // The time text comes from the card payload, and the click listener keeps that same
            // payload for later taps.
            calendarHintLayout.setVisibility(View.VISIBLE);
            timeText.setText(((ConsultTimeBean) response.data).getTime());
            calendarHintLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!((ConsultTimeBean) response.data).getDoctorUrl().isEmpty()) {
                                H5Params h5Params = new H5Params(((ConsultTimeBean) response.data).getUrl(), "");
                                NewH5Activity.launch(getActivity(), h5Params);
                            }
                            Analytics.StatisticsTracker.trackClick("private_chat_page|top_consultTime_check_click");
                        }
                    }
            );
        } else {
            calendarHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads chat details for expert sessions once the card request has finished, whether it
     * succeeded or failed.
     */
    @SuppressLint("CheckResult")
    private void loadPersonalChat() {
        ImRetrofitApi.ApiHolder.getInstance().getPersonalChat(sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPersonalChatLoaded(response), e -> onPersonalChatError(e));
    }

    /**
     * Runs the same closing steps as the end of onPersonalChatLoaded, so the input collapses and
     * the chat is marked ready even when the request fails.
     */
    private void onPersonalChatError(Throwable e) throws Exception {
        inputPanel.hideAll();
        ImRouterHelper.INSTANCE.onChatReady(sessionId);
    }

    /**
     * Code 200 is success here, while onExpertLoaded treats 0 as success. 100005 triggers one-key
     * login and 1000020 shows a tip dialog. Whatever the result, the input panels are collapsed
     * and the chat is marked ready.
     */
    private void onPersonalChatLoaded(HttpResult result) throws Exception {
        if (result.code == 200) {
            ExpertInfo data = (ExpertInfo) result.data;
            UserManager.getInstance().saveYDLUser(data.shareData.toUid, data.shareData.doctorName, data.shareData.cover);
            // Listen-only experts lose the first H5 video action and the booking controls and get
            // the confide and comment buttons instead.
            if (data.listenService && !data.consultService) {
                // Removes only the first H5VideoAction, then breaks out, so the index shift caused
                // by the removal never matters.
                for (int i = 0; i < inputPanel.getActions().size(); i++) {
                    if (inputPanel.getActions().get(i) instanceof H5VideoAction) {
                        inputPanel.getActions().remove(i);
                        break;
                    }
                }
                appointmentButton.setVisibility(View.GONE);
                appointmentTimeText.setVisibility(View.GONE);
                startConfideText.setVisibility(View.VISIBLE);
                commentText.setVisibility(View.VISIBLE);
                titleBar.setmMinTitleVisiable(View.GONE);
            } else {
                appointmentButton.setVisibility(View.VISIBLE);
                appointmentTimeText.setVisibility(View.VISIBLE);
            }
            // Session state is refreshed before the order actions are appended below.
            updateSessionInfo(data);
            // Order actions are appended after the input panel exists, so each call adds another
            // instance if the chat is loaded again.
            if (data.consultService) {
                inputPanel.getActions().add(new ConsultOrderAction());
            }
            if (data.listenService) {
                inputPanel.getActions().add(new ConfideOrderAction());
            }

        } else if (result.code == 100005) {
            ImRouter.INSTANCE.loginByOneKeyLogin(requireActivity(), true);
            ToastUtils2.showError(result.msg);
        } else if (result.code == 1000020) {
            ExpertInfo data = (ExpertInfo) result.data;
            ImRouterHelper.INSTANCE.showTipDialog(requireActivity(), data.tips, data.url);
        } else {
            ToastUtils2.showError(result.msg);
        }

        // Runs for every result code, including errors.
        inputPanel.hideAll();
        ImRouterHelper.INSTANCE.onChatReady(sessionId);

    }

    /**
     * Ignores rapid repeat taps, then opens the consult service dialog with the session's doctor
     * id, or an empty string when it is null. It needs a session entry for sessionId.
     */
    private void onServiceBookingClick(View view) {
        if (ClickUtils.isFastClick()) return;
        Analytics.StatisticsTracker.trackClick("private_chat_page|service_booking_click");
        ServiceLocator.get(IImService.class).showConsultServiceDialog(
                requireActivity(),
                sessionId,
                ConsultHelper.get(sessionId).info().doctorId == null ? "" : ConsultHelper.get(sessionId).info().doctorId
        );
    }


    /**
     * Returns a new list, so later additions to it leave customization.actions unchanged. It is
     * empty when there is no customization or no actions.
     */
    protected List<BaseAction> createSessionActions() {
        List<BaseAction> actionList = new ArrayList<>();
        if (null != customization && null != customization.actions) {
            actionList.addAll(customization.actions);
        }
        return actionList;
    }

    /**
     * Only GONE is handled; other values leave the booking controls unchanged.
     */
    public void setTitleBarVisible(int visibility) {
        if (visibility == View.GONE) {
            appointmentTimeText.setVisibility(View.GONE);
            appointmentButton.setVisibility(View.GONE);
            titleBar.setmMinTitleVisiable(View.GONE);
        }
    }

    /**
     * The argument is inverted: true hides the input row and collapses its panels.
     */
    public void setInputVisible(boolean visible) {
        if (visible) {
            inputPanel.inputLayout.setVisibility(View.GONE);
            inputPanel.collapsePanels();
        } else {
            inputPanel.inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any dialog already showing is dismissed first, so at most one is on screen. It shows the
     * cached fields, and userAge appears as "0" if no profile has loaded.
     */
    public void showInfoDialog() {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        infoDialog = new InfoDialog(getActivity(), doctorName, String.valueOf(userAge), userGender, questionType, questionContent);
        infoDialog.show();
    }

    /**
     * The server reminder is shown as the input hint only while the user has typed nothing.
     */
    private void onInputReminderLoaded(HttpResponse response) throws Exception {
        if (200 == response.code && response.data != null &&
                !TextUtils.isEmpty(((ChatViewConfigBean) response.data).getInputBoxReminder())
                && (getInputPanel().getText() == null || getInputPanel().getText().equals(""))) {
            getInputPanel().setReminderText(((ChatViewConfigBean) response.data).getInputBoxReminder());
        }
    }

    /**
     * When the cached avatar equals the small doctor image, the user info is fetched again from
     * the server.
     */
    private void refreshAvatar() {
        String doctorSmallImg = ConsultHelper.get(sessionId).info().doctorBriefInfoSmallImage;
        if (!TextUtils.isEmpty(doctorSmallImg)) {
            ConsultSession.ConsultInfo info = ConsultHelper.get(sessionId).info();
            if (null != info) {
                UserInfo userInfo = com.welreno.nimbase.impl.cache.UserInfoCache.getInstance().getUserInfo(info.toUid);
                if (userInfo != null && userInfo.getAvatar() != null) {
                    if (doctorSmallImg.equals(userInfo.getAvatar())) {
                        com.welreno.nimbase.impl.cache.UserInfoCache.getInstance().getUserInfoFromRemote(info.toUid, null);
                    }
                }
            }
        }
    }

    /**
     * A non-empty name shows the name row and attaches the slide-on-scroll listener; any other
     * response hides the row.
     */
    private void onUserInfoLoaded(HttpResponse response) throws Exception {
        if (response.code == 200 && response.data != null && !TextUtils.isEmpty(((SourceDoctorBean) response.data).name)) {
            addScrollListenerForInfo();
            doctorNameLayout.setVisibility(View.VISIBLE);
            doctorNameText.setText(((SourceDoctorBean) response.data).name);
        } else {
            doctorNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Failures of the profile list request are only logged under the endpoint path tag.
     */
    private static void logUserInfoError(Throwable e) throws Exception {
        Log.i("user/getNewUserMes", e.toString());
    }

    /**
     * For type 1 viewers who have not yet confirmed, a birth year at most 16 years before the
     * current year shows the under-age dialog. A non-numeric year is caught and skipped. For type
     * 3 viewers the profile fields are cached once, only while no info dialog exists.
     */
    private void onUserInfoListLoaded(HttpResponse response) throws Exception {
        if (response.data != null && ((List) response.data).size() > 0) {
            // Applies only to viewers of user type 1 who have no stored age confirmation for their
            // uid.
            if (ConsultHelper.get(sessionId) != null && ServiceLocator.instance.get(IUserService.class).getUserInfo().getUser_type() == 1 &&
                    TextUtils.isEmpty(SpUtils.getString("chat_age_ensure_" + ImRouter.INSTANCE.getUserInfo().getUid()))) {
                for (CollectInfoItem item : (List<CollectInfoItem>) response.data) {
                    if (TextUtils.equals(item.getUserInfoType(), "age")) {
                        try {
                            String content = item.getContent();
                            // A birth year 16 years before the current year gives 16 and shows the
                            // dialog; 17 years before gives 17 and does not. The check is skipped
                            // if the activity is already finishing.
                            if ((Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(content)) <= 16 && !getActivity().isFinishing()) {
                                showUnderAgeDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The profile caching needs a consult type 1 session viewed by user type 3 and no info
            // dialog created yet.
            if (ConsultHelper.get(sessionId).type() == 1 &&
                    ServiceLocator.instance.get(IUserService.class).getUserInfo().getUser_type() == 3 && infoDialog == null) {
                for (CollectInfoItem item : (List<CollectInfoItem>) response.data) {
                    if (TextUtils.equals(item.getUserInfoType(), "age")) {
                        try {
                            String content = item.getContent();
                            // Age is the current year minus the stored birth year, e.g. 2000 gives
                            // 24 in 2024, ignoring month and day.
                            userAge = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(item.getUserInfoType(), "gener")) {
                        try {
                            userGender = item.getContent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(item.getUserInfoType(), "questionType")) {
                        try {
                            questionType = item.getContent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(item.getUserInfoType(), "questionContent")) {
                        try {
                            questionContent = item.getContent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // After the fields are cached, the doctor's name is fetched for the same dialog.
                fetchDoctorName();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either return, which finishes the chat, or
     * continue, which stores the confirmation.
     */
    private void showUnderAgeDialog() {
        new CommonDialog(getActivity())
                .setLeftButton("返回", view -> onUnderAgeReturnClick(view))
                .setRightButton("继续", view -> onUnderAgeContinueClick(view))
                .setMessage("由于您未满16周岁，如需咨询需要在家长陪同下进行")
                .setCancelable(false).show();
        // The page-visit event is tracked each time the dialog is shown.
        Analytics.StatisticsTracker.trackClick("under_age_alert_page|under_age_alert_page_visit");

    }

    /**
     * Order matters: arguments create the panels that initViews and initSessionInfo use, and the
     * title bar must exist before session info loading updates it.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parseArguments();
        initTitleBar();
        initViews();
        // Only P2P sessions load session info. Other sessions collapse the input panels and never
        // set sessionInfo.
        if (sessionType == SessionTypeEnum.P2P) {
            initSessionInfo();
        } else {
            inputPanel.hideAll();

        }

        // Type 2 mode 1 shows the booking action row; type -1 mode 1 shows the help row; every
        // other combination hides both.
        if (null != sessionInfo) {
            int type = sessionInfo.type();
            int mode = sessionInfo.mode();
            // For type 2 mode 1, P2P sessions show the tip row and team sessions show the task
            // list. initActionButtons makes the same choice again.
            if (type == 2 && mode == 1) {
                if (SessionTypeEnum.Team != sessionType) {
                    tipLayout.setVisibility(View.VISIBLE);
                    taskRecyclerView.setVisibility(View.GONE);
                } else {
                    tipLayout.setVisibility(View.GONE);
                    taskRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            if (type == 2 && mode == 1) {
                actionsLayout.setVisibility(View.VISIBLE);
                yiActionsLayout.setVisibility(View.GONE);
                AnimUtils.instance.fadeIn(actionsLayout);
                initActionButtons();
            } else if (type == -1 && mode == 1) {
                yiActionsLayout.setVisibility(View.VISIBLE);
                actionsLayout.setVisibility(View.GONE);
                initHelpActions();
            } else {
                yiActionsLayout.setVisibility(View.GONE);
                actionsLayout.setVisibility(View.GONE);
            }
        }

        // The confide order is loaded for every session type, so sessionId must parse as an
        // integer here too.
        loadConfideOrder();
    }

    /**
     * Each button looks up the session when it is clicked, so a session that no longer exists
     * simply ignores the tap. Padding for the row is arranged first.
     */
    private void initHelpActions() {
        setupOptionsPadding();
        rootView.findViewById(R.id.action_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.SessionLoggerHolder.getInstance().info("聊天界面点击常见问题");
                if (ConsultHelper.get(sessionId) != null) {
                    ConsultHelper.get(sessionId).showHelp(getActivity());
                }
            }
        });
        rootView.findViewById(R.id.action_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.SessionLoggerHolder.getInstance().info("聊天界面点击投诉与反馈");
                if (ConsultHelper.get(sessionId) != null) {
                    ConsultHelper.get(sessionId).showFeedback(getActivity());
                }
            }
        });
        rootView.findViewById(R.id.action_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.SessionLoggerHolder.getInstance().info("聊天界面点击免费热线");
                if (ConsultHelper.get(sessionId) != null) {
                    ConsultHelper.get(sessionId).callHotline(getActivity());
                }
            }
        });
    }

    /**
     * The hosting activity must be a YDLBaseMessageActivity. The loading drawable and the
     * connecting title stay until refreshSessionState replaces them.
     */
    private void initTitleBar() {
        titleBar = ((YDLBaseMessageActivity) getActivity()).getTitleBarBottom();
        titleBar.setTitleLeftDraw(ContextCompat.getDrawable(getActivity(), R.drawable.loading_01));
        titleBar.setTitle("正在连接中...");
    }


    /**
     * Expert sessions (type 2) first post a card request and then load the personal chat whether
     * it succeeds or fails; other sessions hide the input and load expert info instead.
     */
    @SuppressLint("CheckResult")
    private void initSessionInfo() {
        sessionInfo = ConsultHelper.get(sessionId);
        if (null != sessionInfo && sessionInfo.type() == 2) {
            Map<String, Object> params = new HashMap<>();
            params.put("doctorUid", sessionId);
            IUserService userService = ServiceLocator.get(IUserService.class);
            params.put("uid", userService.getUserInfo().getUid());
            // Type 2 here, where the manual card button in sendExpertCard posts type 1.
            params.put("type", 2);

            ImRetrofitApi.ApiHolder.getInstance().sendDoctorCard(params)
                    .compose(RxTransformers.resultJavaData())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> onCardSent(it), e -> onCardSendError(e));
        } else {
            inputPanel.hideAll();
            loadExpertInfo();
        }

    }

    /**
     * Both outcomes of the card request continue to loadPersonalChat, so a failed card never
     * blocks the chat.
     */
    private void onCardSent(Object result) throws Exception {
        loadPersonalChat();
    }

    private void onCardSendError(Throwable error) throws Exception {
        loadPersonalChat();
    }

    /**
     * Called from every session info update, so listeners, animators, views and the message status
     * observer added here accumulate if it runs more than once.
     */
    @SuppressLint("CheckResult")
    private void refreshSessionState() {
        // Quick replies load only when the "chatEvent" switch is on and the session is not a team.
        if (SessionHelper.isEnabled("chatEvent") &&
                SessionTypeEnum.Team != sessionType) {
            CustomHttp.Companion.getApi().getQuickReplies()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleQuickReplies(response), e -> onErrorToast(e));

        }

        boolean isExpert = (null != sessionInfo && sessionInfo.type() == 2);
        boolean isP2p = (sessionType != SessionTypeEnum.Team);
        // Session "14" never queries whether the consult button may be shown.
        if (isExpert && isP2p && null != sessionInfo.info() && !"14".equals(sessionId) && null != sessionInfo.info().doctorId) {
            String doctorId = sessionInfo.info().doctorId;
            CustomHttp.Companion.getApi().getCanViewConsult(doctorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleConsultVisibility(response));
        }


        // The confide info view appears when hasAvailableListenOrder is 2 or
        // listenOrderCommentStatus is 1. It goes into containLayout, whose height
        // setupLayoutListener later adds to the list padding.
        if (null != sessionInfo && sessionInfo.info() != null && (sessionInfo.info().hasAvailableListenOrder == 2 || sessionInfo.info().listenOrderCommentStatus == 1)) {
            ConfideOrderInfoView confideOrderInfoView = new ConfideOrderInfoView(requireActivity(), sessionId);
            confideOrderInfoView.setData(sessionInfo.info());
            containLayout.addView(confideOrderInfoView);
            AnimUtils.instance.fadeIn(containLayout);
        }
        YDLBaseMessageActivity activity = (YDLBaseMessageActivity) getActivity();
        if (activity != null) {
            TitleBarBottom titleBar = activity.getTitleBarBottom();
            // Only non-admins have the left drawable cleared; admins keep it and also get a right
            // drawable.
            if (!ChatUtils.isAdmin()) {
                titleBar.setTitleLeftDraw(null);
            } else {
                titleBar.setTitleRightDraw(getResources().getDrawable(R.drawable.im_erduoxiaolv));
            }
            if (null != sessionInfo) {
                // The connecting title is replaced by the session's name once session info exists.
                titleBar.setTitle(sessionInfo.info().name);
            }
        }
        // Expert sessions get the avatar refresh, the header animations, padding for the container
        // above the list and the title bar binding.
        if (isExpert) {
            refreshAvatar();
            initAnimators();
            setupLayoutListener();
            addScrollListenerForAnimations();
            ImRouterHelper.INSTANCE.bindTitleBar(titleBar, sessionId, this);
        }
        // The status observer only logs each change.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(message -> logMessageStatus(message), true);

        // The entered flag is set only on the first refresh that has session info.
        if (isFirstLoad && null != sessionInfo) {
            isFirstLoad = false;
            sessionInfo.setEntered(true);
        }
        // Page data loads last, and loadPageData also registers this fragment with EventBus.
        loadPageData();
    }

    private static void logMessageStatus(IMMessage message) {
        Log.e("jdoe", "接收到消息状态变化-------MessageFragment");
    }

    @SuppressLint("CheckResult")
    private void initActionButtons() {
        if (SessionTypeEnum.Team != sessionType) {
            tipLayout.setVisibility(View.VISIBLE);
            taskRecyclerView.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.GONE);
            taskRecyclerView.setVisibility(View.VISIBLE);
        }
        appointmentButton.setOnClickListener(this::onServiceBookingClick);
        appointmentTimeText.setOnClickListener(this::showCalendarDialog);
        startConfideText.setOnClickListener(this::openListenOrderPage);
        consultCardText.setOnClickListener(this::sendExpertCard);
        commentText.setOnClickListener(this::onListenCommentClick);
    }

    /**
     * Opens the listen comment url from the session info. It is wired only once sessionInfo
     * exists.
     */
    private void onListenCommentClick(View view) {
        NewH5Activity.launch(requireActivity(), new H5Params(sessionInfo.info().listenCommentUrl));
    }

    /**
     * Runs once: after the first layout pass it adds the container height to the list top padding
     * and removes itself. On that first call paddingSet is still false, so the padding is only
     * accumulated, not applied.
     */
    private void setupLayoutListener() {
        containLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (paddingSet) {
                    listPaddingTop += containLayout.getHeight();
                    messageListView.setPadding(0, listPaddingTop, 0, 0);
                } else {
                    listPaddingTop += containLayout.getHeight();
                }
                paddingSet = true;
                // Removing the listener after its first call means the padding is adjusted only
                // once.
                containLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Header collapse is driven by scroll direction with a 15 px threshold to ignore jitter.
     * isAnimating blocks a second start while one runs. showAnimator additionally requires a prior
     * upward scroll (isScrollingDown) before it may fire.
     */
    private void addScrollListenerForAnimations() {
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy below -15 means the content moved toward older messages.
                if (dy < 0 && Math.abs(dy) > 15) {
                    isScrollingDown = true;
                    if (!isHeaderShown && !isAnimating) {
                        isAnimating = true;
                        hideAnimator.start();
                    }
                } else if (dy > 0 && Math.abs(dy) > 15 && isHeaderShown && !isAnimating && isScrollingDown) {
                    isAnimating = true;
                    showAnimator.start();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * While the list is scrolling the detail row slides left by the source label width; when
     * scrolling stops it slides back.
     */
    private void addScrollListenerForInfo() {
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hideInfoDetail();
                } else {
                    showInfoDetail();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Pads the list top by the height of the help actions row so messages are not hidden beneath
     * it. The listener is removed from containLayout's observer although it was added to
     * yiActionsLayout's.
     */
    private void setupOptionsPadding() {
        yiActionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int actionsHeight = yiActionsLayout.getHeight();
                messageListView.setPadding(0, actionsHeight, 0, 0);
                containLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The top margin becomes -collapseDistance times the animated fraction; with collapseDistance
     * 200 and fraction 0.5 the margin is -100. Nothing moves while collapseDistance is 0.
     */
    private void onHeaderAnimHide(ValueAnimator animation) {
        if (collapseDistance != 0 && constraintLayout != null) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) constraintLayout.getLayoutParams();
            marginParams.topMargin = (int) (-collapseDistance * Float.valueOf(animation.getAnimatedValue().toString()));
            constraintLayout.setLayoutParams(marginParams); // 更新 LayoutParams
        }
    }

    /**
     * With collapseDistance 200 the margin runs from 0 to -200 as the fraction goes from 0 to 1,
     * while hideAnimator runs it from -200 back to 0.
     */
    private void onHeaderAnimShow(ValueAnimator animation) {
        if (collapseDistance != 0 && constraintLayout != null) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) constraintLayout.getLayoutParams();
            marginParams.topMargin = (int) (-collapseDistance * Float.valueOf(animation.getAnimatedValue().toString()));
            constraintLayout.setLayoutParams(marginParams); // 更新 LayoutParams
        }
    }

    /**
     * Merges the server info into sessionInfo when it exists, then refreshes the screen state in
     * either case. Both expert load paths end here.
     */
    private void updateSessionInfo(ExpertInfo info) {
        if (sessionInfo != null) {
            sessionInfo.updateInfo(sessionId, info);
        }
        refreshSessionState();
    }

    /**
     * The slide animator is created lazily with the width of fromText measured at that moment, and
     * is reused afterwards, so a later width change is not picked up.
     */
    private void showInfoDetail() {
        if (doctorNameLayout.getVisibility() == View.VISIBLE) {
            if (slideAnimator == null) {
                slideAnimator = ObjectAnimator.ofFloat(infoDetailLayout, "translationX", 0, -fromText.getMeasuredWidth());
                slideAnimator.setDuration(250);
            }
            slideAnimator.start();
        }
    }

    /**
     * Reverses the slide back to translationX 0. It also creates the animator if scrolling stops
     * before any slide has started.
     */
    private void hideInfoDetail() {
        if (doctorNameLayout.getVisibility() == View.VISIBLE) {
            if (slideAnimator == null) {
                slideAnimator = ObjectAnimator.ofFloat(infoDetailLayout, "translationX", 0, -fromText.getMeasuredWidth());
                slideAnimator.setDuration(250);
            }
            slideAnimator.reverse();
        }
    }

    /**
     * Results are forwarded to the mention manager when it exists, then to the input panel, then
     * to the list panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Timers and requests are disposed before super.onDestroy; panels and observers are torn down
     * after it.
     */
    @Override
    public void onDestroy() {
        // Paired with the EventBus register at the end of loadPageData.
        EventBus.getDefault().unregister(this);
        if (orderDisposable != null) {
            orderDisposable.dispose();
            orderDisposable = null;
        }

        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        super.onDestroy();
        if (pendingItems != null) {
            pendingItems.clear();
            pendingItems = null;
        }
        // The panels and SDK observers are released after super.onDestroy. The receipt observer is
        // removed only if receipts are still enabled.
        messageListPanel.onDestroy();
        registerMessageObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
    }


    /**
     * @Title: onEvent
     * @Description: 混合回答 EventBus 事件处理方法
     */
    public void onEvent(final MultipleSelectedEvent event) {
        // greenrobot EventBus calls this public onEvent method for each MultipleSelectedEvent
        // posted while the fragment is registered.
        OthersState othersState = event.getOthersState();
        if (othersState == null) { //单选回答
            //从comment消息卡片输入直接回答
            if (event.isFromInputPanel()) {
                //找到answerItems其他选项,选项内容给answers
                for (int i = 0; i < answerItems.size(); i++) {
                    // The first option whose name contains "其他" takes the current input text as
                    // its free-form answer.
                    if (answerItems.get(i).getName().contains("其他")) {
                        answerItems.get(i).setOther(inputPanel.getText());
                        break;
                    }
                }
                // This path reuses multipleAnswerBean and answerItems stored by an earlier option
                // event, so it needs one to have arrived first.
                multipleAnswerBean.setAnswersItems(answerItems);
                selectedAnswerNames = new ArrayList<>();
                //将已选答案name放入 selectedAnswerNames 用于更新本地消息缓存
                for (int i = 0; i < answerItems.size(); i++) {
                    // Names are inserted at the front indexes of a fresh list for this answer.
                    selectedAnswerNames.add(i, answerItems.get(i).getName());
                }
                //更新本地消息缓存
                updateLocalAnswer(null, selectedAnswerNames);
                //发送问题答案
                sendMultipleAnswer(multipleAnswerBean);
            } else { //从选项进行回答
                // Answering by option replaces the stored items and bean with the event's before
                // filling in the "其他" text.
                answerItems = event.getMultipleAnswerBean().getAnswersItems();
                //找到answerItems其他选项,选项内容给answers
                for (int i = 0; i < answerItems.size(); i++) {
                    if (answerItems.get(i).getName().contains("其他")) {
                        answerItems.get(i).setOther(inputPanel.getText());
                        break;
                    }
                }
                multipleAnswerBean = event.getMultipleAnswerBean();
                multipleAnswerBean.setAnswersItems(answerItems);
                selectedAnswerNames = new ArrayList<>();
                //将已选答案name放入 selectedAnswerNames 用于更新本地消息缓存
                for (int i = 0; i < answerItems.size(); i++) {
                    selectedAnswerNames.add(i, answerItems.get(i).getName());
                }
                //更新本地消息缓存
                updateLocalAnswer(null, selectedAnswerNames);
                //发送问题答案
                sendMultipleAnswer(multipleAnswerBean);
            }
        } else { //多选回答
            // For multi-choice, the stored bean and items are only updated here. Nothing is sent
            // until a later single-choice or input event.
            answerItems = event.getMultipleAnswerBean().getAnswersItems();
            multipleAnswerBean = event.getMultipleAnswerBean();
            multipleAnswerBean.setAnswersItems(answerItems);
            //恢复输入
            if (event.getRecoverInput()) {
                questionMultipleText.setVisibility(View.GONE);
                inputPanel.clearQuestion();
                return;
            }
            // isOthers marks that the "其他" option itself was toggled. Checking it opens the
            // keyboard after a delay, and unchecking clears the pending question.
            if (event.getOthersState().isOthers()) { //选的其他
                if (event.getOthersState().getOthersSelect()) { //勾选其他
                    // The keyboard opens after 500 ms so it appears once the selection UI has
                    // settled.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputPanel.showKeyboard();
                        }
                    }, 500);
                } else { //取消勾选其他
                    questionMultipleText.setVisibility(View.GONE);
                    inputPanel.clearQuestion();
                }
                if (event.getStrSelected().contains("其他")) {
                    questionMultipleText.setVisibility(View.VISIBLE);
                    // Selected names are joined with "、"; the label shows them separated by "#".
                    questionMultipleText.setText(event.getStrSelected().replace("、", "#"));
                }
            } else { //其他勾选状态下其他选项勾选、取消勾选
                if (event.getStrSelected().contains("其他")) {  //其他勾选状态
                    questionMultipleText.setVisibility(View.VISIBLE);
                    questionMultipleText.setText(event.getStrSelected().replace("、", "#"));
                }
            }
        }
    }

    /**
     * Marks the current IM message as answered in its local extension, creating the map when
     * absent, and persists it so the card renders its answered state.
     */
    private void updateLocalAnswer(Integer position, ArrayList<String> multiples) {
        //尝试修改本地消息
        IMMessage message = ImRouter.INSTANCE.getImMessage();
        // The message is read from ImRouter, so the router must hold the card being answered.
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension == null) {
            localExtension = new HashMap<>();
        }
        localExtension.put("isSure", true);
        if (position != null) {
            localExtension.put("position", position);
        }
        if (multiples != null) {
            localExtension.put("multiple", multiples);
        }
        message.setLocalExtension(localExtension);
        // Persisting the updated extension through MsgService keeps the answered state after the
        // list is reloaded.
        NIMClient.getService(MsgService.class).updateIMMessage(message);

    }

    /**
     * Posts a presence notice as JSON with the content text, uid, notice type and session id. The
     * result and any error are only logged.
     */
    private void sendOnlineStatus(String type, String content, String sessionId, String uid) {
        String jsonData = new Gson().toJson(new NoticeRequest(new NoticeContent(content), uid, type, sessionId));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        ImRetrofitApi.ApiHolder.getInstance().lingxiSendNotice(requestBody)
                .compose(RxTransformers.resultJavaData())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> logLingxiNotice(content, result), e -> logNoticeError(e));
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.onPanelExpanded();
        toggleQuestionPanel(false);
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.setPanelExpanded(false);
        toggleQuestionPanel(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    /**
     * Leaving the page reports status 67 and clears the chatting account so incoming messages
     * notify again; onResume reverses both with status 66.
     */
    @Override
    public void onPause() {
        super.onPause();
        sendOnlineStatus("67", "用户离开当前页面", sessionId, ImRouter.INSTANCE.getUserInfo().getUid());
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();
        // The list panel resumes before this session is set as the chatting account, and the
        // presence notice follows.
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // Voice messages play through the earpiece stream by default.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);  // 默认使用听筒播放
        sendOnlineStatus("66", "用户在当前页面", sessionId, ImRouter.INSTANCE.getUserInfo().getUid());
        messageListPanel.onPanelExpanded();

    }

    /**
     * Always returns true: blocked messages are replaced by a local tip saved as success, and the
     * list is told about whichever message results. The first message of a type 1 mode 1 session
     * clears the first-message flag.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        if (canSendMessage(message)) {
            if (ConsultHelper.get(sessionId) != null) {
                ConsultSession session = ConsultHelper.get(sessionId);
                if (session.type() == 1 && session.mode() == 1) {
                    if (session.info() != null && session.info().is_first == 1) {
                        session.info().is_first = 0;
                        ConsultHelper.get(sessionId).clearFirst();
                    }
                }
            }
            // Push options are added before the message is handed to MsgService.
            setMemberPushOption(message);
            fillVivoPushPayload(message);
            final IMMessage sentMessage = message;
            NIMClient.getService(MsgService.class)
                    .sendMessage(message, false)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {

                        }

                        @Override
                        public void onFailed(int code) {

                            // sentMessage is the captured final reference, so the failure handler
                            // gets the original message.
                            if (sentMessage != null) {
                                handleSendFailure(code, sentMessage);
                                AppLogger.INSTANCE.log("yxim_android", "sendmessage_error", " 云信IM发送消息失败" + code + sentMessage);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
            // Logged right after the send call, before the SDK reports success or failure.
            LogReporter.Companion.getInstance().log("YunXin", "sendMessage  该消息发送成功 sessionId:" + sessionId);
        } else {
            // message is replaced by the tip here, so onMsgSend below receives the tip rather than
            // the blocked message.
            message = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            message.setContent("该消息无法发送");
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
            LogReporter.Companion.getInstance().log("YunXin", "sendMessage  该消息无法发送 sessionId:" + sessionId);
        }
        // The list is told about the message on both branches, and the mention state is reset
        // after each attempt.
        messageListPanel.onMsgSend(message);
        if (aitManager != null) {
            aitManager.reset();
        }
        return true;
    }

    /**
     * 7101 means the sender is blacklisted: the message is shown as sent and a tip with no unread
     * count is stored. 404 only reports the missing target; other codes go to the session's own
     * error handler.
     */
    private void handleSendFailure(int code, IMMessage message) {
        if (code == 7101) {
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            // The list is refreshed so the message shows the success status just written.
            messageListPanel.refreshMessageList();
            // 保存一条TIP消息提示用户
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent(getActivity().getString(R.string.im_black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            // The tip is saved without counting toward unread messages.
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
            LogHelper.SessionLoggerHolder.getInstance().info("发送消息失败：已被对方拉黑");
            ToastUtils2.systemToast(getActivity(), "对方不方便接待，信息发送失败");
            LogReporter.Companion.getInstance().log("YunXin", "sendFailWithBlackList  发送消息失败：已被对方拉黑 sessionId:" + sessionId);
        } else if (code == 404) {
            LogHelper.SessionLoggerHolder.getInstance().info("发送消息失败：对象不见了");
            ToastUtils2.systemToast(getActivity(), "对象不见了!");
            LogReporter.Companion.getInstance().log("YunXin", "sendFailWithBlackList  发送消息失败：对象不见了 404 sessionId:" + sessionId);
        } else if (!TextUtils.isEmpty(sessionId) && ConsultHelper.get(sessionId) != null) {
            // Any other code is passed to the session's own error handler, but only when a session
            // exists for a non-empty sessionId.
            ConsultHelper.get(sessionId).handleError(code);
        }
    }


    /**
     * Each handler is tried in order and the first that reports it consumed the back press stops
     * the rest.
     */
    public boolean onBackPressed() {
        return inputPanel.setPanelExpanded(true) || messageListPanel.onBackPressed() || toggleQuestionPanel(false);
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    /** A team whose members are all muted says so in the input (canSendMessage refuses what they send). */
    protected void updateAllMute(boolean allMute) {
        if (allMute) inputPanel.setReminderText(getString(R.string.im_team_all_mute));
    }

    protected boolean canSendMessage(IMMessage message) {
        // Delegates the send decision to the customization read from the arguments.
        return customization.isAllowSendMessage(message);
    }

    /**
     * 注册/注销云信SDK消息监听
     */
    private void registerMessageObservers(boolean register) {
        // The same call with false removes both observers. The receipt observer is included only
        // when receipts are enabled, so that option must not change between the two calls.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        if (NimApis.getOptions().receiptEnabled) {
            service.observeMessageReceipt(receiptObserver, register);
        }
    }

    /**
     * Logs the result of a posted answer.
     */
    private static void logAnswerResult(Object result) throws Exception {
        LogUtils.info("answerQuestion" + result.toString());
    }

    private static void onAnswerError(Throwable error) throws Exception {
        Logger.error(error.getMessage());
    }

    /**
     * Logs a presence notice result followed by the content text that was sent.
     */
    private static void logLingxiNotice(String body, Object result) throws Exception {
        LogUtils.info(result.toString() + body);
    }

    private static void logNoticeError(Throwable t) throws Exception {
        Logger.error(t.getMessage());
    }

    /**
     * Shows the error message as a toast. It is the error handler for the quick replies request.
     */
    private static void onErrorToast(Throwable t) throws Exception {
        ToastUtils2.showError(t.getMessage());
    }

    /**
     * Exposes the input panel to the hosting activity and to helpers such as the title bar
     * binding.
     */
    public com.welreno.uikit.business.session.module.input.InputPanel getInputPanel() {
        return inputPanel;
    }

    public MessageListPanel getMessageListPanel() {
        return messageListPanel;
    }

    /**
     * Rebuilds the message list on request from outside the fragment.
     */
    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

}
