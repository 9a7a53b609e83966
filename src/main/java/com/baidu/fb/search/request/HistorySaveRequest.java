/*
 * Builds a Boolean request with its own command id. Its extra Bundle carries keepCount 50 and its
 * task is a TrimStockTask made from the given context. A null context is rejected before the task
 * is created.
 */
package com.baidu.fb.search.request;

import android.content.Context;
import android.os.Bundle;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.search.task.TrimStockTask;

/**
 * 保存历史查询
 */
public final class HistorySaveRequest extends BaseRequest<Boolean> {

    public HistorySaveRequest(final Context context) {
        super(2001516);
        if (context == null) {
            throw new IllegalArgumentException("context is null!!!");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("keepCount", 50);
        setExtra(bundle);
        taskConfig = new TrimStockTask(context);
    }
}
