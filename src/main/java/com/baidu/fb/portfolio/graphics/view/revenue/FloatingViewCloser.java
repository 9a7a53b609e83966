/*
 * Removes a window-level overlay view through the WindowManager when clicked. Any exception from
 * the removal, such as the view no longer being attached, is logged and swallowed.
 */
package com.baidu.fb.portfolio.graphics.view.revenue;

import android.view.View;
import android.view.WindowManager;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * 浮动View
 *
 */
final class FloatingViewCloser implements View.OnClickListener {
	private WindowManager windowManager;
	private View floatingView;

	FloatingViewCloser(WindowManager windowManager, View floatingView) {
		this.windowManager = windowManager;
		this.floatingView = floatingView;
	}
	@Override
	public void onClick(View v) {
    	try {
    		windowManager.removeView(floatingView);
    	} catch (Exception e) {
    		LogUtils.logException(e);
    	}
	}
}
