/*
 * A Runnable posted by UiUtil.showKeyboardDelayed. It toggles the soft keyboard with SHOW_FORCED
 * and does nothing when no InputMethodManager was found.
 */
package com.baidu.fb.util;

import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘切换
 */
final class SoftInputToggler implements Runnable {

    private InputMethodManager manager;

    SoftInputToggler(InputMethodManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager != null) {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
