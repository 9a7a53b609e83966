package com.baidu.fb.comment.request;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.task.CommentListTask;
import com.baidu.fb.net.response.BaseRequest;

public final class CommentListRequest<T> extends BaseRequest<T> {

    /**
     * A value of 2 makes CommentListTask read from the local cache instead of the network; any
     * other value goes to the network.
     */
    public int cacheMode = 1;

    /**
     * 请求评论列表
     */
    public CommentListRequest() {
        super(2001800);

        this.taskConfig = new CommentListTask();
        this.cacheMode = 1;
        this.baseUrl = "comment/getcommentlist";
    }

    /**
     * 值不为空时才添加参数
     * 
     * @param key 参数名
     * @param value 参数值
     */
    private void putIfPresent(String key, String value) {
        // Null or empty values are left out entirely rather than sent blank.
        if (!LoginHelper.isEmptyString(value)) {
            putParam(key, value);
        }
    }

    /**
     * 评论列表
     * 
     * @param sid 来源ID
     * @param counter 数量
     * @param timestamp 时间
     * @param direct type 参数
     * @param topCommentId stype 参数
     */
    public final void putListParams(String sid, String counter, String timestamp,
            String direct, String topCommentId) {
        // uid is always null here, so it is never sent.
        putIfPresent("uid", null);

        /*
         * don't put empty params
         */
        putIfPresent("sid", sid);
        putIfPresent("count", counter);
        putIfPresent("datetime", timestamp);
        putIfPresent("type", direct);
        // topCommentId is sent under the stype key.
        putIfPresent("stype", topCommentId);
    }
}
