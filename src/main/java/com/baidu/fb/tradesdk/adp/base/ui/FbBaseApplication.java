/*
 * Application base that records itself as the static instance, runs AppInitializer with the
 * application, and then reads whether the app was built debuggable.
 */
package com.baidu.fb.tradesdk.adp.base.ui;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.baidu.fb.common.AppInitializer;

/**
 * Application的基础类
 */
public class FbBaseApplication extends Application {
    private static FbBaseApplication instance = null;

    private boolean debuggable = false;
    private Application application = null;

    /**
     * 更新debug模式
     */
    private void updateDebuggable() {
        // The FLAG_DEBUGGABLE bit in the app info flags means debuggable; this needs application
        // assigned first, which init does before calling here.
        if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            debuggable = false;
        } else {
            debuggable = true;
        }
    }

    public void init(Application app) {
        instance = this;

        application = app;

        AppInitializer.init(app);

        updateDebuggable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }
}
