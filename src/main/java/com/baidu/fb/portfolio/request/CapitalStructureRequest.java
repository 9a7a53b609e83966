/*
 * Capital-structure request: passes 2001038 to BaseRequest, runs through CapitalStructureTask and
 * targets stocks/capitalstructure.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.CapitalStructureTask;

/**
 * <p>股本结构</p>
 */
public final class CapitalStructureRequest<T> extends BaseRequest<T> {
    public CapitalStructureRequest() {
        super(2001038);

        taskConfig = new CapitalStructureTask();
        baseUrl = "stocks/capitalstructure";
    }
}
