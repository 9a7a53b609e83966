/*
 * Holds a static, process-wide listener list and fans connectivity changes out to it.
 * NetworkChangeReceiver calls the package-private notify methods, while any code may add or remove
 * listeners. Every access locks on the list itself, and notification loops over a copy so that
 * callbacks run without holding the lock.
 */
package com.baidu.fb.receiver;

import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化通知器
 */
public final class NetworkChangeObserver {
    /** 网络可用/不可用通知监听 */
    private static List<Listener> listeners = new ArrayList<Listener>();

    public interface Listener {
        /** 网络可用时的响应 */
        public void onConnected();

        /** 网络不可用时的响应 */
        public void onDisconnected();
    }

    /** 网络类型 */
    public enum NetworkType {
        MOBILE, WIFI;
    }

    /**
     * Iterates over a copy of listeners taken under its lock, so callbacks run on the caller's thread
     * and a concurrent add or remove does not interrupt the loop.
     */
    static void notifyDisconnected() {
        for (Listener listener : snapshot()) {
            listener.onDisconnected();
        }
    }

    /**
     * The mapped type only decides whether the loop runs and is never passed to listeners.
     * TYPE_WIFI becomes WIFI and every listener is notified, while any type other than mobile or
     * Wi-Fi leaves it null and no listener is notified.
     */
    static void notifyConnected(int connectionType) {
        NetworkType currentNetworkType = null;
        switch (connectionType) {
        case ConnectivityManager.TYPE_MOBILE:
            currentNetworkType = NetworkType.MOBILE;
            break;
        case ConnectivityManager.TYPE_WIFI:
            currentNetworkType = NetworkType.WIFI;
            break;
        default:
            currentNetworkType = null;
            break;
        }

        if (currentNetworkType != null) {
            for (Listener listener : snapshot()) {
                listener.onConnected();
            }
        }
    }

    /**
     * Uses the same monitor as addListener and removeListener.
     */
    private static List<Listener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<Listener>(listeners);
        }
    }

    /**
     * 添加网络状态变化监听
     */
    public static void addListener(Listener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null.");
        }

        // A listener that is already present is removed and appended again, so adding it twice
        // moves it to the end of the notification order instead of duplicating it.
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
            listeners.add(listener);
        }
    }

    /**
     * 移除网络状态变化监听
     */
    public static void removeListener(Listener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null.");
        }

        synchronized (listeners) {
            int index = -1;
            // indexOf matches by equals; removing a listener that is not in the list does nothing.
            if ((index = listeners.indexOf(listener)) != -1) {
                listeners.remove(index);
            }
        }
    }
}
