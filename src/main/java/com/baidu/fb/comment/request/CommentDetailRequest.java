/*
 * Request with command 2001802 at the same comment/getcommentdetail path as
 * CommentDetailLegacyRequest, but processed by CommentDetailTask.
 */
package com.baidu.fb.comment.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.util.CommentDetailTask;

/**
 * 获取评论回复内容
 * 
 * @param <T>
 */
public final class CommentDetailRequest<T> extends BaseRequest<T> {

    /**
     * 请求评论详情
     */
    public CommentDetailRequest() {
        super(2001802);
        this.taskConfig = new CommentDetailTask();
        this.baseUrl = "comment/getcommentdetail";
    }
}
