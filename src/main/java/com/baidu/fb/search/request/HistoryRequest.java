/*
 * Builds a Boolean request with a fixed command id. Its extra Bundle carries a keepCount of 50,
 * and its task is a TrimStockContrastTask made from the caller's context. A null context is
 * rejected before any Bundle is built.
 */
package com.baidu.fb.search.request;

import android.content.Context;
import android.os.Bundle;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.search.task.TrimStockContrastTask;

/**
 * 历史查询
 */
public final class HistoryRequest extends BaseRequest<Boolean> {

    public HistoryRequest(final Context context) {
        super(2001523);
        if (context == null) {
            throw new IllegalArgumentException("context is null!!!");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("keepCount", 50);
        setExtra(bundle);
        taskConfig = new TrimStockContrastTask(context);
    }
}
