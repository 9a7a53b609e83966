package com.baidu.fb.activity;

import android.os.Bundle;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.polling.Pollable;

/**
 * polling is true from onCreate or onResume until onStop or onDestroy, so a stopped screen reports
 * as not polling.
 */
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

    public int getPollInterval() {
        // -1 is returned unless a subclass overrides this interval.
        return -1;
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
        polling = false;
    }
}
