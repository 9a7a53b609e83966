/*
 * Request for the notice endpoint, run by NewNoticeTask; the page number it carries is only stored
 * and returned through its own accessors here.
 */
package com.baidu.fb.market.notice.request;

import com.baidu.fb.market.notice.task.NewNoticeTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * 公告请求类
 */
public final class NewNoticeRequest<T> extends BaseRequest<T> {

    private int pageNo;

    public NewNoticeRequest() {
        super(2008101);
        super.taskConfig = new NewNoticeTask();
        super.baseUrl = "stocks/newnotice";
    }
    
    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public final int getPageNo() {
        return this.pageNo;
    }

}
