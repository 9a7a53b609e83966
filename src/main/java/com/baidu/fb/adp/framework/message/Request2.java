/*
 * Holds a request's routing keys, payload and send time. Getters and setters under many names read
 * or write the same few fields. taskType defaults to ASYNCHRONIZED, so unless it is changed
 * TaskManager runs the task on an FbAsyncTask.
 */
package com.baidu.fb.adp.framework.message;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.util.TimeUtils;

import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.util.FbUniqueId;

/**
 * Base request. type picks the task inside a TaskManager, action picks the TaskManager in
 * TaskManager2, and tag (getUniqueId) picks the listener that receives the response.
 */
public abstract class Request2<T> {
    /**
     * Public and read by TaskManager.sendMessage only when it first creates the task for this
     * type.
     */
    public MessageTask.TASK_TYPE taskType = MessageTask.TASK_TYPE.ASYNCHRONIZED;

    private int type;
    private long when;
    private String action = null;
    private Object obj = null;

    private int what;
    private Bundle data;
    private FbUniqueId tag;

    /**
     * type is fixed at construction; TaskManager uses it to look up the task.
     */
    public Request2(int type) {
        this.type = type;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setObj(Object obj) {
        this.obj = obj;
    }

    public final void setData(Bundle data) {
        this.data = data;
    }

    public final void setWhat(int what) {
        this.what = what;
    }

    public final void setWhen(long when) {
        this.when = when;
    }

    public final int getType() {
        return type;
    }

    /**
     * This and every following int getter up to getBaseUrl return type, whatever their names.
     */
    public final int getCmd() {
        return type;
    }

    public final int getRequestType() {
        return type;
    }

    public final int getCommandId() {
        return type;
    }

    public final int getCmdId() {
        return type;
    }

    public final int getCommand() {
        return type;
    }

    public final int getCode() {
        return type;
    }

    public final int getRequestId() {
        return type;
    }

    public final int getContext() {
        return type;
    }

    public final int getBaseUrl() {
        return type;
    }

    /**
     * Returns when, the same value as getWhen.
     */
    public final long getTime() {
        return when;
    }

    /**
     * setExtra, setExtras and setBundle all replace the bundle that setData sets. Passing null
     * makes the next getData create a fresh empty bundle.
     */
    public final void setExtra(Bundle data) {
        this.data = data;
    }

    public final void setExtras(Bundle data) {
        this.data = data;
    }

    public final void setBundle(Bundle data) {
        this.data = data;
    }

    /**
     * getExtras and getBundle go through getData, so they also never return null.
     */
    public final Bundle getExtras() {
        return getData();
    }

    public final Bundle getBundle() {
        return getData();
    }

    /**
     * May be null, in which case TaskManager2 logs and drops the response.
     */
    public final FbUniqueId getUniqueId() {
        return tag;
    }

    public final void setUniqueId(FbUniqueId tag) {
        this.tag = tag;
    }

    /**
     * Creates the bundle on first use and stores it, so it never returns null and edits to the
     * returned bundle persist on the request.
     */
    public final Bundle getData() {
        if (data == null)
            data = new Bundle();
        return data;
    }

    public final long getWhen() {
        return when;
    }

    public final int getWhat() {
        return what;
    }

    public final Object getObj() {
        return obj;
    }

    public final String getAction() {
        return action;
    }

    /**
     * Reports only the when field, as its signed distance from SystemClock.uptimeMillis()
     * formatted by TimeUtils.formatDuration.
     */
    @Override
    public String toString() {
        long now = SystemClock.uptimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("{ when=");
        TimeUtils.formatDuration(when - now, sb);
        return sb.append(" }").toString();
    }
}
