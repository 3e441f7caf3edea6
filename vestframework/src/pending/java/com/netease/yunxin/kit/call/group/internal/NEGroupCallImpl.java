/*
 * Runs one group call at a time: calling out, answering invitations, joining existing calls,
 * inviting, hanging up and querying. Each action sends a request through NEGroupCallNetCore and
 * reports the result both to the observer passed in and to the listeners on NEGroupCallbackMgr.
 * Incoming IM contents reach updateAndNotifyOuter, either through the attachment parser registered
 * in preInit or through filterAndProcessFromKitMsg, and drive invitation, member-change and hangup
 * handling. Every path shares currentState and currentGroupCallInfo, and reset returns both to
 * idle while leaving the RTC channel through the CallExtension. init fetches that extension,
 * registers the RTC callback and reads the account id and RTC uid, so it must run before calling
 * out, accepting or joining; release undoes these steps.
 */
package com.netease.yunxin.kit.call.group.internal;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.kit.alog.ParameterMap;
import com.netease.yunxin.kit.call.NEResultObserver;
import com.netease.yunxin.kit.call.group.GroupCallHangupEvent;
import com.netease.yunxin.kit.call.group.GroupCallMember;
import com.netease.yunxin.kit.call.group.NEGroupCall;
import com.netease.yunxin.kit.call.group.NEGroupCallActionObserver;
import com.netease.yunxin.kit.call.group.NEGroupCallInfo;
import com.netease.yunxin.kit.call.group.NEGroupCallbackMgr;
import com.netease.yunxin.kit.call.group.NEGroupIncomingCallReceiver;
import com.netease.yunxin.kit.call.group.internal.net.NEGroupCallNetCore;
import com.netease.yunxin.kit.call.group.internal.net.request.CallRequest;
import com.netease.yunxin.kit.call.group.internal.net.request.InviteRequest;
import com.netease.yunxin.kit.call.group.internal.net.request.JoinRequest;
import com.netease.yunxin.kit.call.group.internal.net.request.QueryCallInfoRequest;
import com.netease.yunxin.kit.call.group.internal.net.request.QueryMemberRequest;
import com.netease.yunxin.kit.call.group.internal.net.request.UpdateRequest;
import com.netease.yunxin.kit.call.group.internal.net.response.CallResponse;
import com.netease.yunxin.kit.call.group.internal.net.response.InviteResponse;
import com.netease.yunxin.kit.call.group.internal.net.response.JoinResponse;
import com.netease.yunxin.kit.call.group.internal.net.response.QueryCallInfoResponse;
import com.netease.yunxin.kit.call.group.internal.net.response.QueryMemberResponse;
import com.netease.yunxin.kit.call.group.internal.net.response.UpdateResponse;
import com.netease.yunxin.kit.call.group.param.GroupAcceptParam;
import com.netease.yunxin.kit.call.group.param.GroupCallParam;
import com.netease.yunxin.kit.call.group.param.GroupConfigParam;
import com.netease.yunxin.kit.call.group.param.GroupHangupParam;
import com.netease.yunxin.kit.call.group.param.GroupInviteParam;
import com.netease.yunxin.kit.call.group.param.GroupJoinParam;
import com.netease.yunxin.kit.call.group.param.GroupQueryCallInfoParam;
import com.netease.yunxin.kit.call.group.param.GroupQueryMembersParam;
import com.netease.yunxin.kit.call.group.result.BaseActionResult;
import com.netease.yunxin.kit.call.group.result.GroupAcceptResult;
import com.netease.yunxin.kit.call.group.result.GroupCallResult;
import com.netease.yunxin.kit.call.group.result.GroupHangupResult;
import com.netease.yunxin.kit.call.group.result.GroupInviteResult;
import com.netease.yunxin.kit.call.group.result.GroupJoinResult;
import com.netease.yunxin.kit.call.group.result.GroupQueryCallInfoResult;
import com.netease.yunxin.kit.call.group.result.GroupQueryMembersResult;
import com.netease.yunxin.nertc.nertcvideocall.model.CallExtension;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.GlobalOptionRecorder;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcCallbackExTemp;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.NERtcCallbackProxyMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * All call state lives in plain fields with no locking, and it is read and written from API calls,
 * network responses, IM parsing and RTC callbacks alike.
 */
public final class NEGroupCallImpl extends NEGroupCall {
    private static final String TAG = "NEGroupCallImpl";
    /**
     * Set when an invitation arrives while no extension is available, so that groupAccept can
     * deliver the deferred onReceiveCall; groupAccept clears it once delivered.
     */
    private boolean isCalledByInvitor = false;
    /**
     * Null while idle. It is set when an invitation is taken as the current call, when calling out
     * and when joining, and reset clears it. Its callId decides which incoming messages pass the
     * filter and whether a hangup targets the current call.
     */
    private NEGroupCallInfo currentGroupCallInfo;
    /**
     * Counts down the ringing time of a received invitation. It is cancelled on any accept
     * response, by reset, and from its own tick once the state has left ringing.
     */
    private final GroupCountDownTimer timer = new GroupCountDownTimer();
    /**
     * Set in init and cleared in release. It joins and leaves the RTC channel and signals
     * call-out, incoming call and reset to the shared call layer; groupCall, groupAccept and
     * groupJoin call it without a null check.
     */
    private CallExtension extension;
    /**
     * Added to the RTC callback proxy in init and removed in release, so RTC disconnects and
     * failed channel joins end the group call.
     */
    private final NERtcCallbackExTemp callbackExTemp =
            new NERtcCallbackExTemp() {
                @Override
                public void onDisconnect(int reason) {
                    ALog.d(TAG, "onDisconnect code is " + reason);
                    // Only a call in progress (state 3) reacts to a disconnect; in any other state
                    // the event is logged and ignored.
                    if (currentState != 3) {
                        ALog.w(TAG, "onDisconnect state error.");
                        return;
                    }
                    // The call is ended locally through handleHangup, which notifies listeners and
                    // resets; no update request goes to the server.
                    GroupCallHangupEvent event = new GroupCallHangupEvent(currentGroupCallInfo.callId);
                    event.reason = "disconnect rtc by code " + reason;
                    handleHangup(event);
                }

                @Override
                public void onJoinChannel(int result, long channelId, long elapsed) {
                    ALog.d(TAG, "onJoinChannel");
                    // With no call or an idle state there is nothing to end, so the join result is
                    // ignored.
                    if (currentState == 0 || currentGroupCallInfo == null) {
                        ALog.w(TAG, "onJoinChannel state error.");
                        return;
                    }
                    // A nonzero result is a failed join. This overload ends the call locally only,
                    // while the four-argument overload below also informs the server.
                    if (result != 0) {
                        GroupCallHangupEvent event = new GroupCallHangupEvent(currentGroupCallInfo.callId);
                        event.reason = "join rtc failed.";
                        handleHangup(event);
                    }
                }

                @Override
                public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
                    ALog.d(TAG, "onJoinChannel");
                    if ((currentState == 0) || (currentGroupCallInfo == null)) {
                        ALog.w(TAG, "onJoinChannel state error.");
                        return;
                    }
                    // hangupInner sees the current callId with immediately true, so it sends
                    // "leave" in states 2 or 3 and "reject" in state 1, then resets local state.
                    if (result != 0) {
                        GroupHangupParam param = new GroupHangupParam(currentGroupCallInfo.callId, "join rtc failed.");
                        hangupInner(param, null, true);
                    }
                }
            };
    /**
     * Registered as the IM custom attachment parser when enableCustomParser is set. Group call
     * contents are consumed here and yield no attachment (null); any other content goes to the
     * configured customParser if there is one, and otherwise also yields null.
     */
    private final MsgAttachmentParser parser =
            message -> {
                GroupTypeMsg typeMsg = handleMsgFromIM(message);
                if (typeMsg != null) {
                    // Processing happens inside parsing, so state changes and listener callbacks
                    // run on whatever thread the IM SDK parses on.
                    updateAndNotifyOuter(typeMsg);
                    return null;
                } else {
                    if (this.configParam != null && this.configParam.customParser != null) {
                        return this.configParam.customParser.parse(message);
                    }
                }
                return null;
            };
    // No-op; group call messages are handled by the attachment parser.
    private final Observer<List<IMMessage>> observer = messages -> {};

    /**
     * Registered as the IM message filter when enableMsgFilter is set. It drops custom messages
     * whose attachment is null, as the parser above returns for group call contents, and hands
     * every other message to the configured messageFilter, keeping it when none is set.
     */
    private final IMMessageFilter filter =
            new IMMessageFilter() {
                @Override
                public boolean shouldIgnore(IMMessage message) {
                    if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() == null) {
                        return true;
                    }
                    if (configParam != null && configParam.messageFilter != null) {
                        return configParam.messageFilter.shouldIgnore(message);
                    } else {
                        return false;
                    }
                }
            };
    /**
     * Read at construction and again in init, and cleared by release. Every request uses it as the
     * sender, and member updates are searched for it to find this user's entry.
     */
    private String currentAccId = GlobalOptionRecorder.getOptionAccId();
    /**
     * The local RTC uid sent with call, accept, join and hangup requests; release sets it to 0.
     */
    private long currentRtcUid = GlobalOptionRecorder.getOptionRtcUid();
    /**
     * A default built config until init replaces it. The parser and filter read its hooks at
     * message time, and groupCall reads its timeout and rtcSafeMode.
     */
    private GroupConfigParam configParam =
            new GroupConfigParam.Builder()
                    .build();
    // 0 idle, 1 invitation received, 2 calling out or joining, 3 in call
    private int currentState = 0;

    /**
     * Ends the call locally: listeners get the event first, and only then are the state reset and
     * the RTC channel left. Nothing is sent to the server, so it serves ends decided by the
     * server, by the peer, by a timeout or by a lost RTC connection.
     */
    private void handleHangup(GroupCallHangupEvent event) {
        ALog.d(TAG, new ParameterMap("handleHangup")
                .append("event", event)
                .toValue());
        NEGroupCallbackMgr.instance().onGroupCallHangup(event);
        reset();
    }


    /**
     * Returns null for content that is not a group call message, which lets the parser fall
     * through to the custom parser and lets filterAndProcessFromKitMsg report false.
     */
    private GroupTypeMsg handleMsgFromIM(String message) {
        GroupTypeMsg typeMsg = new GroupTypeMsg();
        return typeMsg.parse(message) ? typeMsg : null;
    }

    /**
     * Maps the local state to the server action: in call or calling out/joining means "leave",
     * ringing means "reject". An immediate hangup of a call other than the current one (a "busy"
     * answer) is a "reject", whatever the state.
     */
    private void hangupInner(
            GroupHangupParam param, NEResultObserver<GroupHangupResult> observer, boolean immediately) {
        // Local state is reset after sending only when the hangup targets the current call; a
        // "busy" reject of another call leaves the current call untouched.
        boolean current = currentGroupCallInfo != null && TextUtils.equals(param.callId, currentGroupCallInfo.callId);
        String action = null;
        // Example: a call is in progress (state 3) and an invitation for another callId arrives;
        // immediately is true and current is false, so "reject" is chosen before the state is
        // looked at.
        if (immediately && !current) {
            action = "reject";
        } else if (currentState == 3
                || currentState == 2) {
            action = "leave";
        } else if (currentState == 1) {
            action = "reject";
        }

        // Only a user-requested hangup stops here. For example, groupHangup while idle (state 0)
        // reports code 200 with dataCode 30001 to listeners and the observer, sends no request and
        // leaves state untouched.
        if (action == null && !immediately) {
            ALog.w(TAG, "groupHangup state error.");
            notifyResult(
                    3,
                    observer,
                    new GroupHangupResult(
                            200,
                            30001,
                            param.callId,
                            param.reason));
            return;
        }

        // An immediate hangup of the current call while idle has no action from the state and
        // falls back to "reject".
        final String finalAction = action == null ? "reject" : action;
        // The reset below runs straight after sending and does not wait for the response, which
        // only feeds the result callback; the callback also fires after the call has already been
        // cleared.
        NEGroupCallNetCore.sendRequest(
                new UpdateRequest(param.callId, currentAccId, currentRtcUid, finalAction, param.reason),
                UpdateResponse.class,
                response -> {
                    ALog.d(TAG, "groupHangup result. " + response + ", callId is " + param.callId);
                    notifyResult(
                            3,
                            observer,
                            new GroupHangupResult(
                                    response.code, response.dataCode, param.callId, param.reason));
                });
        if (current) {
            reset();
        }
    }


    /**
     * Sends a result to the callback manager's onLocalAction with an event type, then to the
     * caller's observer if one was given. This class uses 1 for call, 2 for accept, 3 for hangup,
     * 4 for invite, 5 for join, 6 for member query and 7 for call info query. State is not
     * changed.
     */
    private <T extends BaseActionResult> void notifyResult(
            int eventType, NEResultObserver<T> observer, T result) {
        ALog.d(TAG, new ParameterMap("notifyResult")
                .append("observer", observer)
                .append("result", result)
                .toValue());
        NEGroupCallbackMgr.instance().onLocalAction(eventType, result);
        if (observer != null) {
            observer.onResult(result);
        }
    }

    /**
     * Works like notifyResult but first overrides sdkCode and dataCode when they are given (null
     * keeps the response's value), and always resets afterwards, so a failed call, accept or join
     * drops the whole call. Example: an RTC join returning 5 after a successful accept reports
     * sdkCode 5 with dataCode 30004 and then leaves the channel.
     */
    private <T extends BaseActionResult> void notifyResultFailed(
            int eventType,
            NEResultObserver<T> observer,
            T result,
            Integer sdkCode,
            Integer dataCode) {
        ALog.w(TAG, new ParameterMap("notifyResultFailed")
                .append("observer", observer)
                .append("result", result)
                .append("sdkCode", sdkCode)
                .append("dataCode", dataCode)
                .toValue());
        // A null result skips the overrides but is still passed to listeners and the observer.
        if (result != null) {
            if (sdkCode != null) {
                result.sdkCode = sdkCode;
            }
            if (dataCode != null) {
                result.dataCode = dataCode;
            }
        }

        NEGroupCallbackMgr.instance().onLocalAction(eventType, result);
        if (observer != null) {
            observer.onResult(result);
        }
        reset();
    }

    /**
     * Returns to idle: state 0, no call info, timer cancelled, RTC channel left and the
     * extension's call state reset. Anything thrown by the timer or the extension is logged and
     * not rethrown, so the callers that end a call always finish. Calling it while idle simply
     * repeats the same steps.
     */
    private void reset() {
        ALog.d(TAG, "reset");
        currentState = 0;
        currentGroupCallInfo = null;
        // The state and call info are cleared before the try block, so they reach idle even when
        // the extension throws.
        try {
            timer.cancel();
            if (extension != null) {
                ALog.d(TAG, "toLeaveChannel and resetCallState");
                extension.toLeaveChannel();
                extension.onResetCallState();
            }
        } catch (Throwable t) {
            ALog.e(TAG, "reset error by extension." + t);
        }
    }

    /**
     * Joins the RTC channel through the extension and returns its code. Every caller treats 0 as
     * success and any other value as a failed join, which they report with dataCode 30004 before
     * resetting.
     */
    private int toJoinRtc(String rtcToken, String rtcChannelName, long uid) {
        ALog.d(TAG, new ParameterMap("toJoinRtc")
                .append("token", rtcToken)
                .append("channelName", rtcChannelName)
                .append("uid", uid)
                .toValue());
        int resultCode = extension.toJoinChannel(rtcToken, rtcChannelName, uid);
        ALog.d(TAG, new ParameterMap("toJoinRtc").append("result code", resultCode).toValue());
        return resultCode;
    }

    /**
     * Applies one parsed group call message to local state and tells listeners about it. Type 1 is
     * an invitation, type 2 a member update and type 3 a hangup; any other type passes the filter
     * only for the current call and then does nothing.
     */
    private void updateAndNotifyOuter(GroupTypeMsg typeMsg) {
        ALog.d(TAG, new ParameterMap("updateAndNotifyOuter").append("typeMsg", typeMsg)
                .append("currentState", currentState)
                .append("currentGroupCallInfo", currentGroupCallInfo).toValue());
        // A null message means the content was not a group call message;
        // filterAndProcessFromKitMsg passes such results straight through.
        if (typeMsg == null) {
            return;
        }
        /**
         * 以下通知要在当前callId相同的情况下才能收到
         */
        if (typeMsg.type != 1
                && (currentGroupCallInfo == null
                || !TextUtils.equals(typeMsg.callId, currentGroupCallInfo.callId))) {
            // Invitations (type 1) are exempt because they start a new call; member updates and
            // hangups for any other callId, or arriving while idle, end here.
            ALog.w(TAG, "filter");
            return;
        }

        if (typeMsg.type == 1) {
            NEGroupCallInfo info = typeMsg.toNEGroupCallInfo();
            // Stale invitations are dropped without notifying anyone. Example: inviteTimestamp
            // 10,000 ms and timeout 30 s; at local time 45,000 ms the age is 35,000 ms, which is
            // more than 30,000 ms, so the invitation is ignored. The check relies on the local
            // clock matching the inviter's timestamp.
            if ((System.currentTimeMillis() - info.inviteTimestamp) > (info.timeout * 1000L)) {
                ALog.w(TAG, "The invitation was timeout.");
                return;
            }
            // The same invitation delivered twice, for example through both the parser and
            // filterAndProcessFromKitMsg, must not restart the timer or notify twice.
            if ((currentGroupCallInfo != null)
                    && TextUtils.equals(currentGroupCallInfo.callId, typeMsg.callId)) {
                ALog.w(TAG, "filter repeated invite msg.");
                return;
            }
            // If this object or the one-to-one call engine is not idle, the new invitation is
            // answered with a "reject" update with reason "busy" right away, and the current call
            // is left alone.
            if ((currentState != 0)
                    || (NERTCVideoCall.sharedInstance().getCurrentState() != 0)) {
                hangupInner(
                        new GroupHangupParam(typeMsg.callId, "busy"),
                        null, true);
            } else {
                // Without an extension the incoming-call signal is deferred to groupAccept through
                // isCalledByInvitor.
                if (extension != null) {
                    extension.onReceiveCall();
                } else {
                    isCalledByInvitor = true;
                }
                // The invitation becomes the current call in ringing state before the timer starts
                // and listeners are told, so a callback that calls currentGroupCallInfo or
                // groupAccept sees it.
                currentGroupCallInfo = info;
                currentState = 1;
                // The timeout is in seconds; for example 30 becomes 30,000 ms. If the countdown
                // ends while still ringing, the call ends locally with reason "timeout" and no
                // request goes to the server.
                timer.start(
                        info.callId,
                        info.timeout * 1000L,
                        new GroupCountDownTimer.TimerNotify() {
                            @Override
                            public void onTick(String callId, long millisUntilFinished) {
                                // Once the call is accepted (3) or reset (0), the countdown stops
                                // so that onFinish cannot end a call that has moved on.
                                if ((currentState == 3)
                                        || currentState == 0) {
                                    timer.cancel();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Uses the current call info at the moment the countdown finishes,
                                // not the invitation captured at the start.
                                GroupCallHangupEvent event = new GroupCallHangupEvent(currentGroupCallInfo.callId);
                                event.reason = "timeout";
                                handleHangup(event);
                            }
                        });
                NEGroupCallbackMgr.instance().onReceiveGroupInvitation(currentGroupCallInfo);
            }
        } else if (typeMsg.type == 2) {
            // Member updates change nothing unless there is a current, non-idle call.
            if (currentGroupCallInfo == null) {
                return;
            }
            if (currentState == 0) {
                return;
            }
            List<GroupCallMember> userList = typeMsg.toUpdateUserList();
            // An update that names no members triggers no listener call.
            if ((userList == null || userList.isEmpty())) {
                ALog.w(TAG, "Receive onMemberChanged notification, but the userList is null or empty.");
                return;
            }
            // Finds this user's own entry. indexOf compares with GroupCallMember.equals against a
            // member built from only the account id.
            int users = userList.indexOf(new GroupCallMember(currentAccId));
            GroupCallMember me = users < 0 ? null : userList.get(users);
            if (me != null) {
                // While not yet in the call locally, an own entry with state 2 ends the call with
                // reason "peerAccept" and state 3 with "peerReject". An entry whose reason is
                // "timeout" skips this and falls through to the check below.
                if ((currentState != 3)
                        && !TextUtils.equals(me.reason, "timeout")) {
                    if (me.state == 2) {
                        GroupCallHangupEvent event = new GroupCallHangupEvent(typeMsg.callId);
                        event.reason = "peerAccept";
                        handleHangup(event);
                        return;
                    } else if (me.state == 3) {
                        GroupCallHangupEvent event = new GroupCallHangupEvent(typeMsg.callId);
                        event.reason = "peerReject";
                        handleHangup(event);
                        return;
                    }
                }
                // In any state, including in a call, an own entry with state 3 ends the call
                // locally with the reason the server gave, for example "timeout".
                if (me.state == 3) {
                    GroupCallHangupEvent event = new GroupCallHangupEvent(typeMsg.callId);
                    event.reason = me.reason;
                    handleHangup(event);
                    return;
                }
            }
            // The update is merged into the stored member list. Example: stored [a, b] and update
            // [b state 3, c state 1, d state 4] leaves stored [a, c], and listeners get [b, c].
            List<GroupCallMember> ignoreMember = new ArrayList<>();
            List<GroupCallMember> currentList = currentGroupCallInfo.memberList;
            // With a null or empty stored list nothing is merged, yet listeners are still notified
            // below with the update minus nothing.
            if (currentList != null && !currentList.isEmpty()) {
                // Lookups go against a snapshot, so adding and removing on memberList during the
                // loop does not shift the indexes being read.
                List<GroupCallMember> check = new ArrayList<>(currentGroupCallInfo.memberList);
                for (GroupCallMember receive : userList) {
                    // Entries in state 4 are never merged and are taken out of the list passed to
                    // listeners.
                    if (receive.state == 4) {
                        ignoreMember.add(receive);
                        continue;
                    }
                    int index = check.indexOf(receive);
                    // A new member in state 3 is neither added nor removed; remove on a member not
                    // in the list changes nothing.
                    if (index < 0 && receive.state != 3) {
                        currentGroupCallInfo.memberList.add(receive);
                    } else if (receive.state == 3) {
                        currentGroupCallInfo.memberList.remove(receive);
                    } else {
                        // A known member is updated in place on the shared object, so holders of
                        // the call info see the new state, uid, action and reason.
                        GroupCallMember infoMember = check.get(index);
                        infoMember.state = receive.state;
                        infoMember.uid = receive.uid;
                        infoMember.action = receive.action;
                        infoMember.reason = receive.reason;
                    }
                }
            }
            // Listeners are called only if an entry other than a state 4 one remains.
            userList.removeAll(ignoreMember);
            if (!userList.isEmpty()) {
                NEGroupCallbackMgr.instance().onMemberChanged(typeMsg.callId, userList);
            }
        } else if (typeMsg.type == 3) {
            // A server-side hangup of the current call: listeners receive the event converted from
            // the message, and then state is reset.
            handleHangup(typeMsg.toHangupEvent());
        }
    }


    @Override
    public void configGroupActionObserver(NEGroupCallActionObserver observer, boolean register) {
        ALog.dApi(TAG, new ParameterMap("configGroupActionObserver")
                .append("observer", observer)
                .append("register", register)
                .append("currentState", currentState));
        // true adds the observer to the shared callback manager and false removes it; the call
        // state is not touched.
        if (register) {
            NEGroupCallbackMgr.instance().addCallActionObserver(observer);
        } else {
            NEGroupCallbackMgr.instance().removeCallActionObserver(observer);
        }
    }

    @Override
    public void configGroupIncomingReceiver(NEGroupIncomingCallReceiver receiver, boolean register) {
        ALog.dApi(TAG, new ParameterMap("configGroupIncomingReceiver")
                .append("receiver", receiver)
                .append("register", register)
                .append("currentState", currentState));
        // true adds the receiver to the shared callback manager and false removes it; the call
        // state is not touched.
        if (register) {
            NEGroupCallbackMgr.instance().addIncomingCallReceiver(receiver);
        } else {
            NEGroupCallbackMgr.instance().removeIncomingCallReceiver(receiver);
        }
    }

    @Override
    public NEGroupCallInfo currentGroupCallInfo() {
        ALog.dApi(TAG, new ParameterMap("currentGroupCallInfo")
                .append("currentGroupCallInfo", currentGroupCallInfo)
                .append("currentState", currentState));
        // Returns the live object that this class keeps changing (member merges, response
        // updates), not a snapshot. It is null while idle.
        return currentGroupCallInfo;
    }

    /**
     * Entry point for content delivered by the kit rather than by the registered parser. It
     * returns true for any group call message, even one the callId filter then discards.
     */
    @Override
    public boolean filterAndProcessFromKitMsg(String content) {
        GroupTypeMsg typeMsg = handleMsgFromIM(content);
        updateAndNotifyOuter(typeMsg);
        return typeMsg != null;
    }

    @Override
    public void groupAccept(
            GroupAcceptParam param, NEResultObserver<GroupAcceptResult> observer) {
        ALog.dApi(TAG, new ParameterMap("groupAccept")
                .append("param", param)
                .append("observer", observer)
                .append("currentState", currentState));
        // The accept request is sent whatever the state; the state is checked only when the
        // response arrives.
        Objects.requireNonNull(param);

        UpdateRequest request =
                new UpdateRequest(param.callId, currentAccId, currentRtcUid, "accept", null);
        // Delivers the incoming-call signal held back because no extension was available when the
        // invitation arrived.
        if (isCalledByInvitor) {
            extension.onReceiveCall();
            isCalledByInvitor = false;
        }
        NEGroupCallNetCore.sendRequest(
                request,
                UpdateResponse.class,
                response -> {
                    ALog.d(TAG, "groupAccept result. " + response);
                    // The ringing timer stops on every response, success or failure.
                    timer.cancel();
                    GroupAcceptResult result =
                            new GroupAcceptResult(
                                    response.code, response.dataCode, response.callId, currentGroupCallInfo);

                    // A call that left ringing while the request was in flight, for example
                    // through timeout or a peer update, is reported with dataCode 30001 and reset
                    // once more.
                    if (currentState != 1) {
                        notifyResultFailed(
                                2,
                                observer,
                                result,
                                null,
                                30001);
                        return;
                    }

                    if (currentGroupCallInfo == null) {
                        notifyResultFailed(
                                2, observer, result, null, 30002);
                        return;
                    }

                    // On success the call info takes the server's callId, caller uid and start
                    // time, then joins RTC with the uid the refreshed member list holds for this
                    // account.
                    if (response.isSuccessfull()) {
                        currentState = 3;
                        currentGroupCallInfo.callId = response.callId;
                        currentGroupCallInfo.appendOrUpdateCaller(
                                response.callerRtcUid, 2);
                        currentGroupCallInfo.startTimestamp = response.startTimestamp;
                        // Keeps the member list from the invitation when the server sends none.
                        if (response.userList != null) {
                            currentGroupCallInfo.memberList = response.userList;
                        }

                        int joinResult =
                                toJoinRtc(
                                        response.rtcToken,
                                        response.rtcChannelName,
                                        currentGroupCallInfo.getRtcUidByAccId(currentAccId));
                        if (joinResult != 0) {
                            notifyResultFailed(
                                    2, observer, result, joinResult, 30004);
                        } else {
                            notifyResult(2, observer, result);
                        }
                    } else {
                        notifyResultFailed(
                                2, observer, result, null, null);
                    }
                });
    }

    @Override
    public void groupCall(GroupCallParam param, NEResultObserver<GroupCallResult> observer) {
        ALog.dApi(TAG, new ParameterMap("groupCall")
                .append("param", param)
                .append("observer", observer)
                .append("currentState", currentState));
        Objects.requireNonNull(param);
        Objects.requireNonNull(param.calleeList);

        // Only an idle client may call out; otherwise code 200 with dataCode 30001 is reported and
        // nothing is sent.
        if (currentState != 0) {
            notifyResult(
                    1,
                    observer,
                    new GroupCallResult(
                            200,
                            30001,
                            param.callId,
                            currentRtcUid,
                            System.currentTimeMillis()));
            return;
        }
        // Clears the timer and any RTC channel even though the state is already idle.
        reset();
        extension.onCallOut();
        // State 2 and the call info are set before the request, so messages for this callId pass
        // the filter while the response is pending.
        currentState = 2;
        currentGroupCallInfo = new NEGroupCallInfo();
        currentGroupCallInfo.callId = param.callId;
        currentGroupCallInfo.groupId = param.groupId;
        currentGroupCallInfo.groupType = param.groupType;
        currentGroupCallInfo.joinMode = param.joinMode;
        currentGroupCallInfo.inviteMode = param.inviteMode;
        currentGroupCallInfo.extraInfo = param.extraInfo;
        currentGroupCallInfo.callerAccId = currentAccId;
        currentGroupCallInfo.appendOrUpdateCaller(
                currentRtcUid, 2);

        // Callees start as members built from the account id alone; updates later fill in their
        // uid and state.
        for (String callee : param.calleeList) {
            currentGroupCallInfo.memberList.add(new GroupCallMember(callee));
        }
        CallRequest request =
                new CallRequest(
                        param.callId,
                        currentAccId,
                        currentRtcUid,
                        param.calleeList,
                        param.extraInfo,
                        configParam.timeout);
        request.inviteMode = param.inviteMode;
        request.joinMode = param.joinMode;
        request.groupId = param.groupId;
        request.groupType = param.groupType;
        request.rtcSafeMode = configParam.rtcSafeMode;
        NEGroupCallNetCore.sendRequest(
                request,
                CallResponse.class,
                response -> {
                    ALog.d(TAG, "groupCall result. " + response);
                    // State becomes 3 on any response; failures then reset through
                    // notifyResultFailed.
                    currentState = 3;
                    GroupCallResult result =
                            new GroupCallResult(
                                    response.code,
                                    response.dataCode,
                                    response.callId,
                                    response.callerRtcUid,
                                    response.startTimestamp);
                    if (response.isSuccessfull()) {
                        // A reset while the request was pending, such as a hangup, is reported
                        // with dataCode 30002.
                        if (currentGroupCallInfo == null) {
                            notifyResultFailed(
                                    1, observer, result, null, 30002);
                            return;
                        }
                        currentGroupCallInfo.callId = response.callId;
                        currentGroupCallInfo.appendOrUpdateCaller(
                                response.callerRtcUid, 2);
                        // For an outgoing call the invite and start times are both the server's
                        // start time.
                        currentGroupCallInfo.inviteTimestamp =
                                currentGroupCallInfo.startTimestamp = response.startTimestamp;
                        int joinResult =
                                toJoinRtc(
                                        response.rtcToken,
                                        TextUtils.isEmpty(response.rtcChannelName)
                                                ? response.callId
                                                : response.rtcChannelName,
                                        response.callerRtcUid);
                        if (joinResult != 0) {
                            ALog.e(TAG, "groupCall result, join rtc error. " + joinResult);
                            notifyResultFailed(
                                    1, observer, result, joinResult, 30004);
                        } else {
                            notifyResult(1, observer, result);
                        }
                    } else {
                        notifyResultFailed(1, observer, result, null, null);
                    }
                });
    }

    @Override
    public void groupHangup(GroupHangupParam param, NEResultObserver<GroupHangupResult> observer) {
        ALog.dApi(TAG, new ParameterMap("groupHangup")
                .append("param", param)
                .append("observer", observer)
                .append("currentState", currentState));
        Objects.requireNonNull(param);

        hangupInner(param, observer, false);
    }

    @Override
    public void groupInvite(GroupInviteParam param, NEResultObserver<GroupInviteResult> observer) {
        ALog.dApi(TAG, new ParameterMap("groupInvite")
                .append("param", param)
                .append("observer", observer)
                .append("currentState", currentState));
        // Invites work only for the current call: without one the result is dataCode 30002, and
        // with another callId it is 30003. Neither case sends a request or resets.
        if (currentGroupCallInfo == null) {
            notifyResult(
                    4,
                    observer,
                    new GroupInviteResult(200, 30002, param.callId));
            return;
        }

        if (!TextUtils.equals(currentGroupCallInfo.callId, param.callId)) {
            notifyResult(
                    4,
                    observer,
                    new GroupInviteResult(
                            200, 30003, param.callId));
            return;
        }
        Objects.requireNonNull(param.calleeList);
        // All callees go in one request, and the server's codes are reported as they are; the
        // local member list does not change here.
        NEGroupCallNetCore.sendRequest(
                new InviteRequest(param.callId, currentAccId, param.calleeList),
                InviteResponse.class,
                response -> {
                    ALog.d(TAG, "groupInvite result. " + response);
                    notifyResult(
                            4,
                            observer,
                            new GroupInviteResult(response.code, response.dataCode, param.callId));
                });
    }

    @Override
    public void groupJoin(
            GroupJoinParam param, NEResultObserver<GroupJoinResult> observer) {
        ALog.dApi(TAG, new ParameterMap("groupJoin")
                .append("param", param)
                .append("observer", observer)
                .append("currentState", currentState));
        Objects.requireNonNull(param);

        // Only from idle with no call info; otherwise code 200 with dataCode 30001 is reported and
        // nothing is sent.
        if (currentGroupCallInfo != null || currentState != 0) {
            notifyResult(
                    5,
                    observer,
                    new GroupJoinResult(200, 30001, param.callId, null));
            return;
        }

        // State 2 and an empty call info are set before the request, so the response can tell
        // whether a reset happened in between.
        currentState = 2;
        currentGroupCallInfo = new NEGroupCallInfo();
        extension.onReceiveCall();
        NEGroupCallNetCore.sendRequest(
                new JoinRequest(param.callId, currentAccId, currentRtcUid),
                JoinResponse.class,
                response -> {
                    ALog.d(TAG, "groupJoin result. " + response);
                    GroupJoinResult result =
                            new GroupJoinResult(response.code, response.dataCode, response.callId, currentGroupCallInfo);
                    // The call info is gone if a reset ran while the join was pending; this is
                    // reported with dataCode 30002.
                    if (currentGroupCallInfo == null) {
                        notifyResultFailed(
                                5, observer, result, null, 30002);
                        return;
                    }
                    // On success the empty info is filled from the response; inviteTimestamp uses
                    // the local clock because no invitation was received.
                    if (response.isSuccessfull()) {
                        currentState = 3;
                        currentGroupCallInfo.callId = response.callId;
                        currentGroupCallInfo.appendOrUpdateCaller(
                                response.callerRtcUid, 2);
                        currentGroupCallInfo.extraInfo = response.extraInfo;
                        currentGroupCallInfo.inviteMode = response.inviteMode;
                        currentGroupCallInfo.joinMode = response.joinMode;
                        currentGroupCallInfo.startTimestamp = response.startTimestamp;
                        currentGroupCallInfo.inviteTimestamp = System.currentTimeMillis();
                        String rtcChannelName = currentGroupCallInfo.rtcChannelName = response.rtcChannelName;
                        currentGroupCallInfo.groupType = response.groupType;
                        currentGroupCallInfo.groupId = response.groupId;
                        if (response.userList != null) {
                            currentGroupCallInfo.memberList = response.userList;
                        }
                        // The RTC uid comes from the member list the server just returned, looked
                        // up by this account id.
                        int rtcResult =
                                toJoinRtc(
                                        response.rtcToken,
                                        rtcChannelName,
                                        currentGroupCallInfo.getRtcUidByAccId(currentAccId));
                        if (rtcResult != 0) {
                            notifyResultFailed(
                                    5, observer, result, rtcResult, 30004);
                        } else {
                            notifyResult(5, observer, result);
                        }
                    } else {
                        notifyResultFailed(5, observer, result, null, null);
                    }
                });
    }

    @Override
    public void groupQueryCallInfo(
            GroupQueryCallInfoParam param, NEResultObserver<GroupQueryCallInfoResult> observer) {
        ALog.dApi(TAG, new ParameterMap("groupQueryCallInfo")
                .append("param", param)
                .append("observer", observer)
                .append("currentState", currentState));
        Objects.requireNonNull(param);

        // Any call can be queried by id; local state changes only when the result matches the
        // current call.
        NEGroupCallNetCore.sendRequest(
                new QueryCallInfoRequest(param.callId, currentAccId),
                QueryCallInfoResponse.class,
                response -> {
                    ALog.d(TAG, "groupQueryCallInfo result. " + response);
                    // A failed query reports the server's codes with no info and leaves the
                    // current call untouched.
                    if (!response.isSuccessfull()) {
                        notifyResult(
                                7,
                                observer,
                                new GroupQueryCallInfoResult(response.code, response.dataCode, response.callId, null));
                        return;
                    }

                    NEGroupCallInfo info = new NEGroupCallInfo();
                    info.callerAccId = response.callerAccId;
                    String callId = info.callId = response.callId;
                    info.joinMode = response.joinMode;
                    info.inviteMode = response.inviteMode;
                    info.startTimestamp = response.startTimestamp;
                    info.extraInfo = response.extraInfo;
                    info.timeout = response.timeout;

                    // The current info is updated only when it has a callerAccId and the same
                    // callId; the result always carries the freshly built info.
                    if (currentGroupCallInfo != null && currentGroupCallInfo.callerAccId != null) {
                        String calling = currentGroupCallInfo.callId;
                        if (TextUtils.equals(callId, calling)) {
                            currentGroupCallInfo.update(info);
                        }
                    }

                    notifyResult(
                            7,
                            observer,
                            new GroupQueryCallInfoResult(
                                    response.code, response.dataCode, response.callId, info));
                });
    }

    @Override
    public void groupQueryMembers(
            GroupQueryMembersParam param, NEResultObserver<GroupQueryMembersResult> observer) {
        ALog.dApi(TAG, new ParameterMap("groupQueryMembers")
                .append("param", param)
                .append("observer", observer)
                .append("currentState", currentState));
        // The caller is returned apart from the member list, built from the caller fields of the
        // response.
        NEGroupCallNetCore.sendRequest(
                new QueryMemberRequest(param.callId, currentAccId),
                QueryMemberResponse.class,
                response -> {
                    ALog.d(TAG, "groupQueryMembers result. " + response);
                    if (!response.isSuccessfull()) {
                        notifyResult(
                                6,
                                observer,
                                new GroupQueryMembersResult(
                                        response.code, response.dataCode, param.callId, null, null));
                        return;
                    }
                    GroupCallMember member = new GroupCallMember(response.callerAccId, response.callerRtcUid);
                    member.state = response.callerState;
                    // The fetched list replaces the stored one only for the current call, and only
                    // when both lists are present.
                    if ((currentGroupCallInfo != null)
                            && currentGroupCallInfo.memberList != null
                            && TextUtils.equals(response.callId, currentGroupCallInfo.callId)
                            && response.userList != null) {
                        currentGroupCallInfo.memberList = response.userList;
                    }
                    notifyResult(
                            6,
                            observer,
                            new GroupQueryMembersResult(
                                    response.code,
                                    response.dataCode,
                                    response.callId,
                                    member,
                                    response.userList));
                });
    }

    @Override
    public void init(GroupConfigParam param) {
        ALog.dApi(TAG, new ParameterMap("init")
                .append("param", param));
        // The config and extension are set before preInit, so the parser and filter it registers
        // read the new hooks.
        configParam = param;
        extension = GlobalOptionRecorder.getCallExtension();
        preInit(param);

        NERtcCallbackProxyMgr.getInstance().addCallback(callbackExTemp);

        // The identity is re-read after registration, so it reflects the options current at init.
        currentAccId = GlobalOptionRecorder.getOptionAccId();
        currentRtcUid = GlobalOptionRecorder.getOptionRtcUid();
    }

    @Override
    public void preInit(GroupConfigParam config) {
        Log.d(TAG, new ParameterMap("preInit").append("param", config).toValue());
        ALog.dApi(TAG, new ParameterMap("preInit").append("param", config));

        try {
            // The parser and filter are registered only when enabled; the receive observer is
            // always registered and does nothing.
            if (config.enableCustomParser) {
                NIMClient.getService(MsgService.class).registerCustomAttachmentParser(parser);
            }
            if (config.enableMsgFilter) {
                NIMClient.getService(MsgService.class).registerIMMessageFilter(filter);
            }
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
            Log.d(TAG, "preInit executed successfully.");
            ALog.d(TAG, "preInit executed successfully.");
        } catch (Throwable throwable) {
            Log.e(TAG, "preInit error with " + throwable);
            ALog.e(TAG, "preInit error with " + throwable);
        }

    }

    @Override
    public void release() {
        ALog.dApi(TAG, new ParameterMap("release"));
        // Reset runs first, while the extension still exists, so the RTC channel is left before
        // the extension is dropped.
        reset();
        currentAccId = null;
        currentRtcUid = 0;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        NERtcCallbackProxyMgr.getInstance().removeCallback(callbackExTemp);
        // Calling out, accepting or joining after release needs init again, since those paths use
        // the extension directly.
        extension = null;
    }

}
