/*
 * Loads the full configuration as a protobuf message and uses a cache-then-network pattern. When
 * the request priority is 0 and bytes are cached under the request's built URL, they are parsed
 * and sent at once through TaskManager2 as a type-1 message; the network call then runs either
 * way. An error-free reply replaces the data and is written through CacheManager under the same
 * key. On failure or with no network, the returned message falls back to whatever cached object
 * was parsed earlier, or null.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.ConceptAnnounceRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.AllConfInterface;

/**
 * 获得所有配置信息
 */
public final class AllConfTask implements MessageTask.TaskConfig {

    /**
     * A cache hit yields two messages for one request: the early type-1 message sent from inside
     * this method, and the one it returns.
     */
    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        ConceptAnnounceRequest request = (ConceptAnnounceRequest) t;
        ContentRequest<AllConfInterface> result = null;

        // The built URL is the cache key both for the read below and for the write after a
        // successful fetch.
        String key = request.getBuiltUrl();
        // Holds the parsed cache object, if any, until fresh network data replaces it; whatever it
        // holds at the end is what the returned message carries.
        AllConfInterface cacheAnnounce = null;

        // 查询缓存
        if(request.getPriority() == 0){
            // Only priority-0 requests read the cache; a null array means there is no entry, and
            // the network step still runs.
            byte[] bytes = LoginHelper.getStringCache().getBytes(key);
            if(bytes != null) {
                try {
                     // 构造返回数据
                    cacheAnnounce = WireHolder.wire.parseFrom(bytes,
                            AllConfInterface.class);
                    result = new ContentRequest<AllConfInterface>(
                            request.getRequestId(), cacheAnnounce);
                    // 标记为缓存数据
                    result.type = 1;
                    result.setRequestMessage(t);
                    // 推送缓存的数据
                    TaskManager2.getInstance().dispatchResponseMessage(result);
                } catch (Exception e) {
                    // A corrupt entry is only logged; if parsing failed, cacheAnnounce stays null
                    // and the network fetch below still runs.
                    LogUtils.logException(e);
                }
            }
        }

        // 调用接口
        ProtobufRequest<AllConfInterface> pbReq = new ProtobufRequest<AllConfInterface>(
                request.getRequestId(), 1, request.getUrl(), AllConfInterface.class, request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            NetworkResponse<AllConfInterface> response =
                    HttpExecutor.execute(pbReq);
            // 更新成功
            if (response != null && !response.hasError()) {
                // 返回数据
                cacheAnnounce = response.data;
                // 缓存数据
                CacheManager.getInstance().put(key, cacheAnnounce);
            }

            result = new ContentRequest<AllConfInterface>(
                    request.getRequestId(), cacheAnnounce);
            // Error details come from the decoded body when there is one, otherwise from the
            // transport response; a body with errorNo 5 gives the result error number 5 whatever
            // hasError() said.
            if(response != null) {
                if(response.data != null) {
                    result.setErrorNo(response.data.errorNo);
                    result.setErrorMsg(response.data.errorMsg);
                } else {
                    result.setErrorNo(response.getErrorNo());
                    result.setErrorMsg(response.getErrorMsg());
                }
            }
            result.setRequestMessage(t);
            return result;
        } else {
            // Offline, the result still carries any cache object parsed above, paired with error
            // number -10, the no-network code shared by the tasks that check connectivity.
            result = new ContentRequest<AllConfInterface>(
                    request.getRequestId(), cacheAnnounce);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
