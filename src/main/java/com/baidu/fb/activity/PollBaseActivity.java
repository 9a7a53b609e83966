/*
 * Base for screens driven by polling. isActive reports a flag set true in onCreate and onResume
 * and false in onStop and onDestroy, so a stopped screen reads as inactive until it resumes. Poll
 * responses arrive in handleResponse and are passed to onPollResult, which does nothing unless a
 * subclass overrides it. getTaskType returns getPollInterval, -1 by default.
 */
package com.baidu.fb.activity;

import android.os.Bundle;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.polling.Pollable;

public abstract class PollBaseActivity extends BaseActivity implements Pollable {
    private boolean polling;

    @Override
    public void handleResult(ResponseMessage<?> result) {
        super.handleResult(result);
    }

    @Override
    public final boolean isActive() {
        return polling;
    }

    /**
     * Override point for poll responses; handleResponse sends each one here.
     */
    public void onPollResult(ResponseMessage<?> response) {
    }

    /**
     * 轮询的结果交给onPollResult
     */
    @Override
    public void handleResponse(ResponseMessage<?> response) {
        onPollResult(response);
    }

    @Override
    public void onPoll() {
    }

    /**
     * 页面类型，轮询时作为任务类型; -1 unless a subclass overrides it.
     */
    public int getPollInterval() {
        return -1;
    }

    @Override
    public int getTaskType() {
        // Subclasses change the task type by overriding getPollInterval.
        return getPollInterval();
    }

    /**
     * 是否自动刷新; a screen that refreshes only through its own polling returns false.
     */
    public boolean shouldAutoRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        polling = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        polling = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        polling = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping, not pausing, ends polling, so a paused but still visible screen stays active.
        polling = false;
    }
}
