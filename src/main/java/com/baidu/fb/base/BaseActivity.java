/*
 * Base activity that applies the day or night theme before any layout is inflated and tracks when
 * the app goes to the background. Each response goes first through the session-expiry check, then
 * to onDataReceived or onDataError, then to the superclass handler. The static inBackground flag
 * is shared by every instance of this class: one screen's onPause can set it and another screen's
 * onResume can clear it. BaseFragmentActivity keeps its own separate flag with the same name.
 */
package com.baidu.fb.base;

import android.content.res.TypedArray;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.ui.FbBaseActivity;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.message.TaskResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.HomeKeyMonitor;
import com.baidu.fb.common.util.HomeWatcherReceiver;
import com.baidu.fb.common.util.SystemUtil;
import com.baidu.fb.push.PushManagerHelper;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.util.SessionExpiredDialogs;

public abstract class BaseActivity extends FbBaseActivity implements FbLoadingView.OnRetryListener {
    
    /**
     * True from a pause that found the app leaving the foreground until the next resume. Because
     * it is static, the pause and the resume may come from different activities.
     */
    private static boolean inBackground = false;
    
    @Override
    public void handleResult(final ResponseMessage<?> result) {
        // A null result skips the dialog check and the task callbacks, but it still reaches
        // super.handleResult.
        if (result != null) {
            SessionExpiredDialogs.showSessionExpiredDialog(this, result.getCode());
            // 4000: session expired
            if (result.getCode() == 4000) {
                onSessionExpired();
            }
        }
        // Then on to the listener's other names: onDataReceived or onDataError for a task
        // response, and onResponse.
        if (result instanceof TaskResponse) {
            if (result.hasError()) {
                onDataError((TaskResponse<?>) result);
            } else {
                onDataReceived((TaskResponse<?>) result);
            }
        }
        super.handleResult(result);
    }

    public void onDataReceived(TaskResponse<?> response) {
    }

    /**
     * A page that handles failures in onDataReceived gets them there.
     */
    public void onDataError(TaskResponse<?> response) {
        onDataReceived(response);
    }

    protected void applyTheme() {
        if (CommonEnv.getNightMode()) {
            setTheme(R.style.ThemeGST_Dark);
        } else {
            setTheme(R.style.ThemeGST_Light);
        }

        /*
         * 读取window默认背景颜色 并设置给decorView
         */
        final TypedArray a = getTheme().obtainStyledAttributes(new int[]{
            android.R.attr.windowBackground
        });
        // a.getColor(0, 0) reads the single attribute that was requested; if the theme gives no
        // color there, the decor view background becomes 0.
        getWindow().getDecorView().setBackgroundColor(a.getColor(0, 0));
        // Recycled once the color has been read; the TypedArray must not be used after this.
        a.recycle();
    }

    /**
     * Returns -1 when LoginHelper.getActionBarBgColor throws; the exception is only logged.
     */
    public int getActionBarBgColor() {
        int bgColor = -1;
        try {
            bgColor = LoginHelper.getActionBarBgColor();
        } catch (final Exception e) {
            LogUtils.logException(e);
        }
        return bgColor;
    }

    protected void onSessionExpired() {

    }
    
    @Override
    public void onRetry() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Either check marks the app as backgrounded. A pause that only moves between this app's
        // screens leaves the flag as it was.
        if (HomeWatcherReceiver.isHomeKeyPressed() || !SystemUtil.isAppInFront()) {
            inBackground = true;
            HomeKeyMonitor.onBackground(System.currentTimeMillis());
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after a background pause reports the foreground time and restarts
        // the push service; later resumes find the flag already cleared.
        if (inBackground) {
            inBackground = false;
            HomeKeyMonitor.onForeground(System.currentTimeMillis());
            PushManagerHelper.startPushService();
        }
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // The theme is set before super.setContentView so that the inflated layout takes its
        // attributes from it; a theme set after inflation would not reach views that already
        // exist.
        applyTheme();
        getActionBarBgColor();
        CommonEnv.isProxied();
        super.setContentView(layoutResID);
    }

}
