/*
 * Base FragmentActivity with the same wiring as FbBaseActivity, built on
 * FbBaseSlidingFragmentActivity. One FbUniqueId per instance is registered with TaskManager2 in
 * onCreate and unregistered in onDestroy. addTask tags requests that have no id and queues them,
 * and pause and resume go to StatisticsManager.
 */
package com.baidu.fb.adp.base.ui;

import android.os.Bundle;

import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.stats.StatisticsManager;
import com.baidu.fb.adp.lib.util.FbUniqueId;

/**
 * app 页面的基类
 *
 */
public abstract class FbBaseFragmentActivity extends FbBaseSlidingFragmentActivity implements MessageListener {

    /**
     * Generated at construction and fixed for the life of this instance, so registration and
     * unregistration use the same key.
     */
    private FbUniqueId uniqueId = FbUniqueId.generate();

    /**
     * 提交任务
     *
     * @param task
     */
    public final void addTask(Request2<?> task) {
        if (task != null) {
            if (task.getUniqueId() == null) {
                task.setUniqueId(uniqueId);
            }
            TaskManager2.getInstance().addTask(task);
        }
    }

    /**
     * FragmentActivity对应的id
     *
     * @return
     */
    public final FbUniqueId getUniqueId() {
        return uniqueId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskManager2.getInstance().register(uniqueId, this);
    }

    @Override
    protected void onDestroy() {
        TaskManager2.getInstance().unregister(uniqueId);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Statistics resume after super.onResume and pause before super.onPause, so they only
        // cover the time the activity is resumed.
        super.onResume();
        StatisticsManager.getInstance().onResume(this);
    }

}
