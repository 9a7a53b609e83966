/*
 * Decides whether and when PushEngine reconnects after a failure. It keeps saved lists of
 * connect-attempt times and successful-connection times, and onResult checks three windows over
 * them. Attempts that came too fast or without success set the saved yellow state, and in that
 * state PushEngine.start refuses to connect. Otherwise onResult picks a retry by result code and
 * queues a PolicyRetryTask; reload restores the configured delays and the retry counter.
 */
package com.baidu.fb.push.msgcenter;

import android.content.Context;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.response.PushStrategy;
import com.baidu.fb.push.util.TaskExecutor;

import common.NetworkType;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 重新连接策略
 */
public final class ReconnectPolicy {

    /**
     * 不需要重连的服务返回码
     */
    private static Set<Integer> ignoredCodes = new HashSet<Integer>(10);

    private long minDelayMs = 10000L;

    private long wifiDelayMs = 5000L;

    int maxRetries = 6;

    /**
     * Delay before the next retry. reload sets it to the network's base delay,
     * adjustDelayForNetwork doubles it, and PolicyRetryTask adds random jitter to it.
     */
    long currentDelayMs = 10000L;

    // ---黄色状态的算法
    private int shortWindowCount = 12;

    private long shortWindowMs = 10 * 60 * 1000L; // 10min

    private int midWindowCount = 24;

    private long midWindowMs = 24 * 60 * 1000L;

    private int longWindowCount = 36;

    private long longWindowMs = 42 * 60 * 1000L;

    private NetworkType networkType = null;

    Random random = new Random();

    AtomicInteger retryCounter = new AtomicInteger(1);

    /**
     * 黄色状态标志，置位后不再重连
     */
    private AtomicBoolean enabled = new AtomicBoolean(false);

    // 所有connect的时间列表
    private List<Long> sendTimes = new LinkedList<>();

    // 所有连接服务成功的时间列表
    private List<Long> recvTimes = new LinkedList<>();

    public ReconnectPolicy() {
        final Context context = PushConfig.getAppContext();
        // Yellow state and both time lists are loaded through LoginHelper, where setEnabled,
        // recordSend and recordReceive save them.
        enabled.set(LoginHelper.isYellowState(context));
        sendTimes = LoginHelper.loadRetryTimeList(context);
        recvTimes = LoginHelper.loadConnSuccessList(context);
        reload();
    }

    static {

        // Codes in this set stop retrying in onResult. The 0 entry is never looked up, because
        // code 0 is handled first.
        ignoredCodes.add(0);
        ignoredCodes.add(1001);
        ignoredCodes.add(2001);
        ignoredCodes.add(1003);
        ignoredCodes.add(2014);
        ignoredCodes.add(2099);
        ignoredCodes.add(4999);
        ignoredCodes.add(11003);
        ignoredCodes.add(11004);
        ignoredCodes.add(11101);
    }

    private final void setEnabled(final boolean value) {
        synchronized (enabled) {
            enabled.set(value);
            LoginHelper.saveYellowState(
                    PushConfig.getAppContext(), value);
        }
    }

    final void reload() {
        final PushStrategy strategy = LoginHelper
                .getPushStrategy(PushConfig.getAppContext());
        if (strategy != null) {
            minDelayMs = strategy.mobileRetryInterval;
            wifiDelayMs = strategy.wifiRetryInterval;
            maxRetries = strategy.retryCount;
            shortWindowCount = strategy.yellowWatcherOneCount;
            midWindowCount = strategy.yellowWatcherTwoCount;
            longWindowCount = strategy.yellowWatcherThreeCount;
            shortWindowMs = strategy.yellowWatcherOneTime;
            midWindowMs = strategy.yellowWatcherTwoTime;
            longWindowMs = strategy.yellowWatcherThreeTime;
        }
        currentDelayMs = LoginHelper.
                getNetworkType(PushConfig.getAppContext())
                        == NetworkType.WIFI ? wifiDelayMs : minDelayMs;
        retryCounter.set(1);
    }

    /**
     * A change of network type restarts the counter and returns the delay to that network's base;
     * the stored type is null before the first call. On the same network the delay doubles, after
     * first being raised to the base if it is below wifiDelayMs. Example on Wi-Fi with a 5000 ms
     * base: 5000, then 10000, then 20000. After a 500 ms delay set for code 20003, the next call
     * gives 10000.
     */
    private void adjustDelayForNetwork() {
        final NetworkType type = LoginHelper
                .getNetworkType(PushConfig.getAppContext());
        if (type != networkType) {
            retryCounter.set(1);
            currentDelayMs = type == NetworkType.WIFI
                    ? wifiDelayMs : minDelayMs;
        } else {
            if (currentDelayMs < wifiDelayMs) {
                currentDelayMs = type == NetworkType.WIFI
                        ? wifiDelayMs : minDelayMs;
            }
            currentDelayMs <<= 1;
        }
        networkType = type;
    }

    public final void recordReceive() {
        reload();

        final long now = System.currentTimeMillis();
        synchronized (recvTimes) {
            recvTimes.add(now);
            // Keeps at most longWindowCount entries by dropping the oldest.
            if (recvTimes.size() > longWindowCount) {
                recvTimes.remove(0);
            }
            LoginHelper.saveConnSuccessList(
                    PushConfig.getAppContext(), recvTimes);
        }
    }

    public final synchronized void onResult(int code, final PushClient callback) {
        // With no callback, a callback that is already ready, or no network, the failure is not
        // evaluated and no retry is queued.
        if (callback == null || callback.isReady()
                || !LoginHelper.isNetworkConnected(
                        PushConfig.getAppContext())) { return; }

        // 判断reset状态
        final int sendInvokeCount = sendTimes.size();

        // 任一窗口判定为黄色状态后，不再检查后面的窗口
        check:
        {
            // Short window over the last shortWindowCount attempts. Yellow state is set when no
            // success falls between the first and last attempt, or when they all came within
            // shortWindowMs; with the defaults, 12 attempts inside 10 minutes. With fewer attempts
            // than shortWindowCount, no window runs and the state stays as it was.
            if (sendInvokeCount >= shortWindowCount) {
                // 连续12次以上连不上
                final long windowStart = sendTimes.get(sendInvokeCount
                        - shortWindowCount);
                final long windowEnd = sendTimes.get(sendInvokeCount - 1);

                int count = 0;
                if (windowStart >= windowEnd) {
                    count = 0;
                } else {
                    for (Long item : recvTimes) {
                        if (item >= windowStart && item <= windowEnd) {
                            count++;

                        }
                    }
                }
                if (count == 0) {
                    setEnabled(true);
                    break check;
                } else if (windowEnd - windowStart <= shortWindowMs) {
                    // 10分钟内连12次以上
                    setEnabled(true);
                    break check;
                } else {
                    // Passing this window clears yellow state, but a later window can set it
                    // again.
                    setEnabled(false);
                }
            }

            // Yellow state is set when the last midWindowCount attempts all came within
            // midWindowMs, which with the defaults is 24 in 24 minutes. Successes are not counted
            // here.
            if (sendInvokeCount >= midWindowCount) {
                // 连续midWindowCount次以上连不上
                final long windowStart = sendTimes.get(sendInvokeCount
                        - midWindowCount);
                final long windowEnd = sendTimes.get(sendInvokeCount - 1);
                if (windowEnd - windowStart <= midWindowMs) {
                    setEnabled(true);
                    break check;
                } else {
                    setEnabled(false);
                }

            }

            // recordSend caps the list at longWindowCount, so this check runs only when the list
            // is full: 36 attempts within 42 minutes by default.
            if (sendInvokeCount == longWindowCount) {
                // 连续longWindowCount次以上连不上
                final long windowStart = sendTimes.get(0);
                final long windowEnd = sendTimes.get(sendInvokeCount - 1);
                if (windowEnd - windowStart <= longWindowMs) {
                    setEnabled(true);
                } else {
                    setEnabled(false);
                }
            }
        }
        // end 判断

        if (!enabled.get()) {
            boolean retry = true;
            // 连接失败时的策略
            if (code == 0) {
                retry = false;
            } else if (code == -1) {
                adjustDelayForNetwork();
                retry = true;
            } else if (code == 20003
                    || code == 20008) {
                retryCounter.getAndDecrement();
                currentDelayMs = 500L;
                retry = true;
            } else if (code >= 1000 && code < 10000) {
                if (ignoredCodes.contains(code)) {
                    retry = false;
                } else {
                    adjustDelayForNetwork();
                    retry = true;
                }
            } else if (code >= 10000) {
                if (ignoredCodes.contains(code)) {
                    retry = false;
                } else {
                    adjustDelayForNetwork();
                    retry = true;
                }
            }
            // 处理retry
            if (retry) {
                TaskExecutor.execute(new PolicyRetryTask(this, callback));
            } else {
                // Not retrying restores the base delay and resets the counter.
                reload();
            }
        }
    }

    /**
     * EngineStartTask calls this for each attempt that finds a network, so this list feeds the
     * windows in onResult.
     */
    public final void recordSend() {
        final long now = System.currentTimeMillis();
        synchronized (sendTimes) {
            sendTimes.add(now);
            if (sendTimes.size() > longWindowCount) {
                sendTimes.remove(0);
            }
            LoginHelper.saveRetryTimeList(
                    PushConfig.getAppContext(), sendTimes);
        }
    }

    /**
     * Leaves yellow state and empties both saved histories, so the windows in onResult start over.
     */
    public final void reset() {
        setEnabled(false);
        synchronized (sendTimes) {
            sendTimes.clear();
            LoginHelper.saveRetryTimeList(
                    PushConfig.getAppContext(), sendTimes);
        }
        synchronized (recvTimes) {
            recvTimes.clear();
            LoginHelper.saveConnSuccessList(
                    PushConfig.getAppContext(), recvTimes);
        }
        retryCounter.set(1);
    }

    public final boolean isEnabled() {
        return enabled.get();
    }
}
