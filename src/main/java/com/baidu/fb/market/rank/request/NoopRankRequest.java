/*
 * Binds a request to NoopRankTask, so sending it returns an empty response; no base URL is set.
 */
package com.baidu.fb.market.rank.request;

import com.baidu.fb.market.rank.NoopRankTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 只返回空响应的请求
 */
public final class NoopRankRequest<T> extends BaseRequest<T> {

    public NoopRankRequest() {
        super(2001721);
        super.taskConfig = new NoopRankTask();
    }
}
