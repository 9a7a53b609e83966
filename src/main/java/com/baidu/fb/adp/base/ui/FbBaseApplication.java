/*
 * On start-up, stores a reference to itself and has DisplayUtils load the display metrics from
 * this application context.
 */
package com.baidu.fb.adp.base.ui;

import android.app.Application;

import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * app 的 Application 基类
 */
public class FbBaseApplication extends Application {

    private Application application = null;


    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        DisplayUtils.loadMetrics(this);

        int applicationFlags = application.getApplicationInfo().flags;
    }
}
