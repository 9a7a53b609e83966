/*
 * Any click removes one fixed view from the WindowManager it was given, and the clicked view
 * itself is ignored. A failed removal, such as a repeat click after the view is gone, is logged
 * instead of thrown.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.View;
import android.view.WindowManager;

import com.baidu.fb.adp.lib.util.LogUtils;

final class RemoveViewClickListener implements View.OnClickListener {

    private WindowManager windowManager;
    private View view;

    RemoveViewClickListener(WindowManager wm, View view) {
        this.windowManager = wm;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        try {
            this.windowManager.removeView(view);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
