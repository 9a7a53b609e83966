/*
 * Fetches the detail of one news item by id, choosing the request code, endpoint and task from the
 * type argument.
 */
package com.baidu.fb.news.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.news.task.BaiJiaHaoNewsDetailTask;
import com.baidu.fb.news.task.NewsDetailTask;

/**
 * 新闻详情
 */
public final class NewsDetailRequest extends BaseRequest<Void> {

    private int type = 1;

    /**
     * 构造函数
     *
     * @param id NewsId
     */
    public NewsDetailRequest(String id, int type) {
        // Types 5 and 6 get a different code from all other types. The choice is made inline
        // because the call to super must come first.
        super(type == 5 || type == 6 ? 2001122 : 2001103);
        this.type = type;
        // Type 1, and any type other than 2, 5 or 6, uses getnewsdetail with a NewsDetailTask,
        // while type 2 reads the collection detail. For example, type 3 falls into the last else
        // branch and gets the same setup as type 1.
        if (this.type == 1) {
            taskConfig = new NewsDetailTask();
            baseUrl = "news/getnewsdetail";
        } else if (this.type == 2) {
            taskConfig = new NewsDetailTask();
            baseUrl = "collect/getcollectiondetail";
        } else {
            if (type == 5 || type == 6) {
                taskConfig = new BaiJiaHaoNewsDetailTask();
                baseUrl = "news/getbaijiahaonewsdetail";
            } else {
                taskConfig = new NewsDetailTask();
                baseUrl = "news/getnewsdetail";
            }
        }

        // The id is sent as nid for every type.
        putParam("nid", id);
    }
}
