/*
 * Builds a local NEGroupCallInfo from the call request and an optional call result. With no
 * result, the call id comes from the request, the caller uid comes from the local options and both
 * timestamps are the current time. With a result, the id, caller uid and start time come from the
 * result. Both paths set callerAccId from the local options and add the caller in CALL_OUT state,
 * then add each callee and copy the group fields from the request.
 */
package com.netease.yunxin.kit.call.group;

import com.netease.yunxin.kit.call.group.param.GroupCallParam;
import com.netease.yunxin.kit.call.group.result.GroupCallResult;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.GlobalOptionRecorder;

public final class GroupHelperUtils {

  /**
   * 根据入参生成本地通话信息
   *
   * @param param 入参
   * @param result 呼叫结果
   */
  public static NEGroupCallInfo generateGroupCallInfo(
      GroupCallParam param, GroupCallResult result) {
    NEGroupCallInfo info;
    if (result == null) {
      // 无呼叫结果，使用入参及本地用户信息
      info = new NEGroupCallInfo();
      info.callId = param.callId;
      info.callerAccId = GlobalOptionRecorder.getOptionAccId();
      info.appendOrUpdateCaller(
          GlobalOptionRecorder.getOptionRtcUid(), NEGroupConstants.GroupCallState.CALL_OUT);
      // The invite time and the start time are set to the same moment, for example both to
      // 1700000000000 if that is the clock value.
      info.inviteTimestamp = info.startTimestamp = System.currentTimeMillis();
    } else {
      // 使用呼叫结果中的通话信息
      info = new NEGroupCallInfo();
      info.callId = result.callId;
      info.callerAccId = GlobalOptionRecorder.getOptionAccId();
      info.appendOrUpdateCaller(result.callerUid, NEGroupConstants.GroupCallState.CALL_OUT);
      info.inviteTimestamp = info.startTimestamp = result.startTimestamp;
    }
    // Each callee becomes a member built from its account id alone; param and its calleeList must
    // be non-null, or this loop throws NullPointerException.
    for (String calleeAccId : param.calleeList) {
      info.memberList.add(new GroupCallMember(calleeAccId));
    }
    info.extraInfo = param.extraInfo;
    info.groupId = param.groupId;
    info.groupType = param.groupType;
    info.inviteMode = param.inviteMode;
    info.joinMode = param.joinMode;

    return info;
  }
}
