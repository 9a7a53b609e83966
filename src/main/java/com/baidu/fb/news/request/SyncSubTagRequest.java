/*
 * Syncs subscriptions through subscribe/syncsubtag and is handled by a TagSyncTask. It carries no
 * fields of its own.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.task.TagSyncTask;

/**
 * @category 同步订阅
 */

public final class SyncSubTagRequest<T> extends BaseRequest<T> {

    public SyncSubTagRequest() {
        super(2001114);
        baseUrl = "subscribe/syncsubtag";
        taskConfig = new TagSyncTask();
    }
}
