/*
 * A single shared registry of unread-count listeners. Adding and removing lock the instance, and
 * null or duplicate listeners are not added. setUnreadCount copies the list under the lock and
 * calls the listeners outside it. A listener can therefore add or remove listeners during the call
 * without a ConcurrentModificationException, and such changes take effect from the next count.
 */
package com.baidu.fb.message.center;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心未读数管理，未读数变化时通知监听者
 */
public final class UnreadMsgManager {
    private static final UnreadMsgManager INSTANCE = new UnreadMsgManager();

    private final List<UnreadCountListener> listeners = new ArrayList<UnreadCountListener>();

    private UnreadMsgManager() {
    }

    public static UnreadMsgManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(UnreadCountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(UnreadCountListener listener) {
        listeners.remove(listener);
    }

    /**
     * 设置未读数并通知所有监听者
     */
    public void setUnreadCount(int count) {
        List<UnreadCountListener> copy;
        synchronized (this) {
            copy = new ArrayList<UnreadCountListener>(listeners);
        }
        for (UnreadCountListener listener : copy) {
            listener.onUnreadCountChanged(count);
        }
    }

    /**
     * 未读数变化监听
     */
    public interface UnreadCountListener {
        void onUnreadCountChanged(int count);
    }
}
