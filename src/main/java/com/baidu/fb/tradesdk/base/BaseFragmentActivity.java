/*
 * Base fragment activity that themes the window before each layout, turns task error codes into
 * tips, and records background and foreground times through its static paused flag. The flow
 * matches BaseActivity, but the flag here is separate and public, and any failure while theming is
 * printed and swallowed so setContentView still inflates the layout.
 */
package com.baidu.fb.tradesdk.base;

import android.content.res.TypedArray;
import android.view.Window;

import com.baidu.fb.tradesdk.adp.base.ui.FbBaseFragmentActivity;
import com.baidu.fb.tradesdk.adp.framework.task.Task;
import com.baidu.fb.tradesdk.common.SkinConfig;
import com.baidu.fb.tradesdk.common.util.ForegroundChecker;
import com.baidu.fb.tradesdk.common.util.HomeWatcherReceiver;
import com.baidu.fb.tradesdk.common.util.PollingController;
import com.baidu.fb.tradesdk.common.util.ScreenStateTimer;
import com.baidu.fb.tradesdk.util.CPResourceUtil;
import com.baidu.fb.tradesdk.util.ErrorTipUtil;

public abstract class BaseFragmentActivity extends FbBaseFragmentActivity {
    /**
     * Set when onPause sees the app leave the foreground or a Home press; cleared and timestamped
     * by the next onResume of any subclass.
     */
    public static boolean paused = false;

    @Override
    public void onDataResult(Task<?> dataTask) {
        if (dataTask != null) {
            ErrorTipUtil.showErrorTip(this, dataTask.getErrorCode());
            // Error code 4000 also triggers the session-expired hook after the tip.
            if (dataTask.getErrorCode() == 4000) {
                onSessionExpired();
            }
        }
    }

    /**
     * Background color taken from the current theme's windowBackground, 0 if that attribute is not
     * a color.
     */
    private int themeBackgroundColor;

    protected void applyTheme() {

        try {
            if (SkinConfig.isDarkSkin()) {
                setTheme(CPResourceUtil.getStyleId("ThemeGST_Dark"));
            } else {
                setTheme(CPResourceUtil.getStyleId("ThemeGST_Light"));
            }

            TypedArray style = getTheme().obtainStyledAttributes(new int[]{
                    android.R.attr.windowBackground});
            themeBackgroundColor = style.getColor(0, 0);
            style.recycle();

            Window win = getWindow();
            win.getDecorView().setBackgroundColor(themeBackgroundColor);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 子类重写该方法，以响应session过期时
     */
    protected void onSessionExpired() {
        // TODO: should be override by child if needed
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ForegroundChecker.isAppForeground() || HomeWatcherReceiver.isHomeKeyPressed()) {
            // 应用已不在前台，或者Home键被按下
            paused = true;
            // 记录结束时间
            ScreenStateTimer.setEndTime(System.currentTimeMillis());
            PollingController.onAppBackground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            // set the start time when the activity is resumed.
            ScreenStateTimer.setStartTime(System.currentTimeMillis());
        }
    }

    /**
     * 设置布局前先应用主题
     */
    @Override
    public void setContentView(int layoutResID) {
        // Theme first, since the views inflated by the layout take the theme active at that
        // moment.
        applyTheme();
        super.setContentView(layoutResID);
    }
}
