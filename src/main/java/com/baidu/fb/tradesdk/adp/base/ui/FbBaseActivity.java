/*
 * Base activity that ties each instance's unique id to TaskManager2 for the span from onCreate to
 * onDestroy and reports pause and resume to StatisticsManager.
 */
package com.baidu.fb.tradesdk.adp.base.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.lib.stats.StatisticsManager;
import com.baidu.fb.adp.lib.util.FbUniqueId;

/**
 * Activity的基础类
 */
public abstract class FbBaseActivity extends Activity implements MessageListener {

    /**
     * 唯一性标识
     */
    private FbUniqueId uniqueId = FbUniqueId.generate();


    /**
     * 注册
     */
    public void register() {
        TaskManager2.getInstance().register(uniqueId, this);
    }


    /**
     * 反注册
     */
    public void unregister() {
        TaskManager2.getInstance().unregister(uniqueId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册
        register();
    }

    @Override
    protected void onDestroy() {
        // 反注册
        unregister();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Statistics are notified before super.onPause here and after super.onResume below, so the
        // tracked span sits inside the resumed state.
        StatisticsManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onResume(this);
    }
}
