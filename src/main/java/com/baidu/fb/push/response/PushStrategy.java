package com.baidu.fb.push.response;

/**
 * Push connection strategy sent by the server with the push config and kept in the "keyStrategySp"
 * preferences. Intervals and watcher times are in milliseconds.
 */
public final class PushStrategy {

    /** Whether the server configured the strategy ("api_enable" is 1); otherwise defaults apply. */
    public boolean configured;

    /** Whether the push channel may be registered and connected. */
    public boolean pushEnable = true;

    public long heartBeatInterval;

    public long mobileRetryInterval;

    public long wifiRetryInterval;

    public int retryCount;

    public int yellowWatcherOneCount;

    public int yellowWatcherTwoCount;

    public int yellowWatcherThreeCount;

    public long yellowWatcherOneTime;

    public long yellowWatcherTwoTime;

    public long yellowWatcherThreeTime;
}
