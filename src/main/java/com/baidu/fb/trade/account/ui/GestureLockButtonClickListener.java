package com.baidu.fb.trade.account.ui;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade.account.ui.GestureLockFragment.ActionState;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.util.IntArrayInputChecker.ERROR;

/**
 * @describe 手势密码界面按钮点击监听：第二次设置时点击可重新绘制密码
 */
final class GestureLockButtonClickListener implements View.OnClickListener {
    private GestureLockFragment fragment;

    GestureLockButtonClickListener(GestureLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The button's meaning depends on the state: redraw, unlock handling, no-op, or finishing
        // setup.
        switch (fragment.state) {
            case SECONDSET_READY:
                // Returns to the first drawing step, and the null pattern clears the drawn
                // gesture.
                fragment.showState(fragment.action, ActionState.FIRST_SET_READY, ERROR.OK, 0, null);
                break;
            case ON_LOCK:
            case UNLOCK_READY:
            case UNLOCK_ERROR:
            case UNLOCK_SUCC:
            case UNLOCK_FAIL:
                GestureLockFragment.showForgetGestureDialog(fragment);
                break;
            // After a failed second drawing or a finished setup, the button does nothing.
            case SECONDSET_ERROR:
            case SET_SUCC:
                break;
            default:
                // Any other state skips the setup: marked as set, gesture off and no code, as the
                // close action leaves it. The not-logged-in case is ignored so the screen still
                // closes.
                try {
                    LoginHelper.setGestureEnabled(true);
                    LoginHelper.setGestureEnabled2(false);
                    LoginHelper.clearGestureCode();
                } catch (BaiduAccountNotLoginException e) {
                    // 忽略未登录异常
                }
                // This runs even when saving failed.
                fragment.activity.finishGesture(true);
                break;
        }
    }
}
