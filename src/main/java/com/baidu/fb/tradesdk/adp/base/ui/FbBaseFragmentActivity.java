package com.baidu.fb.tradesdk.adp.base.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.fb.tradesdk.adp.framework.manager.RequestManager;
import com.baidu.fb.tradesdk.adp.framework.message.Request;
import com.baidu.fb.tradesdk.adp.framework.owner.RequestOwner;
import com.baidu.fb.tradesdk.adp.lib.stats.PageTracker;
import com.baidu.fb.tradesdk.adp.lib.util.FbUniqueId;

/**
 * FragmentActivity的基础类
 */
public abstract class FbBaseFragmentActivity extends FragmentActivity implements RequestOwner {

    /**
     * 唯一性标识
     */
    private FbUniqueId uniqueId = FbUniqueId.create();

    /**
     * 注册
     */
    public void register() {
        RequestManager.getInstance().register(uniqueId, this);
    }


    /**
     * 发送请求
     * @param request request
     */
    public void sendRequest(Request<?> request) {
        if (request != null) {
            if (request.getUniqueId() == null) {
                // A request without an id is tagged with this activity's id so its response comes
                // back here; an id that is already set is kept.
                request.setUniqueId(uniqueId);
            }
            RequestManager.getInstance().sendRequest(request);
        }
    }

    /**
     * 反注册
     */
    public void unregister() {
        RequestManager.getInstance().unregister(uniqueId);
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
        // Unregistering before the superclass teardown stops responses from reaching an activity
        // that is being destroyed.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The pause is reported before the superclass call and the resume after it, matching the
        // base activity.
        PageTracker.getInstance().onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.getInstance().onActivityResume(this);
    }
}
