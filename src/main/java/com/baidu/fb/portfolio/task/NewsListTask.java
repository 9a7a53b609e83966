/*
 * Builds a list of NewsItemHolder objects from NewsV3 messages. When the load type is 0 it first
 * fills the list from cached bytes and dispatches it immediately. It then requests fresh news,
 * rebuilds the list from a good reply and stores the raw message under the prefixed key. The final
 * response carries the fresh list, or the cached list when the request fails, and always takes its
 * error fields from the network reply, never from the payload.
 */
package com.baidu.fb.portfolio.task;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.data.NewsItemHolder;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.NewsRequest;
import com.squareup.wire.Message;

import dalberen.pb.NewsV3;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 获取新闻列表Task
 * 
 */
public final class NewsListTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> messageWrapper) {
        NewsRequest requestMessage = (NewsRequest) messageWrapper;
        // The list starts empty, so the returned data is never null, even with no cache and a
        // failed request.
        List<NewsItemHolder> newsList = new ArrayList<NewsItemHolder>();

        //从缓存中得到数据
        if (requestMessage.getLoadType() == 0) {
            // The "news" prefix must match the key used when writing below, or cached pages would
            // never be found.
            String newsCacheKey = "news" + requestMessage.getCacheKey();
            byte[] data = LoginHelper.getStringCache().getBytes(newsCacheKey);
            if (data != null) {
                try {
                    NewsV3 newsResponse = WireHolder.wire.parseFrom(data, NewsV3.class);

                    NewsItemHolder newsItemHolder;
                    // Each holder is stamped with the page-level currentPage and hasMore values,
                    // so every item in a page carries the same count and index.
                    for(int i = 0; i < newsResponse.items.size(); i++) {
                        newsItemHolder = new NewsItemHolder(newsResponse.items.get(i));
                        newsItemHolder.count = newsResponse.currentPage;
                        newsItemHolder.index = newsResponse.hasMore;

                        newsList.add(newsItemHolder);
                    }
                    // Read status is applied after the whole page is built, covering every holder
                    // in one call.
                    NewsManager.markReadStatus(newsList);
                    ContentRequest<List<NewsItemHolder>> contentRequest = new ContentRequest<List<NewsItemHolder>>(requestMessage.getCmd(), newsList);
                    // Type 1 marks this immediate cache-based dispatch; the final response leaves
                    // type unset.
                    contentRequest.type = 1;
                    contentRequest.setRequest(messageWrapper);
                    TaskManager2.getInstance().dispatchResponse(contentRequest);
                } catch (Exception e) {
                    // A parse error is only logged, and the network request still runs.
                    LogUtils.logException(e);
                }
            }
        }

        ContentRequest<List<NewsItemHolder>> contentRequest = null;
        ProtobufRequest<NewsV3> protobufRequest = new ProtobufRequest<NewsV3>(requestMessage.getCmd(),
                1, requestMessage.getUrl(), NewsV3.class, requestMessage.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse<NewsV3> networkResponse = AdvertisementCacheEntry.sendRequest(protobufRequest);
            // Only an error-free reply rebuilds the list; otherwise newsList stays the cached
            // list, which is the same object already dispatched.
            if (networkResponse != null && !networkResponse.hasError()) {

                NewsV3 newsResponse = (NewsV3) networkResponse.data;
                // A new list so cached items are not mixed with fresh ones and the list already
                // dispatched from cache is left untouched.
                newsList = new ArrayList<NewsItemHolder>();
                NewsItemHolder newsItemHolder;
                for(int i = 0; i < newsResponse.items.size(); i++){
                    newsItemHolder = new NewsItemHolder(newsResponse.items.get(i));
                    newsItemHolder.count = newsResponse.currentPage;
                    newsItemHolder.index = newsResponse.hasMore;

                    newsList.add(newsItemHolder);
                }
                NewsManager.markReadStatus(newsList);

                //更新数据
                if (!TextUtils.isEmpty(requestMessage.getCacheKey())) {
                    // The raw NewsV3 message is stored, not the holders, and only when the cache
                    // key is non-empty.
                    CacheManager.getInstance().put("news" + requestMessage.getCacheKey(), (Message) networkResponse.data);
                }
            }

            contentRequest = new ContentRequest<List<NewsItemHolder>>(requestMessage.getCmd(), newsList);
            if (networkResponse != null) {
                // Error fields come from the reply itself, not from the payload; a null reply sets
                // neither.
                contentRequest.setErrorCode(networkResponse.getErrorCode());
                contentRequest.setErrorMsg(networkResponse.getErrorMsg());
            }

        } else {
            contentRequest = new ContentRequest<List<NewsItemHolder>>(requestMessage.getCmd(), newsList);
            // Offline the code -10 is set, and the cached list, or an empty one, is returned.
            contentRequest.setErrorCode(-10);
        }

        contentRequest.setRequest(messageWrapper);
        return contentRequest;

    }

}
