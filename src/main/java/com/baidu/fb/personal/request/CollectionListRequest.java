/*
 * Builds a 20-item collection-list request that pages by createtime. A non-positive time marks the
 * first page. CollectionListTask checks this to decide whether it may serve cached data when
 * offline.
 */
package com.baidu.fb.personal.request;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.personal.task.CollectionListTask;
import com.baidu.fb.personal.Chapter;

import java.util.List;

/**
 * a usual request for personal fragment
 */

public final class CollectionListRequest extends BaseRequest<List<Chapter>> {

    private boolean firstPage = false;

	public CollectionListRequest(long time) {
		super(2001515);
        // Only a positive time is sent as createtime; 0 or a negative value omits it and counts as
        // the first page.
        if (time > 0) {
            putParam("createtime", time);
            firstPage = false;
        } else {
            firstPage = true;
        }
		putParam("count", 20);
		putParam("type", "lt");

		this.baseUrl = "collect/getcollection";
		taskConfig = new CollectionListTask();
	}

    public boolean isFirstPage() {
        return firstPage;
    }
}
