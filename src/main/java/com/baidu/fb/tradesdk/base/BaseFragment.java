/*
 * Base fragment that shows error tips for task results and keeps a visibility flag that it reports
 * to the polling contract as isVisibleToUser. The flag starts true in onCreate, drops to false in
 * onPause, onStop and when hidden, and comes back when shown or on resume while the fragment is
 * visible. Polling is reported as enabled and never paused, with interval -1.
 */
package com.baidu.fb.tradesdk.base;

import android.os.Bundle;
import android.view.View;

import com.baidu.fb.tradesdk.adp.base.ui.FbBaseFragment;
import com.baidu.fb.tradesdk.adp.framework.task.Task;
import com.baidu.fb.tradesdk.common.polling.Pollable;
import com.baidu.fb.tradesdk.util.ErrorTipUtil;
import com.baidu.fb.tradesdk.widget.FbLoadingView;

/**
 * 基础的Fragment类
 */
public abstract class BaseFragment extends FbBaseFragment implements Pollable, FbLoadingView.RetryListener {

    /**
     * Flag read through isVisibleToUser; set only by the lifecycle and hide/show callbacks below.
     */
    protected boolean visibleToUser = false;
    /**
     * 收到dataTask结果
     *
     * @param dataTask dataTask
     */
    @Override
    public void onDataResult(Task<?> dataTask) {
        // A detached fragment has no activity to show a tip in, so the result is dropped.
        if (dataTask != null && getActivity() != null) {
            ErrorTipUtil.showErrorTip(getActivity(), dataTask.getErrorCode());
            if (dataTask.getErrorCode() == 4000) {
                onSessionExpired();
            }
        }
    }

    /**
     * 点击重试
     */
    @Override
    public void onReloadPressed() {

    }

    /**
     * 数据改变时的回调函数
     *
     * @param task 任务
     */
    @Override
    public void onDataChanged(Task<?> task) {

    }

    /**
     * 标记为可见
     */
    protected void markVisible() {
        visibleToUser = true;
    }

    /**
     * 是否轮询
     *
     * @return 可以轮询返回true,否则返回false
     */
    @Override
    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * 是否暂停轮询
     *
     * @return 成功为true,否则为false
     */
    @Override
    public boolean isPollingPaused() {
        return false;
    }

    /**
     * 轮询是否可用
     */
    @Override
    public boolean isPollingEnabled() {
        return true;
    }

    /**
     * 获取使用时间间隔
     */
    @Override
    public int getPollingInterval() {
        return -1;
    }

    /**
     * 轮询开始
     */
    @Override
    public void onPollingStart() {

    }

    /**
     * 子类重写该方法，以响应登录超时时
     */
    protected void onSessionExpired() {
        // TODO: should be override by child if needed
    }

    protected void markHidden() {
        visibleToUser = false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认视为可见
        visibleToUser = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            markHidden();
        } else {
            markVisible();
        }
    }

    @Override
    public void onPause() {
        // Marked hidden before the superclass pause, so the flag is already false while the
        // fragment is paused.
        markHidden();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause the flag is already false, so only isVisible() brings it back; e.g. a
        // hidden fragment resumes with the flag still false, while on the first resume the true
        // set in onCreate holds.
        if (isVisible() || visibleToUser) {
            markVisible();
        }
    }

    @Override
    public void onStop() {
        markHidden();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
