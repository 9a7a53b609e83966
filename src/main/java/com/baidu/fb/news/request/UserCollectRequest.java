/*
 * Lists collected news from collect/usercollect and is handled by a FollowedNewsListTask. It adds
 * no fields of its own.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.task.FollowedNewsListTask;

/**
 * @category 已收藏资讯
 */

public final class UserCollectRequest<T> extends BaseRequest<T> {


    public UserCollectRequest() {
        super(2001116);
        baseUrl = "collect/usercollect";
        taskConfig = new FollowedNewsListTask();
    }
}
