/*
 * Defines the request with code 2001733 for mystock/getmyremindabstract, run by
 * EarningAbstractTask. The public type starts at 2 and the page size at 1. setPageSize stores its
 * value without a range check.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.task.EarningAbstractTask;

/**
 * 异动摘要
 *
 */
public final class RemindAbstractRequest extends BaseRequest<AccountInfo> {
    public int type = 2;

    private int pageSize = 1;

    public RemindAbstractRequest() {
        super(2001733);
        taskConfig = new EarningAbstractTask();
        baseUrl = "mystock/getmyremindabstract";
    }

    public final void setPageSize(int pagecnt) {
        pageSize = pagecnt;
    }

    public final int getPageSize() {
        return pageSize;
    }
}
