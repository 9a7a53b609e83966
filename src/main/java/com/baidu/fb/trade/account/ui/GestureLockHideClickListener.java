/*
 * Closes the gesture screen from its back control by calling finishGesture with false, where the
 * skip path in the button listener passes true.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

/**
 * @describe 点击手势密码界面返回键
 */
final class GestureLockHideClickListener implements View.OnClickListener {
    private GestureLockFragment fragment;

    GestureLockHideClickListener(GestureLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.activity.finishGesture(false);
    }

}
