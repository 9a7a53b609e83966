/*
 * FragmentActivity base that registers a per-instance id with TaskManager2 from onCreate to
 * onDestroy, sends requests tagged with that id, and reports pause and resume to
 * StatisticsManager.
 */
package com.baidu.fb.tradesdk.adp.base.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request;
import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.lib.stats.StatisticsManager;
import com.baidu.fb.adp.lib.util.FbUniqueId;

/**
 * FragmentActivity的基础类
 */
public abstract class FbBaseFragmentActivity extends FragmentActivity implements MessageListener {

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
     * 发送请求
     * @param request request
     */
    public void sendRequest(Request<?> request) {
        if (request != null) {
            // Only a request without an id is stamped with this activity's id; one that already
            // has an id keeps it, and null is ignored.
            if (request.getUniqueId() == null) {
                request.setUniqueId(uniqueId);
            }
            TaskManager2.getInstance().addTask(request);
        }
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
        // Statistics hear pause before super.onPause and resume after super.onResume, keeping the
        // tracked span inside the resumed state.
        StatisticsManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onResume(this);
    }
}
