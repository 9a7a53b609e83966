/*
 * Gives fragment activities the same background tracking and day or night theming as BaseActivity.
 * onPause and onResume report leaving and returning through this class's own public static flag,
 * which is separate from BaseActivity's. setContentView sets the theme and window background
 * inside a try block, so a failure there is printed and the layout is still inflated.
 */
package com.baidu.fb.trade_base;

import android.content.res.TypedArray;
import android.graphics.Color;

import com.baidu.fb.adp.base.ui.FbBaseFragmentActivity;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.HomeKeyMonitor;
import com.baidu.fb.common.util.HomeWatcherReceiver;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.common.util.SystemUtil;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * FragmentActivity 基类
 */
public abstract class BaseFragmentActivity extends FbBaseFragmentActivity {
    /**
     * Window background color from the theme set in the last setContentView, or transparent when
     * the theme defines none.
     */
    private int backgroundColor;
    public static boolean wasInBackground = false;

    @Override
    public void onResponse(ResponseMessage<?> responseMessage) {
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

    @Override
    public void setContentView(int layoutResID) {
        try {
            if (CommonEnv.getNightMode()) {
                setTheme(CPResourceUtil.getStyleId("ThemeGST_Dark"));
            } else {
                setTheme(CPResourceUtil.getStyleId("ThemeGST_Light"));
            }

            TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            backgroundColor =typedArray.getColor(0, Color.TRANSPARENT);
            // The color is already copied out, so the array can go back to the pool before the
            // color is applied.
            typedArray.recycle();
            getWindow().getDecorView().setBackgroundColor(backgroundColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setContentView(layoutResID);
    }
}
