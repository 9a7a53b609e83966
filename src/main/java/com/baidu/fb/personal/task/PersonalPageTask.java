/*
 * Serves the personal page from cache or from the network, depending on the request's mode. Mode 1
 * parses bytes cached under the command code joined with hisuid and marks the reply type 1. Any
 * other mode fetches over HTTP while the network is up, marks the reply type 2 and caches only the
 * first page under the same key. Offline fetches return error -10 with no data.
 */
package com.baidu.fb.personal.task;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.personal.request.PersonalPageRequest;

import dalberen.pb.PersonalPage;

import java.io.IOException;

/**
 * 处理个人页面请求的task
 *
 */

public final class PersonalPageTask implements MessageTask.TaskConfig {

	/**从缓存读取个人主页数据*/
	private static ContentRequest<PersonalPage> loadCachedPersonalPage(
			PersonalPageRequest<?> request,String hisuid) {
		ContentRequest<PersonalPage> contentRequest = new ContentRequest<PersonalPage>(
				request.getCmd());

		contentRequest.setRequest(request);
		// -1000 marks a cache miss or unreadable bytes; it becomes 0 only after a successful
		// parse.
		contentRequest.setErrorNo(-1000);

		// 从缓存中加载数据
		byte[] datas = LoginHelper.getStringCache().getBytes(
				String.valueOf(request.getCmd() + hisuid));
		if (datas != null) {
				PersonalPage personalPageResponse=null;
			try {
				personalPageResponse = WireHolder.wire
						.parseFrom(datas, PersonalPage.class);
			} catch (IOException e) {
                // A parse failure is printed and leaves the reply at -1000 with no data.
                e.printStackTrace();
			}
			if(personalPageResponse!=null) {
				contentRequest.type = 1;
				contentRequest.setData(personalPageResponse);
				contentRequest.setErrorNo(0);
			}
		}
		return contentRequest;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ResponseMessage<?> process(Request2<?> request) {
		PersonalPageRequest personalPageRequest = (PersonalPageRequest<?>) request;
		// hisuid defaults to empty, so the user's own page is keyed by the bare command code.
		// Number plus string concatenates, so command 2001730 with hisuid "42" gives the key
		// "200173042".
		String hisuid="";
		if(personalPageRequest.getParams().get("hisuid")!=null) {
			hisuid = (String) personalPageRequest.getParams().get("hisuid");
		}
		// isFirstPage stays true only when no datetime is given, i.e. the first page. Only that page is
		// written to the cache, so the cache always holds the top of the page.
		boolean isFirstPage=true;
		if(personalPageRequest.getParams().get("datetime")!=null&&!TextUtils.isEmpty((String) (personalPageRequest.getParams().get("datetime")))){
			isFirstPage=false;
		}
		// Mode 1 never touches the network and returns before any fetch is built.
		if(personalPageRequest.mode==1) {
			return loadCachedPersonalPage(personalPageRequest, hisuid);
		}
		ContentRequest<PersonalPage> contentRequest = new ContentRequest<PersonalPage>(
				personalPageRequest.getCmd());
		contentRequest.setRequest(personalPageRequest);

		if (NetUtil.isNetOk()) {
			ProtobufRequest protobufRequest = new ProtobufRequest(
					personalPageRequest.getCmd(), personalPageRequest.getFullUrl(),PersonalPage.class);

			NetworkResponse networkResponse = AdvertisementCacheEntry
					.sendRequest(protobufRequest);
			if (networkResponse != null) {
				PersonalPage personalPage = (PersonalPage) networkResponse.data;
				// The transport's code and message are set first. When a page parsed without a
				// transport error, the page's own errorNo and errorMsg replace them.
				contentRequest.setErrorNo(networkResponse.getErrorCode());
				contentRequest.setErrorMsg(networkResponse.getErrorMsg());
				if (!networkResponse.hasError() && personalPage != null) {
					contentRequest.setErrorNo(personalPage.errorNo);
					contentRequest.setErrorMsg(personalPage.errorMsg);
					contentRequest.type = 2;
					contentRequest.setData(personalPage);

					// 写入缓存
					if (isFirstPage) {
						CacheManager.getInstance().put(
								String.valueOf(personalPageRequest.getCmd() + hisuid),
								personalPage);
					}
				}
			}
		} else {
			// The offline reply is built fresh, without setRequest, so the caller gets no request
			// back on this path.
			contentRequest = new ContentRequest<PersonalPage>(personalPageRequest.getCmd());
			contentRequest.setErrorNo(-10);
		}
		return contentRequest;

	}
}
