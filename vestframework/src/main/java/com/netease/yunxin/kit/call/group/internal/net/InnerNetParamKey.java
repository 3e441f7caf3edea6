/*
 * String keys for JSON fields and HTTP headers used by the group-call network layer. It covers
 * request parameters, per-member fields, response fields and header names. GroupTypeMsg in this
 * code reads its notification fields through these keys, so changing a value changes which JSON
 * field is read. The type is an annotation, so every field is implicitly a public static final
 * constant.
 */
package com.netease.yunxin.kit.call.group.internal.net;

public @interface InnerNetParamKey {

    //中层SDK接口参数常量

    String KEY_VERSION = "version";
    /**
     * This "channelName" key is separate from KEY_RTC_CHANNEL_NAME ("rtcChannelName");
     * GroupTypeMsg reads the latter when parsing a call notification.
     */
    String KEY_QUERY_RTC_CHANNEL_NAME = "channelName";
    String KEY_RTC_TOKEN = "rtcToken";
    String KEY_MODE_INVITE = "inviteMode";
    String KEY_MODE_JOIN = "joinMode";
    String KEY_EXTRA_INFO = "extraInfo";
    String KEY_MODE_SAFE_RTC = "safeMode";
    String KEY_USER_LIST = "members";
    String KEY_GROUP_ID = "groupId";
    String KEY_GROUP_TYPE = "groupType";
    String KEY_CALLER_RTC_ID = "callerUid";
    String KEY_CALLER_ACCOUNT_ID = "callerAccid";

    /**
     * These keys are read inside each object of the "members" array of a member-update
     * notification, not at the top level.
     */
    String KEY_CALL_ACTION = "action";
    String KEY_CALL_MEMBER_ACCOUNT_ID = "imAccid";
    String KEY_CALL_MEMBER_RTC_ID = "rtcUid";
    String KEY_CALL_MEMBER_STATE = "state";
    String KEY_CALLER_STATE = "callerState";

    String KEY_CURRENT_USER_ACCOUNT_ID = "currentUserAccId";
    String KEY_CURRENT_USER_RTC_ID = "currentUserUid";
    String KEY_CALL_ID = "callId";
    String KEY_REASON = "reason";
    String KEY_RTC_CHANNEL_NAME = "rtcChannelName";
    String KEY_CALLEE_LIST = "calleeList";
    String KEY_CALL_START_TIMESTAMP = "startTimestamp";
    String KEY_CALL_INVITE_TIMESTAMP = "inviteTimestamp";
    String KEY_CALL_TIME_OUT = "timeout";
    /**
     * Top-level boolean that GroupTypeMsg.parse returns as its result; when the field is missing
     * it counts as false.
     */
    String KEY_FLAG_MSG_FROM_KIT = "isFromCallKitServer";

    //中层SDK接口返回字段常量
    String KEY_RESULT_CODE = "code";
    String KEY_RESULT_DATA = "data";
    /**
     * GroupTypeMsg reads this "type" field to choose between its call, member-update and close
     * layouts.
     */
    String KEY_RESULT_TYPE = "type";

    //中层SDK接口定义的header字段
    String KEY_HEADER_VERSION_GROUP_CALL = "groupCallVer";
    String KEY_HEADER_VERSION_IM = "imVer";
    String KEY_HEADER_VERSION_RTC = "rtcVer";
    String KEY_HEADER_VERSION_WHITE_BOARD = "wbVer";
    String KEY_HEADER_CONTENT_TYPE = "Content-Type";
    String KEY_HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    String KEY_HEADER_USER = "user";
    String KEY_HEADER_CLIENT_TYPE = "clientType";
    String KEY_HEADER_DEVICE_ID = "deviceId";

}
