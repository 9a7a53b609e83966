/*
 * Wraps a title-less, non-cancelable dialog built from the progress_dialog layout, with animated
 * dots after its message text. The dialog is a BackPressDialog that reads this object's activity
 * and dialog fields, so the back key closes the dialog and finishes the activity. show builds
 * fresh jumping dots each time the dialog appears, and hide dismisses the dialog and stops them.
 */
package com.baidu.fb.trade_common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * 菊花动画等待框
 */
public final class LoadingDialog {
    Activity activity;

    Dialog dialog;

    private TextView messageView;

    private JumpingBeans jumpingBeans;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new BackPressDialog(this, activity);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(CPResourceUtil.getLayoutId("progress_dialog"));
        dialog.setCancelable(false);
        messageView = (TextView) dialog.findViewById(CPResourceUtil.getIdId("message"));

        String message = null;
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
            TextView textView = (TextView) dialog.findViewById(CPResourceUtil.getIdId("message"));
            jumpingBeans = new JumpingBeans.Builder(textView)
                    .prepare()
                    .build();
        }
    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
            jumpingBeans.stop();
        }

    }
}
