/*
 * Central router between requests, task managers and listeners. sendMessage stamps the send time
 * and picks the TaskManager registered under the request's action. The managers hand responses
 * back through deliverResponse, which finds the listener under the request's unique id value. That
 * listener runs on the main thread, directly when already there and posted otherwise, while
 * postResponse always posts. Adding and removing listeners locks the listener map, and the
 * remaining methods forward to these operations under other names.
 */
package com.baidu.fb.adp.framework.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.LogUtils;

import java.util.HashMap;

public class TaskManager2
{
    /**
     * Maps action strings to managers; null names are never stored.
     */
    private final HashMap<String, TaskManager<?, ?>> managers;
    /**
     * Keyed by FbUniqueId.getValue(). Adding a listener under an id already present replaces the
     * earlier one.
     */
    private final SparseArray<MessageListener> listeners;
    private final Handler handler;
    /**
     * getInstance returns this MessageManager instance, created when the class is initialized.
     */
    private static final TaskManager2 sInstance = new MessageManager();

    TaskManager2()
    {
        managers = new HashMap<String, TaskManager<?, ?>>();
        listeners = new SparseArray<MessageListener>();
        // Bound to the main looper, so posted runnables run on the main thread whichever thread
        // built this object.
        handler = new Handler(Looper.getMainLooper());
    }

    public static TaskManager2 getInstance()
    {
        return sInstance;
    }

    /**
     * The response is dropped if the response, its request, the request's id or the registered
     * listener is null; each case is logged except a null response. The lookup reads listeners
     * without the lock that addListener and removeListener hold.
     */
    public final void deliverResponse(final ResponseMessage<?> response)
    {
        if (response == null)
        {
            return;
        }
        final Request2<?> message = response.getMessage();
        if (message == null)
        {
            LogUtils.error("Original message is null");
            return;
        }
        final FbUniqueId uID = message.getUniqueId();
        if (uID == null)
        {
            LogUtils.error("tag is null");
            return;
        }

        MessageListener listener = listeners.get(uID.getValue());
        if (listener == null)
        {
            LogUtils.error("listener is null");
            return;
        }
        // On the main thread the listener runs before this method returns. From any other thread
        // the call is queued through ResultDeliverRunnable.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            listener.onMessage(response);
        }
        else
        {
            handler.post(new ResultDeliverRunnable(listener, response));
        }
    }

    /**
     * id must not be null, since getValue is called on it.
     */
    public final void removeListener(final FbUniqueId id)
    {
        synchronized (listeners)
        {
            listeners.remove(id.getValue());
        }
    }

    /**
     * A null listener is logged and ignored. id must not be null.
     */
    public final void addListener(final FbUniqueId id, final MessageListener listener)
    {
        if (listener == null)
        {
            LogUtils.error("MessageListener is null");
            return;
        }
        synchronized (listeners)
        {
            listeners.put(id.getValue(), listener);
        }
    }

    /**
     * A null name is ignored without a log, and a second manager under the same name replaces the
     * first.
     */
    public final void registerManager(final String name, TaskManager<?, ?> manager)
    {
        if (name != null)
        {
            managers.put(name, manager);
        }
    }

    public final boolean sendMessage(final Request2<?> message)
    {
        if (message == null)
        {
            LogUtils.error("message is null");
            return false;
        }
        // Sets the request's time from the wall clock before routing.
        message.setWhen(System.currentTimeMillis());
        final String name = message.getAction();
        TaskManager<?, ?> manager = managers.get(name);
        if (manager == null)
        {
            LogUtils.error("manager is null");
            return false;
        }
        else
        {
            // Returns true once a manager is found, whatever the manager returns. The cast
            // requires every request routed here to be a RequestMessage.
            manager.sendMessage((RequestMessage<?>) message);
            return true;
        }
    }

    /**
     * Unlike deliverResponse, this checks nothing on the response itself, so response must not be
     * null. It always posts, even on the main thread, so the listener runs after the current
     * main-thread work.
     */
    public final void postResponse(final ResponseMessage<?> response) {
        final Request2<?> message = response.getMessage();
        if (message == null)
        {
            LogUtils.error("Original message is null");
            return;
        }
        final FbUniqueId uID = message.getUniqueId();
        if (uID == null)
        {
            LogUtils.error("tag is null");
            return;
        }

        MessageListener listener = listeners.get(uID.getValue());
        if (listener == null)
        {
            LogUtils.error("listener is null");
        }
        else
        {
            handler.post(new FailureDeliverRunnable(listener, response));
        }
    }

    // The callers reach the same operations under these names too.

    public final boolean addTask(final Request2<?> message) {
        return sendMessage(message);
    }

    public final boolean sendTask(final Request2<?> message) {
        return sendMessage(message);
    }

    public final boolean submitTask(final Request2<?> message) {
        return sendMessage(message);
    }

    public final boolean submit(final Request2<?> message) {
        return sendMessage(message);
    }

    /**
     * Shares its name with the request-side addTask. Java picks the overload by the argument's
     * static type, so a request is sent and a response is delivered.
     */
    public final void addTask(final ResponseMessage<?> response) {
        deliverResponse(response);
    }

    public final void dispatchResponse(final ResponseMessage<?> response) {
        deliverResponse(response);
    }

    public final void dispatchResponseMessage(final ResponseMessage<?> response) {
        deliverResponse(response);
    }

    public final void dispatch(final ResponseMessage<?> response) {
        deliverResponse(response);
    }

    public final void deliver(final ResponseMessage<?> response) {
        deliverResponse(response);
    }

    public final void register(final String name, TaskManager<?, ?> manager) {
        registerManager(name, manager);
    }

    /**
     * Overloads the manager-side register. The argument types choose between adding a listener and
     * registering a manager.
     */
    public final void register(final FbUniqueId id, final MessageListener listener) {
        addListener(id, listener);
    }

    public final void registerListener(final FbUniqueId id, final MessageListener listener) {
        addListener(id, listener);
    }

    public final void unregister(final FbUniqueId id) {
        removeListener(id);
    }

    public final void unregisterListener(final FbUniqueId id) {
        removeListener(id);
    }

    public final void removeListeners(final FbUniqueId id) {
        removeListener(id);
    }
}
