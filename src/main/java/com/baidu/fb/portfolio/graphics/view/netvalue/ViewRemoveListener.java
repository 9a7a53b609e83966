/*
 * Removes the floating guide view from the window when clicked; onCreate attaches it to the
 * guide's floating layout.
 */
package com.baidu.fb.portfolio.graphics.view.netvalue;

import android.view.View;
import android.view.WindowManager;

import com.baidu.fb.adp.lib.util.LogUtils;

final class ViewRemoveListener implements View.OnClickListener {
    private WindowManager windowManager;

    private View floatingView;

    ViewRemoveListener(final WindowManager windowManager, View floatingView) {
        this.windowManager = windowManager;
        this.floatingView = floatingView;
    }

    @Override
    public final void onClick(View v) {
        // A failure to remove is logged rather than thrown, so the click never crashes the page.
        try {
            windowManager.removeView(floatingView);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
