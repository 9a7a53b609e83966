/*
 * Gives two ways to build a Boolean request. One puts a SuggestionType's code into the extra
 * Bundle and runs a ClearHistoryTask on the application context. The other carries keepCount 10
 * and runs a TrimNewsOrderTask on the context it is given.
 */
package com.baidu.fb.search.request;

import android.content.Context;
import android.os.Bundle;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.task.ClearHistoryTask;
import com.baidu.fb.search.task.TrimNewsOrderTask;

/**
 * 历史查询
 */
public final class HistoryTypeRequest extends BaseRequest<Boolean> {

    public HistoryTypeRequest(final Context context, final SuggestionType type) {
        super(2001503);

        Bundle bundle = new Bundle();
        bundle.putInt("type", type.code);
        setExtra(bundle);

        // Hands the task the application context rather than the caller's context, so the task
        // does not keep the caller's context.
        this.taskConfig = new ClearHistoryTask(context.getApplicationContext());
    }

    public HistoryTypeRequest(final Context context) {
        super(2001518);
        if (context == null) {
            throw new IllegalArgumentException("context is null!!!");
        }

        Bundle bundle = new Bundle();
        // Same keepCount key as the history requests, but with a limit of 10 instead of 50.
        bundle.putInt("keepCount", 10);
        setExtra(bundle);
        taskConfig = new TrimNewsOrderTask(context);
    }
}
