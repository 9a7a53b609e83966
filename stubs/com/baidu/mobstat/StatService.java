// Stand-in for the Baidu statistics SDK (com.baidu.mobstat): keeps the events and page visits it
// is given, in memory, with the channel; it sends nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class StatService {
    private static final List<String> events = new ArrayList<String>();
    private static String channel;
    private static boolean debugOn;
    private static String resumedPage;

    private StatService() {
    }

    public static synchronized void setAppChannel(Context context, String appChannel, boolean saveChannel) {
        channel = appChannel;
    }

    public static synchronized void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        events.add(eventId + "\t" + label);
        if (debugOn) {
            au.a("sdkstat", "onEvent " + eventId + " " + label);
        }
    }

    public static synchronized void onResume(Context context) {
        resumedPage = context.getClass().getName();
        events.add("resume\t" + resumedPage);
    }

    public static synchronized void onPause(Context context) {
        events.add("pause\t" + context.getClass().getName());
        resumedPage = null;
    }

    public static synchronized String getAppChannel() {
        return channel;
    }

    /** The events kept so far, each "id\tlabel". */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(events);
    }
}
