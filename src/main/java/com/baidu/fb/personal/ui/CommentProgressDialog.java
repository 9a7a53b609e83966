/*
 * A dialog that shows a progress layout with an optional message, in its own theme style. The
 * message given to the constructor is applied in onCreate, so it takes effect only when the dialog
 * is first shown.
 */
package com.baidu.fb.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.fb.R;

public final class CommentProgressDialog extends Dialog {
    private String message;
    private TextView messageView;

    public CommentProgressDialog(Context context, String message) {
        super(context, R.style.dialog_comment_progress);
        this.message = message;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_comment_progress);
        this.messageView = (TextView) findViewById(R.id.tvMessage);
        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
        }
        // Back presses and outside touches no longer close it, so the code that shows it must
        // dismiss it.
        setCancelable(false);
    }
}
