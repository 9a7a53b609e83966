/*
 * Serves topic info cache-first. A cached TopicInfo protobuf stored under the built URL is
 * converted to NewsTopicInfo (summary, banner image URL, topic list) and dispatched through
 * TaskManager2. The topic is then fetched from the full URL. Off Wi-Fi with a usable network, the
 * cached message is returned without a fetch. A fetched body that has a topic is cached through
 * CacheManager and returned; one without a topic yields error code 1.
 */
package com.baidu.fb.news.task;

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
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.news.request.TopicNewsRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.data.NewsTopicInfo;

import dalberen.pb.TopicInfo;

import java.io.IOException;

public final class TopicInfoTask implements MessageTask.TaskConfig
{

    @Override
    public ResponseMessage<?> runTask(Request2<?> req)
    {
        final TopicNewsRequest request = (TopicNewsRequest) req;
        final String cacheKey = request.getBuiltUrl();
        ContentRequest cacheResult = null;
        final byte[] cache = LoginHelper.getStringCache().getBytes(cacheKey);

        if (cache != null) {
            try {
                final TopicInfo topicInfo = WireHolder.wire.parseFrom(cache, TopicInfo.class);
                NewsTopicInfo topic = new NewsTopicInfo();
                topic.setSummary(topicInfo.topic.abs);
                // The banner URL is chosen from bannerpic by ImageLoaderUtil, the same way as for
                // fetched data below.
                topic.setBannerUrl(ImageLoaderUtil.pickImageUrl(topicInfo.topic.bannerpic));
                final String title = topicInfo.topic.title;
                topic.setTopicList(LoginHelper.toNewsTopics(topicInfo));
                if (topicInfo != null) {
                    cacheResult = new ContentRequest(request.getCmd(), topic);
                    cacheResult.setRequest(req);
                    // Listeners get the cached topic at once. On Wi-Fi it is also returned at the
                    // end if the fetch yields no usable body.
                    TaskManager2.getInstance().dispatchResponse(cacheResult);
                    if (NetUtil.getNetType() != NetUtil.NetTpyeEnum.WIFI) {
                        if (NetUtil.isNetOk()) {
                            return cacheResult;
                        } else {
                            // With no network, the fetch branch below is skipped, so this
                            // data-less message with code -10 is what gets returned.
                            cacheResult = new ContentRequest(request.getCmd(), null);
                            cacheResult.setErrorCode(-10);
                        }
                    }

                }
            } catch (IOException e) {
                LogUtils.logException(e);
                // A cache that cannot be parsed is treated as absent, leaving the outcome to the
                // network branch.
                cacheResult = null;
            }
        }

        final ProtobufRequest<TopicInfo> reqTopicInfo =
                new ProtobufRequest<TopicInfo>(request.getCmd(), request.getFullUrl(), TopicInfo.class);

        final NetworkResponse<TopicInfo> resp;
        if (NetUtil.isNetOk()) {
            resp = AdvertisementCacheEntry.sendRequest(reqTopicInfo);
            // A null response or null body leaves cacheResult unchanged. That is the cached
            // message on Wi-Fi, or otherwise null, which becomes a -10 message below.
            if (resp != null && resp.data != null) {
                if (resp.data.topic != null) {
                    NewsTopicInfo topicInfo = new NewsTopicInfo();
                    topicInfo.setSummary(resp.data.topic.abs);
                    topicInfo.setBannerUrl(ImageLoaderUtil.pickImageUrl(resp.data.topic.bannerpic));
                    final String title = resp.data.topic.title;
                    topicInfo.setTopicList(LoginHelper.toNewsTopics(resp.data));
                    cacheResult = new ContentRequest(request.getCmd(), topicInfo);
                    if (resp.data != null) {
                        CacheManager.getInstance().put(cacheKey, resp.data);
                    }
                    // The transport-level code comes first. When the response reports no error, it
                    // is overridden by the server's errorNo and errorMsg.
                    cacheResult.setErrorCode(resp.getErrorCode());
                    cacheResult.setErrorString(cacheResult.getErrorString());
                    if (resp.hasError() || resp.data == null) {
                        //TODO:本地错误码是否需要单独设置？
                    } else {
                        cacheResult.setErrorCode(resp.data.errorNo);
                        cacheResult.setErrorString(resp.data.errorMsg);
                    }
                } else {
                    cacheResult = new ContentRequest(request.getCmd(), null);
                    // A body without a topic returns no data with error code 1, replacing any
                    // cached message dispatched earlier.
                    cacheResult.setErrorCode(1);
                }

            }
        }
        //网络请求还是错误就返回缓存 还是error
        if (cacheResult == null) {
            // Covers a missing cache combined with a failed or empty fetch, giving code -10.
            cacheResult = new ContentRequest(request.getCmd(), null);
            cacheResult.setErrorCode(-10);
        }

        // Attaches the original request to whichever message is returned.
        cacheResult.setRequest(req);
        return cacheResult;
    }
}
