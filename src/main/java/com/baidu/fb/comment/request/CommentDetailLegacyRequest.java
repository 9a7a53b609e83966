/*
 * Request for comment details: command 2001801 at comment/getcommentdetail, with ShareHelper as
 * the task config that processes it.
 */
package com.baidu.fb.comment.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.webview.widget.ShareHelper;

/**
 * 获取评论详细内容
 * 
 * @param <T>
 */
public final class CommentDetailLegacyRequest<T> extends BaseRequest<T> {

    /**
     * 请求评论详情
     */
    public CommentDetailLegacyRequest() {
        super(2001801);
        this.taskConfig = new ShareHelper();
        this.baseUrl = "comment/getcommentdetail";
    }
}
