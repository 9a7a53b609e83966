/*
 * Loads a page of research reports with a cache-then-network pattern. For page 0 of a priority-0
 * request, a copy cached under the built URL is parsed and dispatched early as a type-1 message;
 * the request then goes to the network. Unlike the hot-search tasks, a reply counts as successful,
 * and is cached and returned, only when it is error-free and its body, if any, has errorNo 0.
 * Error details come from the body first, then from the transport.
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
import com.baidu.fb.hot.concept.ConceptResearchListRequest;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ResearchListInterface;

/**
 * 研报列表接口
 */
public final class ResearchListTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        ConceptResearchListRequest request = (ConceptResearchListRequest) t;
        ContentRequest<ResearchListInterface> result = null;

        // The built URL keys both the cache read and the cache write below.
        String key = request.getBuiltUrl();
        ResearchListInterface cacheResearch = null;

        // 查询缓存
        if (request.getPriority() == 0 && request.getPageIndex() == 0) {
            // Only the first page of a priority-0 request reads cached bytes; a null array means
            // there is no entry and nothing is sent early.
            byte[] bytes = LoginHelper.getStringCache().getBytes(key);
            if (bytes != null) {
                try {
                    // 构造返回数据
                    cacheResearch = WireHolder.wire.parseFrom(bytes,
                            ResearchListInterface.class);
                    result = new ContentRequest<ResearchListInterface>(
                            request.getRequestId(), cacheResearch);
                    // 标记为缓存数据
                    result.type = 1;
                    result.setRequestMessage(t);
                    // 推送缓存的数据
                    TaskManager2.getInstance().dispatchResponseMessage(result);
                } catch (Exception e) {
                    // A parse failure is only logged; cacheResearch stays null and the network
                    // step still runs.
                    LogUtils.logException(e);
                }
            }
        }

        // 调用接口
        ProtobufRequest<ResearchListInterface> pbReq =
                new ProtobufRequest<ResearchListInterface>(
                        request.getRequestId(), 1, request.getUrl(),
                        ResearchListInterface.class, request.getBodyBytes());

        if (NetUtil.isNetOk()) {
            // A body with a nonzero errorNo, say 2, is neither cached nor returned as data; the
            // earlier cached object stays as the result, and the error below reports 2.
            NetworkResponse<ResearchListInterface> response =
                    HttpExecutor.execute(pbReq);
            // 更新成功
            if (response != null && !response.hasError()
                    && (response.data == null || response.data.errorNo == 0)) {
                // 返回数据
                cacheResearch = response.data;
                // 缓存数据
                CacheManager.getInstance().put(key, cacheResearch);
            }

            result = new ContentRequest<ResearchListInterface>(request.getRequestId(), cacheResearch);
            if (response != null) {
                // The body's errorNo and message are preferred; the transport's are used only when
                // nothing was decoded, and with a null response neither is set.
                if (response.data != null) {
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
            // Offline, the result carries any cached reports parsed above along with -10.
            result = new ContentRequest<ResearchListInterface>(request.getRequestId(), cacheResearch);
            // 无网络
            result.setErrorNo(-10);
            result.setRequestMessage(t);
            return result;
        }
    }
}
