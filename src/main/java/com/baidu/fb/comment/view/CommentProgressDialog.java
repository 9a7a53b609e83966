/*
 * Shows a loading dialog with its own style and layout that the user cannot cancel.
 */
package com.baidu.fb.comment.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.baidu.fb.R;

/**
 * 加载框
 *
 */
public final class CommentProgressDialog extends Dialog {

    public CommentProgressDialog(Context context) {
        super(context, R.style.dialog_comment_progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_comment_progress);

        findViewById(R.id.tvMessage);

        // The back key does not close it, so the caller must dismiss it.
        setCancelable(false);
    }
}
