/*
 * Builds message-center requests in three forms, each with its own task attached: an info-size
 * count fetch, a message-list fetch from comment/getmycomment, and a cache read with no URL. List
 * and cache requests carry their settings in an extras Bundle. The task reads these back under the
 * keys requestType, stype and keyCache.
 */
package com.baidu.fb.msgcenter.request;

import android.os.Bundle;

import com.baidu.fb.msgcenter.task.CommentCacheTask;
import com.baidu.fb.msgcenter.task.CommentListTask;
import com.baidu.fb.msgcenter.task.InfoSizeTask;
import com.baidu.fb.net.response.BaseRequest;

import dalberen.pb.InfoSize;

/**
 * 发布消息中心相关消息的请求。<br/>
 */
public final class CommentRequest extends BaseRequest<InfoSize> {
    /**
     * 获取消息中心信息数的Request
     */
    public CommentRequest() {
        super(2008000);
        baseUrl = "comment/getinfosize";
        this.taskConfig = new InfoSizeTask();
    }

    /**
     * 拉取指定时间之前的消息的请求
     * 
     * @param stype 请求方向
     * @param dataTime 消息的时间
     */
    public CommentRequest(int cmd, String stype, long dataTime) {
        // Paging requests use request type 2 and add the datetime parameter for messages before
        // that time.
        this(cmd, stype, 2);
        putParam("datetime", dataTime);
    }

    /**
     * 拉取消息列表的请求
     * 
     * @param requestType 请求的类型，1表示获取最新的并写入缓存
     */
    public CommentRequest(int cmd, String stype, int requestType) {
        super(cmd);
        putParam("stype", stype);
        this.taskConfig = new CommentListTask();
        baseUrl = "comment/getmycomment";
        Bundle bundle = new Bundle();
        bundle.putInt("requestType", requestType);
        bundle.putString("stype", stype);
        // Only "in" and "out" get a cache key. Any other stype leaves keyCache unset, so
        // CommentListTask never caches that response.
        if ("in".equals(stype)) {
            bundle.putString("keyCache", "msgCenterRepleyMeCache");
        } else if ("out".equals(stype)) {
            bundle.putString("keyCache", "msgCenterMySendCache");
        }
        setExtras(bundle);
    }

    /**
     * 读取缓存用的Request
     * 
     * @param key 缓存的键
     */
    public CommentRequest(int cmd, String key) {
        // No baseUrl is set, because CommentCacheTask reads only from local storage.
        super(cmd);
        this.taskConfig = new CommentCacheTask();
        Bundle bundle = new Bundle();
        bundle.putString("keyCache", key);
        setExtras(bundle);
    }
}
