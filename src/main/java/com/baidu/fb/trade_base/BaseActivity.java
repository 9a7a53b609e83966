/*
 * Tracks when the app leaves and returns to the foreground, and applies a day or night theme
 * before each layout is set. onPause raises a static flag and reports the time when the app is no
 * longer in front or the home key was pressed. The next onResume of any BaseActivity clears the
 * flag and reports the return. setContentView picks the theme from CommonEnv's night mode and
 * paints the window with that theme's background.
 */
package com.baidu.fb.trade_base;

import android.content.res.TypedArray;
import android.graphics.Color;

import com.baidu.fb.adp.base.ui.FbBaseActivity;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.HomeKeyMonitor;
import com.baidu.fb.common.util.HomeWatcherReceiver;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.common.util.SystemUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

public abstract class BaseActivity extends FbBaseActivity implements FbLoadingView.OnRetryListener {
    /**
     * Static, so one screen's pause and another screen's resume form a single
     * background-and-return pair.
     */
    private static boolean wasInBackground = false;

    @Override
    public final void onResponse(ResponseMessage<?> responseMessage) {
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!SystemUtil.isAppInFront() || HomeWatcherReceiver.isHomeKeyPressed()) {
            wasInBackground = true;
            HomeKeyMonitor.onBackground(System.currentTimeMillis());
            StatLogger.onAppQuit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (wasInBackground) {
            wasInBackground = false;
            HomeKeyMonitor.onForeground(System.currentTimeMillis());
        }
    }

    /**
     * 异常重试的回调方法
     */
    @Override
    public final void onRetry() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // The theme has to be set before super.setContentView, or the inflated views would use the
        // previous theme.
        if (CommonEnv.getNightMode()) {
            setTheme(CPResourceUtil.getStyleId("ThemeGST_Dark"));
        } else {
            setTheme(CPResourceUtil.getStyleId("ThemeGST_Light"));
        }

        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int backgroundColor =typedArray.getColor(0, Color.TRANSPARENT);
        getWindow().getDecorView().setBackgroundColor(backgroundColor);
        typedArray.recycle();
        super.setContentView(layoutResID);
    }
}
