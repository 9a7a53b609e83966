/*
 * Delayed task for AccountCacher.hideKeyboardDelayed that toggles the soft keyboard with 2 as the
 * show flag (InputMethodManager.SHOW_FORCED) and no hide flags, skipping a null manager.
 */
package com.baidu.fb.trade_util;

import android.view.inputmethod.InputMethodManager;

final class ToggleInputRunnable implements Runnable {
    private InputMethodManager inputManager;

    ToggleInputRunnable(InputMethodManager imm) {
        this.inputManager = imm;
    }

    @Override
    public final void run() {
        if (this.inputManager != null) {
            this.inputManager.toggleSoftInput(2, 0);
        }
    }
}
