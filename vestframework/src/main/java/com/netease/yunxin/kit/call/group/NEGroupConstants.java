package com.netease.yunxin.kit.call.group;

/**
 * Used only as a namespace for int and String constants; nested annotation types carry no runtime
 * checks on values.
 */
public @interface NEGroupConstants {

  @interface InviteMode {
    /** 任何人都能邀请 */
    int EVERYONE = 0;
    /** 仅主叫能邀请 */
    int CALLER = 1;
  }

  @interface JoinMode {
    /** 任何人都可以加入 */
    int EVERYONE = 0;
    /** 只有被邀请的用户能加入 */
    int ONLY_BE_INVITED = 1;
  }

  @interface RtcSafeMode {
    int MODE_DEBUG = 0;

    int MODE_SAFE = 1;
  }

  // 用户状态
  @interface UserState {
    /** 等待，用于被邀请者 */
    int WAITING = 1;
    /** 已加入，通话已经开始 */
    int JOINED = 2;
    /** 离开中 */
    int LEAVING = 3;
    /** 等待加入 RTC */
    int JOIN_WAIT_RTC = 4;
  }

  // 群组呼叫用户行为
  @interface UserAction {
    /** 加入 */
    String JOIN = "join";
    /** 同意加入 */
    String ACCEPT = "accept";
    /** 拒绝加入 */
    String REJECT = "reject";
    /** 主动离开 */
    String LEAVE = "leave";
  }

  // 呼叫状态
  @interface GroupCallState {
    /** 已挂断或者空闲 */
    int IDLE = 0;
    /** 收到邀请 */
    int INVITED = 1;
    /** 已发起通话 */
    int CALL_OUT = 2;
    /** 已接听通话 */
    int ON_THE_CALL = 3;
  }

  @interface GroupType {
    /** 普通群 */
    int NORMAL_TEAM = 1;
    /** 高级群 */
    int ADVANCE_TEAM = 2;
    /** 聊天室 */
    int CHAT_ROOM = 3;
  }

  // 挂断场景
  @interface HangupReason {
    /** 忙线 */
    String BUSY = "busy";
    /** 主动拒接 */
    String PEER_REJECT = "peerReject";
    /** 对方主动接听 */
    String PEER_ACCEPT = "peerAccept";
    /** 超时未接听 */
    String TIMEOUT = "timeout";
  }

  /** 操作码 */
  @interface ActionId {

    /** 呼叫操作 */
    int CALL = 1;
    /** 接听操作 */
    int ACCEPT = 2;
    /** 挂断操作 */
    int HANGUP = 3;
    /** 邀请操作 */
    int INVITE = 4;
    /** 加入操作 */
    int JOIN = 5;
    /** 查询用户状态 */
    int QUERY_MEMBERS = 6;
    /** 查询呼叫信息 */
    int QUERY_INFO = 7;
  }

  /** 错误码 */
  @interface ErrorCode {

    /** 成功 */
    int OK = 0;
    /** 用户状态错误 */
    int STATE_ERROR = 30001;
    /** 呼叫信息为空，没能拿到通话信息 */
    int GROUP_CALL_INFO_EMPTY = 30002;
    /** 邀请时使用了错误的 call id 信息 */
    int INVITE_WITH_WRONG_CALL_ID = 30003;
    /** 入会失败 */
    int JOIN_RTC_FAILED = 30004;
  }
}
