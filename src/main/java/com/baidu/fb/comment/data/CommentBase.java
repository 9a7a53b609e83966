package com.baidu.fb.comment.data;

/**
 * What a comment is written to: the item type, the id of the commented item, and its text.
 */
public abstract class CommentBase {

    public final String itemtype;

    public final String cmtid;

    public final String data;

    protected CommentBase(String itemtype, String cmtid, String data) {
        this.itemtype = itemtype;
        this.cmtid = cmtid;
        this.data = data;
    }
}
