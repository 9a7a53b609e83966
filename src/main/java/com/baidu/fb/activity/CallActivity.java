/*
 * Shows the welcome layout when the app is opened from outside, then either closes at once or
 * warms the app up. It closes when the main screen is already initialized or the welcome is to be
 * skipped. Otherwise it loads the portfolio list (deleting groups first in the first-run state),
 * queues a news search, records a launch event, and runs CallActivityRunnable 2000 ms later
 * through the handler. Replies to its requests are ignored.
 */
package com.baidu.fb.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.personal.request.ClearCacheRequest;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.search.request.NewsSearchRequest;

/**
 * 外部调用的activity
 */
@SuppressLint("HandlerLeak")
public class CallActivity extends BaseFragmentActivity {
    /**
     * Posts the delayed CallActivityRunnable from onCreate.
     */
    Handler handler = new CallActivityHandler(this);

    /**
     * Queues a cache-clearing request through the given activity's task queue.
     */
    static void addPersonalRequest(CallActivity activity) {
        activity.addTask(new ClearCacheRequest());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.welcome_activity);

        // MainActivity sets initialized in its onCreate and clears it in onDestroy and on exit, so
        // this branch fires while a main screen is alive.
        if (FbApplication.initialized || FbApplication.skipWelcome) {
            finish();
        } else {
            if (CommonEnv.isFirstState()) {
                PortfolioManager.getInstance().requestDeleteGroup();
            }
            PortfolioManager.getInstance().requestPortfolioList();
            // The delayed runnable receives this activity, so it can act on it after the 2000 ms
            // wait.
            handler.postDelayed(new CallActivityRunnable(this), 2000);
            addTask(new NewsSearchRequest(this, (byte) 0));
            // 来自h5的统计
            LogUtil.recordUserTapEvent(this, "A_AppLaunch_from_H5", "A_AppLaunch_from_H5");
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> result) {

    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean consume;
        switch (keyCode) {
            // Back is reported as not consumed and, unlike other keys, never reaches the
            // superclass handler.
            case KeyEvent.KEYCODE_BACK:
                consume = false;
                break;
            default:
                consume = super.onKeyUp(keyCode, event);
        }
        return consume;
    }
}
