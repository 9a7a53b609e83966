/*
 * One request type covers several collect actions. The caller picks the action with
 * setCollectType, which stores it and chooses the endpoint, while ids and newsData carry the
 * affected items. The constructor sets no endpoint of its own.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.task.NewsOperationTask;

import java.util.List;

/**
 * 收藏相关操作
 */
public final class CollectActionRequest<T> extends BaseRequest<T> {

    public List<String> ids;
    public NewsListData newsData;

    // 操作类型：0收藏；1查询是否已收藏；2、5取消收藏；4取消全部收藏
    public int collectType = 1;

    /**
     * 构造函数
     */
    public CollectActionRequest() {
        super(2001102);
        taskConfig = new NewsOperationTask();
    }

    public final void setCollectType(int type) {
        collectType = type;
        // Types 2 and 5 share the cancel endpoint. Any other value, such as 3, is still stored in
        // collectType but leaves baseUrl unchanged.
        if (2 == type
                || 5 == type) {
            baseUrl = "collect/cancelcollect";
        } else if (0 == type) {
            baseUrl = "collect/usercollect";
        } else if (4 == type) {
            baseUrl = "collect/cancelcollectall";
        } else if (1 == type) {
            baseUrl = "collect/iscollected";
        }
    }
}
