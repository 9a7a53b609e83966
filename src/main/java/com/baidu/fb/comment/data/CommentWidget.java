/*
 * Two-button dialog for comment actions that also holds an int mode, which callers set and read
 * back; this class does not act on the value itself.
 */
package com.baidu.fb.comment.data;

import android.content.Context;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 评论的浮层
 * 
 */
public final class CommentWidget extends TwoButtonDialog {

    /**
     * mode
     */
    private int mode;

    /**
     * CommentWidget构造函数
     * 
     * @param context
     *            Context
     */
    public CommentWidget(Context context) {
        super(context);
    }

    /**
     * @return 返回mode.
     */
    public int getMode() {
        // Returns 0 until setMode is called.
        return mode;
    }

    /**
     * @param mode
     *            设置mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
