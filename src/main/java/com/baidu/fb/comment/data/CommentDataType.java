package com.baidu.fb.comment.data;

/**
 * 评论数据的数据类型
 */
public enum CommentDataType {

    /**
     * 发布
     */
    PUBLISH,

    /**
     * 回复
     */
    REPLY,

    /**
     * 回复我的
     */
    REPLY_OWNER;
}
