/*
 * Acts as a process-wide fan-out point. It implements the action observer, incoming receiver and
 * local action interfaces, so one instance can receive events and pass them on to its three
 * listener lists. Each callback logs on the caller's thread, then posts a task to the main looper
 * that calls every non-null listener in its own list. Listeners may register and unregister from
 * any thread, and every event reaches them on the main thread after the triggering call returns.
 */
package com.netease.yunxin.kit.call.group;

import android.os.Handler;
import android.os.Looper;

import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.kit.alog.ParameterMap;
import com.netease.yunxin.kit.call.group.result.BaseActionResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NEGroupCallbackMgr
    implements NEGroupCallActionObserver,
        NEGroupIncomingCallReceiver,
        GroupCallLocalActionObserver {

  private static final String TAG = "NEGroupCallbackMgr";

  /**
   * Copy-on-write lists, so each posted loop iterates a snapshot: a listener added or removed from
   * another thread, or one that unregisters itself inside its callback, leaves the loop intact.
   */
  private final List<NEGroupCallActionObserver> actionObservers = new CopyOnWriteArrayList<>();

  private final List<NEGroupIncomingCallReceiver> incomingCallReceivers = new CopyOnWriteArrayList<>();

  private final List<GroupCallLocalActionObserver> localActionObservers = new CopyOnWriteArrayList<>();

  /**
   * Bound to the main looper, so every listener runs on the main thread no matter which thread
   * raised the event, and tasks run in the order they were posted.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private NEGroupCallbackMgr() {}

  public static NEGroupCallbackMgr instance() {
    return Holder.INSTANCE;
  }

  /**
   * Adding the same observer twice is allowed and makes it receive each event twice.
   */
  public void addCallActionObserver(NEGroupCallActionObserver observer) {
    actionObservers.add(observer);
  }

  public void addIncomingCallReceiver(NEGroupIncomingCallReceiver receiver) {
    incomingCallReceivers.add(receiver);
  }

  public void addLocalActionObserver(GroupCallLocalActionObserver observer) {
    localActionObservers.add(observer);
  }

  /**
   * Removes only the first matching entry, so an observer added twice needs two removals.
   */
  public void removeCallActionObserver(NEGroupCallActionObserver observer) {
    actionObservers.remove(observer);
  }

  public void removeIncomingCallReceiver(NEGroupIncomingCallReceiver receiver) {
    incomingCallReceivers.remove(receiver);
  }

  public void removeLocalActionObserver(GroupCallLocalActionObserver observer) {
    localActionObservers.remove(observer);
  }

  @Override
  public void onGroupCallHangup(final GroupCallHangupEvent hangupEvent) {
    ALog.d(
        TAG, new ParameterMap("onGroupCallHangup").append("hangupEvent", hangupEvent).toValue());
    // The list is read when the posted task runs, not when it is posted, so a listener registered
    // in between still gets this event.
    mainHandler.post(
        () -> {
          for (NEGroupCallActionObserver observer : actionObservers) {
            // The list accepts null entries, so nulls are skipped here rather than causing a
            // NullPointerException.
            if (observer == null) {
              continue;
            }
            observer.onGroupCallHangup(hangupEvent);
          }
        });
  }

  @Override
  public void onLocalAction(@NEGroupConstants.ActionId int actionId, BaseActionResult result) {
    ALog.d(
        TAG,
        new ParameterMap("onLocalAction")
            .append("actionId", actionId)
            .append("result", result)
            .toValue());
    // Local action results go only to localActionObservers, not to actionObservers.
    mainHandler.post(
        () -> {
          for (GroupCallLocalActionObserver observer : localActionObservers) {
            if (observer == null) {
              continue;
            }
            observer.onLocalAction(actionId, result);
          }
        });
  }

  @Override
  public void onMemberChanged(String callId, List<GroupCallMember> userList) {
    ALog.d(
        TAG,
        new ParameterMap("onMemberChanged")
            .append("callId", callId)
            .append("userList", userList)
            .toValue());
    mainHandler.post(
        () -> {
          for (NEGroupCallActionObserver observer : actionObservers) {
            if (observer == null) {
              continue;
            }
            // The same userList object is passed to every observer, so a change made by one
            // observer is visible to the observers after it.
            observer.onMemberChanged(callId, userList);
          }
        });
  }

  @Override
  public void onReceiveGroupInvitation(final NEGroupCallInfo info) {
    ALog.d(TAG, new ParameterMap("onReceiveGroupInvitation").append("info", info).toValue());
    // Invitations go only to incomingCallReceivers; action observers do not see them.
    mainHandler.post(
        () -> {
          for (NEGroupIncomingCallReceiver receiver : incomingCallReceivers) {
            if (receiver == null) {
              continue;
            }
            receiver.onReceiveGroupInvitation(info);
          }
        });
  }

  /**
   * The JVM creates INSTANCE only when Holder is first used, and does it once and thread-safely,
   * so instance() needs no locking.
   */
  private static class Holder {
    private static final NEGroupCallbackMgr INSTANCE = new NEGroupCallbackMgr();
  }
}
