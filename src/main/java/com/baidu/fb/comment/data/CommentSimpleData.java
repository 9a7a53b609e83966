package com.baidu.fb.comment.data;

/**
 * 评论数据类
 * 
 */
public final class CommentSimpleData extends CommentBase {

    /**
     * @param itemtype
     *            String
     * @param cmtid
     *            String
     * @param data
     *            String
     */
    public CommentSimpleData(String itemtype, String cmtid, String data) {
        // Adds no fields; every value is held by CommentBase.
        super(itemtype, cmtid, data);
    }
}
