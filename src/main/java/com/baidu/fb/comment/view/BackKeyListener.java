/*
 * Dialog key listener that consumes every back-key event, so back presses never reach the dialog's
 * own handling.
 */
package com.baidu.fb.comment.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键的监听
 *
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
