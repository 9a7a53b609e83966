/*
 * Three constructors, each with its own command code and task. The no-argument one clears all
 * caches. The second packs paging values into a Bundle for NewsCollectionTask's local database
 * query. The third sends feedback text and a phone number to the server.
 */
package com.baidu.fb.personal.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.personal.Chapter;
import com.baidu.fb.personal.task.ClearAllCacheTask;
import com.baidu.fb.personal.task.FeedbackTask;
import com.baidu.fb.personal.task.NewsCollectionTask;

import java.util.List;

/**
 * a usual request for personal fragment
 */

public final class PersonalListRequest extends
		BaseRequest<List<Chapter>> {

	public PersonalListRequest() {
		super(2001509);
		taskConfig = new ClearAllCacheTask();
	}

	/**
	 * 我的收藏请求构造函数
	 *
	 * @param beforeTime
	 *            时间
	 * @param isFirstQuery
	 *            是否首次查询
	 */
	public PersonalListRequest(long beforeTime, boolean isFirstQuery) {
		super(2001512);
		taskConfig = new NewsCollectionTask();
		Bundle bundle = new Bundle();
		bundle.putInt("count",20);
		bundle.putLong("beforeTime", beforeTime);
		bundle.putBoolean("isFirstQuery", isFirstQuery);
		// NewsCollectionTask reads these three keys back from the Bundle rather than from URL
		// parameters.
		setBundle(bundle);
	}

	/**
	 * 提交意见反馈的构造函数
	 */
	public PersonalListRequest(String feedBack, String phone) {
		super(2001510);
		// Only the feedback text is checked; phone is passed on as given.
		if (TextUtils.isEmpty(feedBack)) {
			throw new IllegalArgumentException("feedBack cannot be null or \"\"");
		}

		this.baseUrl = "stocks/feedback";
		putParam("feedback", feedBack);
		putParam("phone", phone);

		taskConfig = new FeedbackTask();
	}

}
