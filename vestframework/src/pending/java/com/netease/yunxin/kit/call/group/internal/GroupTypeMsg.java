/*
 * Parses a JSON group-call notification into public fields and converts those fields into the
 * public event and info types. parse reads "type" to pick one of three layouts: a call invitation,
 * a member update or a close. After a successful parse, a caller uses toNEGroupCallInfo for
 * TYPE_CALL, toUpdateUserList for TYPE_MEMBER_UPDATED and toHangupEvent for TYPE_CLOSE. parse
 * never resets fields that belong to the other layouts, so a reused instance keeps earlier values
 * in them.
 */
package com.netease.yunxin.kit.call.group.internal;

import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.kit.call.group.GroupCallHangupEvent;
import com.netease.yunxin.kit.call.group.GroupCallMember;
import com.netease.yunxin.kit.call.group.NEGroupCallInfo;
import com.netease.yunxin.kit.call.group.internal.net.InnerNetParamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupTypeMsg {

    private static final String TAG = "GroupTypeMsg";

    /**
     * These values are compared with the JSON "type" field; any other value makes parse return
     * false.
     */
    public static final int TYPE_CALL = 1;
    public static final int TYPE_MEMBER_UPDATED = 2;
    public static final int TYPE_CLOSE = 3;

    public String callId;

    /**
     * 类型，可能取值：TYPE_CALL,TYPE_MEMBER_UPDATED,TYPE_CLOSE
     */
    public int type;

    public String callerAccId;

    /**
     * Stays null until a TYPE_CALL message that carries a callee array is parsed.
     */
    public List<String> calleeList;

    public int inviteMode;

    public int joinMode;

    public long startTimestamp;

    public long inviteTimestamp;

    public int timeout;

    public String rtcChannelName;

    public String extraInfo;

    /**
     * Stays null until a TYPE_MEMBER_UPDATED message that carries a members array is parsed.
     */
    public List<GroupCallMember> members;

    public String reason;

    /**
     * Returns the isFromCallKitServer flag rather than a success flag. It is true only when the
     * type is known, no exception occurs and the flag is true. A valid message without the flag
     * returns false, just like an unknown type or malformed JSON. Exceptions are logged and
     * swallowed, and fields assigned before the failure stay set. Example:
     * {"type":3,"callId":"c1","reason":"r","isFromCallKitServer":true} sets callId to c1 and
     * reason to r, and returns true.
     */
    public boolean parse(String jsonContent) {
        ALog.d(TAG,"parse:"+jsonContent);
        boolean isFromCallKitServer = false;
        try {
            JSONObject json = new JSONObject(jsonContent);
            boolean fromKit = json.optBoolean(InnerNetParamKey.KEY_FLAG_MSG_FROM_KIT, false);
            // A missing or non-numeric type gives 0, which falls into the unknown branch and
            // returns false.
            type = json.optInt(InnerNetParamKey.KEY_RESULT_TYPE);
            if (type == TYPE_CALL) {
                callId = json.optString(InnerNetParamKey.KEY_CALL_ID);
                callerAccId = json.optString(InnerNetParamKey.KEY_CALLER_ACCOUNT_ID);
                inviteMode = json.optInt(InnerNetParamKey.KEY_MODE_INVITE);
                joinMode = json.optInt(InnerNetParamKey.KEY_MODE_JOIN);
                extraInfo = json.optString(InnerNetParamKey.KEY_EXTRA_INFO);
                timeout = json.optInt(InnerNetParamKey.KEY_CALL_TIME_OUT);
                startTimestamp = json.optLong(InnerNetParamKey.KEY_CALL_START_TIMESTAMP);
                inviteTimestamp = json.optLong(InnerNetParamKey.KEY_CALL_INVITE_TIMESTAMP);
                rtcChannelName = json.optString(InnerNetParamKey.KEY_RTC_CHANNEL_NAME);
                // When the array is absent, calleeList keeps its previous value instead of being
                // cleared.
                JSONArray calleeArray = json.optJSONArray(InnerNetParamKey.KEY_CALLEE_LIST);
                if (calleeArray != null) {
                    List<String> calleeList = new ArrayList<>();
                    for (int i = 0; i < calleeArray.length(); i++) {

                        Object item = calleeArray.opt(i);
                        // Entries that are not strings are skipped, so ["a",5,"b"] yields [a, b].
                        if (item instanceof String) {
                            calleeList.add((String) item);
                        }
                    }
                    this.calleeList = calleeList;
                }
            } else if (type == TYPE_MEMBER_UPDATED) {
                callId = json.optString(InnerNetParamKey.KEY_CALL_ID);
                JSONArray memberArray = json.optJSONArray(InnerNetParamKey.KEY_USER_LIST);
                if (memberArray != null) {
                    List<GroupCallMember> memberList = new ArrayList<>();
                    for (int i = 0; i < memberArray.length(); i++) {

                        Object item = memberArray.opt(i);
                        // Entries that are not objects are skipped. Missing member fields default
                        // to an empty string or 0 through the opt getters.
                        if (item instanceof JSONObject) {
                            JSONObject memberJson = (JSONObject) item;
                            GroupCallMember member = new GroupCallMember(
                                    memberJson.optString(InnerNetParamKey.KEY_CALL_MEMBER_ACCOUNT_ID),
                                    memberJson.optLong(InnerNetParamKey.KEY_CALL_MEMBER_RTC_ID)
                            );
                            member.action = memberJson.optString(InnerNetParamKey.KEY_CALL_ACTION);
                            member.reason = memberJson.optString(InnerNetParamKey.KEY_REASON);
                            member.state = memberJson.optInt(InnerNetParamKey.KEY_CALL_MEMBER_STATE);
                            memberList.add(member);
                        }
                    }
                    this.members = memberList;
                }
            } else if (type == TYPE_CLOSE) {
                callId = json.optString(InnerNetParamKey.KEY_CALL_ID);
                reason = json.optString(InnerNetParamKey.KEY_REASON);
            }else{
                //未知类型
                return false;
            }
            // Reached only for the three known types; any exception thrown above skips it, and the
            // method then returns false.
            isFromCallKitServer = fromKit;
        } catch (Throwable error) {
            ALog.e(TAG, "parse error.\n" + error);
        }
        return isFromCallKitServer;
    }

    public GroupCallHangupEvent toHangupEvent(){
        // Uses only callId and reason, which only a TYPE_CLOSE parse sets.
        GroupCallHangupEvent event = new GroupCallHangupEvent(callId);
        event.reason = reason;
        return event;
    }

    public NEGroupCallInfo toNEGroupCallInfo(){
        NEGroupCallInfo callInfo = new NEGroupCallInfo();
        callInfo.callId = callId;
        callInfo.callerAccId = callerAccId;
        callInfo.inviteMode = inviteMode;
        callInfo.joinMode = joinMode;
        callInfo.startTimestamp = startTimestamp;
        callInfo.inviteTimestamp = inviteTimestamp;
        callInfo.timeout = timeout;
        callInfo.rtcChannelName = rtcChannelName;
        callInfo.extraInfo = extraInfo;
        if(calleeList != null){
            // Each callee becomes a member built from the account id alone. If no callee array was
            // parsed, memberList is left unset on the info.
            List<GroupCallMember> memberList = new ArrayList<>();
            for(String item : calleeList){
                GroupCallMember member = new GroupCallMember(item);
                memberList.add(member);
            }
            callInfo.memberList = memberList;
        }
        return callInfo;
    }

    public List<GroupCallMember> toUpdateUserList(){
        // Returns an immutable empty list when no members array was parsed. Otherwise it returns a
        // fresh copy, so callers can change the list without touching this message.
        if(members == null){
            return Collections.emptyList();
        }
        return new ArrayList<>(members);
    }

    @Override
    public String toString() {
        return "GroupTypeMsg{" +
                "callId='" + callId + '\'' +
                ", type=" + type +
                ", callerAccId='" + callerAccId + '\'' +
                ", calleeList=" + calleeList +
                ", inviteMode=" + inviteMode +
                ", joinMode=" + joinMode +
                ", startTimestamp=" + startTimestamp +
                ", inviteTimestamp=" + inviteTimestamp +
                ", timeout=" + timeout +
                ", rtcChannelName='" + rtcChannelName + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", members=" + members +
                ", reason='" + reason + '\'' +
                '}';
    }
}
