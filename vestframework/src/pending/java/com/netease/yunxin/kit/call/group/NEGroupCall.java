package com.netease.yunxin.kit.call.group;

import com.netease.yunxin.kit.call.NEResultObserver;
import com.netease.yunxin.kit.call.group.internal.NEGroupCallImpl;
import com.netease.yunxin.kit.call.group.param.GroupAcceptParam;
import com.netease.yunxin.kit.call.group.param.GroupCallParam;
import com.netease.yunxin.kit.call.group.param.GroupConfigParam;
import com.netease.yunxin.kit.call.group.param.GroupHangupParam;
import com.netease.yunxin.kit.call.group.param.GroupInviteParam;
import com.netease.yunxin.kit.call.group.param.GroupJoinParam;
import com.netease.yunxin.kit.call.group.param.GroupQueryCallInfoParam;
import com.netease.yunxin.kit.call.group.param.GroupQueryMembersParam;
import com.netease.yunxin.kit.call.group.result.GroupAcceptResult;
import com.netease.yunxin.kit.call.group.result.GroupCallResult;
import com.netease.yunxin.kit.call.group.result.GroupHangupResult;
import com.netease.yunxin.kit.call.group.result.GroupInviteResult;
import com.netease.yunxin.kit.call.group.result.GroupJoinResult;
import com.netease.yunxin.kit.call.group.result.GroupQueryCallInfoResult;
import com.netease.yunxin.kit.call.group.result.GroupQueryMembersResult;

/**
 * Callers reach the implementation only through instance(); every method here is asynchronous
 * through its observer or returns state at once.
 */
public abstract class NEGroupCall {
  /** 获取接口实例 */
  public static NEGroupCall instance() {
    // The holder class is loaded on first call, so the implementation is created lazily and
    // thread-safely without locking.
    return NEGroupCall.Holder.INSTANCE;
  }

  /**
   * 预初始化
   *
   * @param param 初始化参数
   */
  public abstract void preInit(GroupConfigParam param);

  /**
   * 初始化参数
   *
   * @param param 初始化参数
   */
  public abstract void init(GroupConfigParam param);

  /** 逆初始化 */
  public abstract void release();

  /**
   * 群组呼叫接口
   *
   * @param param 群组呼叫信息
   * @param callback 结果回调
   */
  public abstract void groupCall(
      GroupCallParam param, NEResultObserver<GroupCallResult> callback);

  /**
   * 加入群组呼叫
   *
   * @param param 加群入参
   * @param callback 结果回调
   */
  public abstract void groupJoin(
      GroupJoinParam param, NEResultObserver<GroupJoinResult> callback);

  /**
   * 离开群组呼叫
   * @param param 离开群组呼叫入参
   * @param callback 结果回调
   */
  public abstract void groupHangup(
      GroupHangupParam param, NEResultObserver<GroupHangupResult> callback);

  /**
   * 接受群组邀请
   *
   * @param param 群组呼叫信息
   * @param callback 结果回调
   */
  public abstract void groupAccept(
      GroupAcceptParam param, NEResultObserver<GroupAcceptResult> callback);

  /**
   * 通话过程中邀请用户
   *
   * @param param 入参
   * @param callback 结果回调
   */
  public abstract void groupInvite(
      GroupInviteParam param, NEResultObserver<GroupInviteResult> callback);

  /**
   * 获取当前通话信息
   *
   * @return 当前通话信息
   */
  public abstract NEGroupCallInfo currentGroupCallInfo();

  /**
   * 配置群组呼叫 Action 观察器
   *
   * @param actionObserver 观察器
   * @param register true 订阅事件，false 取消订阅
   */
  public abstract void configGroupActionObserver(
      NEGroupCallActionObserver actionObserver, boolean register);

  /**
   * 配置群组呼叫邀请收件箱
   *
   * @param inboxReceiver 收件箱
   * @param register true 订阅事件，false 取消订阅
   */
  public abstract void configGroupIncomingReceiver(
      NEGroupIncomingCallReceiver inboxReceiver, boolean register);

  /**
   * 查询呼叫用户状态
   *
   * @param param 入参
   * @param callback 结果回调
   */
  public abstract void groupQueryMembers(
      GroupQueryMembersParam param, NEResultObserver<GroupQueryMembersResult> callback);

  /**
   * 查询呼叫信息
   *
   * @param param 入参
   * @param callback 结果回调
   */
  public abstract void groupQueryCallInfo(
      GroupQueryCallInfoParam param, NEResultObserver<GroupQueryCallInfoResult> callback);

  /**
   * 过滤并处理自定义消息
   *
   * @param customInfo 自定义消息
   * @return 是否属于处理的自定义消息
   */
  public abstract boolean filterAndProcessFromKitMsg(String customInfo);

  /** 单例持有者，首次访问时实例化 */
  private static class Holder {
    /**
     * The one NEGroupCallImpl shared by all callers; it is built when Holder is first loaded, not
     * at class load of NEGroupCall.
     */
    private static final NEGroupCallImpl INSTANCE = new NEGroupCallImpl();
  }
}
