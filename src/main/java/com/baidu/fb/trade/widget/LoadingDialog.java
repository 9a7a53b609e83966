/*
 * Wraps a non-cancelable, title-less dialog built from the progress_dialog layout for one
 * activity. show displays it and starts the jumping dots on its message view; hide dismisses it
 * and stops them. The back key goes to BackPressDialog, which closes the dialog and finishes the
 * activity.
 */
package com.baidu.fb.trade.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.baidu.fb.R;

public final class LoadingDialog {
    Activity activity;
    Dialog dialog;
    private TextView messageView;
    private JumpingBeans jumpingBeans;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new BackPressDialog(this, activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.setCancelable(false);
        messageView = (TextView) dialog.findViewById(R.id.message);
        if (!TextUtils.isEmpty(null)) {
            messageView.setText(null);
        }
    }

    public final void show() {
        // The isShowing guard keeps a second show from building another JumpingBeans over the
        // running one.
        if (!dialog.isShowing()) {
            dialog.show();
            TextView message = (TextView) dialog.findViewById(R.id.message);
            jumpingBeans = new JumpingBeans.Builder(message).prepare().start();
        }
    }

    public final void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
            // jumpingBeans was set by the show call that made the dialog visible; stopping it
            // strips the jumping spans from the message text.
            jumpingBeans.stop();
        }
    }
}
