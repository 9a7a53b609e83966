/*
 * Base activity that applies the light or dark theme before each layout is set, turns task error
 * codes into tips, and tracks when the app leaves and returns to the foreground. onPause sets the
 * shared paused flag and records an end time only when the app is backgrounded or Home was
 * pressed; the next onResume of any BaseActivity clears the flag and records a start time.
 */
package com.baidu.fb.tradesdk.base;

import android.content.res.TypedArray;

import com.baidu.fb.tradesdk.adp.base.ui.FbBaseActivity;
import com.baidu.fb.tradesdk.adp.framework.task.Task;
import com.baidu.fb.tradesdk.common.SkinConfig;
import com.baidu.fb.tradesdk.common.util.ForegroundChecker;
import com.baidu.fb.tradesdk.common.util.HomeWatcherReceiver;
import com.baidu.fb.tradesdk.common.util.PollingController;
import com.baidu.fb.tradesdk.common.util.ScreenStateTimer;
import com.baidu.fb.tradesdk.util.CPResourceUtil;
import com.baidu.fb.tradesdk.util.ErrorTipUtil;
import com.baidu.fb.tradesdk.widget.FbLoadingView;

public abstract class BaseActivity extends FbBaseActivity implements FbLoadingView.RetryListener {
    /**
     * Static, so the pause seen by one BaseActivity pairs with the resume of another;
     * BaseFragmentActivity keeps its own separate flag.
     */
    private static boolean paused = false;

    @Override
    public void onDataResult(Task<?> dataTask) {
        if (dataTask != null) {
            ErrorTipUtil.showErrorTip(this, dataTask.getErrorCode());
            // Code 4000 gets the tip first and then the session-expired hook.
            if (dataTask.getErrorCode() == 4000) {
                onSessionExpired();
            }
        }
    }

    /**
     * 重试
     */
    @Override
    public void onReloadPressed() {

    }

    /**
     * 子类重写该方法，以响应session过期时
     */
    protected void onSessionExpired() {
        // TODO: should be override by child if needed
    }

    protected void applyTheme() {
        if (SkinConfig.isDarkSkin()) {
            setTheme(CPResourceUtil.getStyleId("ThemeGST_Dark"));
        } else {
            setTheme(CPResourceUtil.getStyleId("ThemeGST_Light"));
        }

        // Reads the windowBackground of the theme just set and paints the decor view with it,
        // using 0 if that attribute has no color.
        TypedArray style = getTheme().obtainStyledAttributes(new int[] {
                android.R.attr.windowBackground });
        this.getWindow().getDecorView()
                .setBackgroundColor(style.getColor(0, 0));
        style.recycle();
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
        // The theme must be set before the layout is inflated, or the views would take the
        // previous theme.
        applyTheme();
        super.setContentView(layoutResID);
    }
}
