/*
 * Base fragment activity that applies the day or night theme before the layout is inflated and
 * copies the theme's window background onto the decor view. Each result goes through the
 * session-expiry check before the superclass handler. Unlike BaseActivity, it does not split task
 * responses into onDataReceived and onDataError. Its static inBackground flag is set by a pause
 * that leaves the foreground and cleared by the next resume; it is separate from BaseActivity's
 * flag.
 */
package com.baidu.fb.base;

import android.content.res.TypedArray;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.ui.FbBaseFragmentActivity;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.HomeKeyMonitor;
import com.baidu.fb.common.util.HomeWatcherReceiver;
import com.baidu.fb.common.util.SystemUtil;
import com.baidu.fb.push.PushManagerHelper;
import com.baidu.fb.util.SessionExpiredDialogs;

/**
 * 界面基类，负责换肤功能
 */
public abstract class BaseFragmentActivity extends FbBaseFragmentActivity {
    /**
     * Public and static: every instance shares one value, and any class can read or reset it.
     */
    public static boolean inBackground = false;
    /**
     * Set once the user quits the application (StatLogger.flush(true)); screens that finish late
     * start nothing more.
     */
    public static boolean appExiting = false;
    /**
     * The window background color last read by applyTheme; it is 0 if the theme supplies none.
     */
    private int backgroundColor;

    /**
     * Returns the login helper's action bar color, or -1 if that call throws.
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

    @Override
    public void handleResult(final ResponseMessage<?> result) {
        // A null result goes straight to super.handleResult.
        if (result != null) {
            SessionExpiredDialogs.showSessionExpiredDialog(this, result.getCode());
            // 4000: session expired
            if (result.getCode() == 4000) {
                onSessionExpired();
            }
        }
        super.handleResult(result);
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
        // Read into the field before recycle, because the TypedArray cannot be used once it has
        // been recycled.
        backgroundColor = a.getColor(0, 0);
        a.recycle();
        getWindow().getDecorView().setBackgroundColor(backgroundColor);
    }

    protected void onSessionExpired() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (HomeWatcherReceiver.isHomeKeyPressed() || !SystemUtil.isAppInFront()) {
            inBackground = true;
            HomeKeyMonitor.onBackground(System.currentTimeMillis());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: pressing home on screen A sets the flag. Returning to A or to another such
        // screen reports the foreground time and restarts push. The resume after that does
        // neither.
        if (inBackground) {
            inBackground = false;
            HomeKeyMonitor.onForeground(System.currentTimeMillis());
            PushManagerHelper.startPushService();
        }
    }

    @Override
    public void setContentView(final int layoutResID) {
        // The theme is set first so that the layout inflated by super.setContentView uses it.
        applyTheme();
        getActionBarBgColor();
        CommonEnv.isProxied();
        super.setContentView(layoutResID);
    }

}
