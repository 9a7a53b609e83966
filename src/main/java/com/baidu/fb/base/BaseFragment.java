/*
 * Base fragment that keeps a visible flag in step with the lifecycle and with show and hide, and
 * returns that flag from isActive for polling. Results get the same session-expiry check as the
 * activities, but only while the fragment is attached to an activity; they then go to
 * onDataReceived or onDataError, and then to the superclass. Polling responses go to
 * onPollingResult instead. Each instance registers with ConceptSyncManager in onCreate and is
 * unregistered by class name in onDestroy. By default the page type and the task type both equal
 * getPollingInterval, which returns -1.
 */
package com.baidu.fb.base;

import android.os.Bundle;
import android.view.View;

import com.baidu.fb.adp.base.ui.FbBaseFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.message.TaskResponse;
import com.baidu.fb.common.polling.Pollable;
import com.baidu.fb.sync.ConceptSyncManager;
import com.baidu.fb.sync.RefreshListener;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.util.SessionExpiredDialogs;

public abstract class BaseFragment extends FbBaseFragment implements Pollable, RefreshListener, FbLoadingView.OnRetryListener {
    /**
     * Set by reportPageStart and cleared by reportPageEnd; isActive returns it directly.
     */
    public boolean visible = false;

    @Override
    public void handleResult(final ResponseMessage<?> result) {
        // getActivity() is null while the fragment is detached. In that case the dialog and
        // onLoaded are both skipped, but the task callbacks below still run.
        if (result != null && getActivity() != null) {
            SessionExpiredDialogs.showSessionExpiredDialog(getActivity(), result.getCode());
            // 4000: session expired
            if (result.getCode() == 4000) {
                onLoaded();
            }
        }
        // Then on to the listener's other names: onDataReceived or onDataError for a task
        // response, and onResponse.
        if (result instanceof TaskResponse) {
            if (result.hasError()) {
                onDataError((TaskResponse<?>) result);
            } else {
                onDataReceived((TaskResponse<?>) result);
            }
        }
        super.handleResult(result);
    }

    public void onDataReceived(TaskResponse<?> response) {
    }

    /**
     * A page that handles failures in onDataReceived gets them there.
     */
    public void onDataError(TaskResponse<?> response) {
        onDataReceived(response);
    }

    /**
     * Final so that polling always follows the visible flag. It is true after onCreate, after
     * onResume while shown, and after being unhidden; it is false after onPause, onStop or being
     * hidden.
     */
    @Override
    public final boolean isActive() {
        return visible;
    }

    /**
     * -1 by default; pages that poll return their interval here.
     */
    public int getPollingInterval() {
        return -1;
    }

    public void onPollingResult(final ResponseMessage<?> message) {
    }

    /**
     * 轮询的结果交给onPollingResult
     */
    @Override
    public void handleResponse(final ResponseMessage<?> response) {
        onPollingResult(response);
    }

    @Override
    public void onPoll() {
    }

    /**
     * 页面类型，轮询时作为任务类型; the pages that give theirs through getPollingInterval keep it.
     */
    public int getPageType() {
        // Example: a page whose getPollingInterval returns 5000 reports page type 5000 and task
        // type 5000, unless it overrides getPageType.
        return getPollingInterval();
    }

    @Override
    public int getTaskType() {
        return getPageType();
    }

    protected void reportPageStart() {
        visible = true;
    }

    @Override
    public void onRetry() {

    }

    protected void reportPageEnd() {
        visible = false;
    }

    @Override
    public void onConceptChanged() {
    }

    protected void onLoaded() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag starts true at creation, so isActive already holds before the first resume.
        visible = true;
        ConceptSyncManager.getInstance();
        ConceptSyncManager.register(this);
    }

    @Override
    public void onDestroy() {
        ConceptSyncManager.getInstance();
        // Unregistered by class name rather than by instance, so two live instances of the same
        // class share this key.
        ConceptSyncManager.unregister(getClass().getName());
        super.onDestroy();
    }

    /**
     * Updates the visible flag when the fragment is shown or hidden.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            reportPageEnd();
        } else {
            reportPageStart();
        }

    }

    @Override
    public void onPause() {
        reportPageEnd();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible() covers a fragment that is shown, and visible covers one created but not yet
        // paused, since onCreate set it true. Once onPause has cleared the flag, only isVisible()
        // can set it again here.
        if (isVisible() || visible) {
            reportPageStart();
        }
    }

    @Override
    public void onStop() {
        reportPageEnd();
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onRefreshed() {
    }

    /**
     * 页面切入/切出时的回调; empty here, for pages that switch fragments to override.
     */
    public void onPageEnter() {
    }

    public void onPageExit() {
    }
}
