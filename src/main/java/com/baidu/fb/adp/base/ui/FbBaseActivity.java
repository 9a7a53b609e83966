/*
 * Base activity that gives each instance one FbUniqueId and uses it with TaskManager2. onCreate
 * registers the activity as the listener for that id, and onDestroy unregisters it. addTask stamps
 * requests that carry no id before queueing them. Pause and resume are forwarded to
 * StatisticsManager, and back-swipe handling is inherited from FbBaseSlidingActivity.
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
 */
public abstract class FbBaseActivity extends FbBaseSlidingActivity implements MessageListener {
    private FbUniqueId uniqueId = FbUniqueId.generate();

    /**
     * 提交任务
     *
     * @param task
     */
    public final void addTask(Request2<?> task) {
        if (task != null) {
            // A request already bound to some id keeps it; only unbound ones are tied to this
            // activity.
            if (task.getUniqueId() == null) {
                task.setUniqueId(uniqueId);
            }
            TaskManager2.getInstance().addTask(task);
        }
    }

    /**
     * Activity对应的id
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
        super.onResume();
        StatisticsManager.getInstance().onResume(this);
    }

}
