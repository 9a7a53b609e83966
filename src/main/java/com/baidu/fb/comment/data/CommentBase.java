package com.baidu.fb.comment.data;

/**
 * What a comment is written to: the item type, the id of the commented item, its text, and the
 * text typed for it.
 */
public abstract class CommentBase {

    public final String itemtype;

    public final String cmtid;

    public final String data;

    /**
     * The text typed for this target, written by the input dialog just before it submits.
     */
    public String content;

    protected CommentBase(String itemtype, String cmtid, String data) {
        this.itemtype = itemtype;
        this.cmtid = cmtid;
        this.data = data;
    }
}
