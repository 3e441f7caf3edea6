/*
 * Wraps an Android CountDownTimer that ticks once a second for one call and reports each tick and
 * the finish to a TimerNotify. Both start and cancel only log on the caller's thread and post the
 * real work to a shared main-thread Handler. Timer creation, cancellation and every isRunning
 * change therefore run on the main looper, in the order the calls were made. A start while a
 * countdown runs is ignored, so a caller must cancel first to restart with a new duration or
 * callId.
 */
package com.netease.yunxin.kit.call.group.internal;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.kit.alog.ParameterMap;

/**
 * CountDownTimer 必须运行在拥有Looper的线程上
 */
class GroupCountDownTimer {
    public interface TimerNotify {

        void onFinish();

        void onTick(String callId,long millisUntilFinished);

    }

    private static final String TAG = "GroupCountDownTimer";
    private CountDownTimer countDownTimer;
    /**
     * Written only on the main thread, inside posted runnables and timer callbacks. The log lines
     * in start and cancel read it from the caller's thread, so they can show a stale value.
     */
    private boolean isRunning = false;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void cancel() {
        ALog.d(TAG, new ParameterMap("cancel")
                .append("isRunning", isRunning)
                .append("countDownTimer", countDownTimer)
                .toValue());
        // Asynchronous: the timer is stopped only when this runnable runs on the main looper,
        // after any work already queued there.
        handler.post(() -> {
            if (!isRunning) {
                return;
            }
            isRunning = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                ALog.d(TAG,"cancel");
            }
            countDownTimer = null;
        });
    }

    public void start(String callId, long millisInFuture, TimerNotify notify) {
        ALog.d(TAG, new ParameterMap("start")
                .append("isRunning", isRunning)
                .append("countDownTimer", countDownTimer)
                .append("callId",callId)
                .append("millisInFuture",millisInFuture)
                .append("notify",notify)
                .toValue());
        handler.post(() -> {
            // A second start while running is dropped, so the first callId, duration and notify
            // stay in effect.
            if (isRunning) {
                return;
            }
            // Reached when a previous timer finished by itself: onFinish cleared isRunning but
            // kept the reference, so it is cancelled before being replaced.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                ALog.d(TAG,"cancel before start.");
            }
            // A 1000 ms interval means that 30000 ms gives roughly one onTick per second with the
            // remaining time, followed by onFinish.
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ALog.d(TAG,"onTick "+ millisUntilFinished);
                    isRunning = true;
                    if (notify != null) {
                        notify.onTick(callId, millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    ALog.d(TAG,"onFinish");
                    // Clearing the flag here lets the next start build a new timer without an
                    // explicit cancel.
                    isRunning = false;
                    if (notify != null) {
                        notify.onFinish();
                    }
                }
            };
            countDownTimer.start();
            ALog.d(TAG,"start");
            isRunning = true;
        });
    }
}
