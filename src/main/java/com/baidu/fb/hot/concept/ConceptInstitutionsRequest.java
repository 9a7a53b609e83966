/*
 * Request for the institution detail list, pairing the getinstitutions path with OrgDetailTask and
 * a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.OrgDetailTask;

/**
 * ConceptInstitutionsRequest
 * <p>
 * 机构明细列表请求
 */
public final class ConceptInstitutionsRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     */
    public ConceptInstitutionsRequest() {
        super(2003025);
        taskConfig = new OrgDetailTask();
        baseUrl = "concept/getinstitutions";
    }

}
