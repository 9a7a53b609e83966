/*
 * Fetches stock announcements and delivers them to callers as StockSortConfig rather than the raw
 * StockNotice. At priority 0, bytes saved under the built URL are parsed, converted and handed to
 * TaskManager2.addTask as a type 1 ContentRequest. A non-error network response then replaces that
 * cached notice and is stored in CacheManager by URL. toNoticeResult is applied to both cached and
 * fresh data, so both messages share the same shape.
 */
package com.baidu.fb.portfolio.task;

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
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.NoticeWrapper;
import com.baidu.fb.portfolio.data.StockSortConfig;
import com.baidu.fb.portfolio.request.StockNoticeRequest;
import com.squareup.wire.Message;

import dalberen.pb.Notice;
import dalberen.pb.StockNotice;

/**
 * <p>股票相关公告</p>
 */
public final class StockNoticeTask implements MessageTask.TaskConfig {
    /**
     * Copies errorNo, errorMsg, pageIndex, pageSize and pageTotal into the StockSortConfig fields
     * groupId, groupName, sortType, position and sortOrder. It then wraps each notice with a flag
     * telling whether LoginHelper has a history record for its contentId.
     */
    private static StockSortConfig toNoticeResult(StockNotice notice) {
        StockSortConfig result = new StockSortConfig();
        // A null notice or an empty notice list yields a fresh StockSortConfig with none of these
        // fields set, so this method never returns null.
        if (notice != null && notice.noticeData.size() > 0) {
            result.groupId = notice.errorNo;
            result.groupName = notice.errorMsg;
            result.sortType = notice.pageIndex;
            result.position = notice.pageSize;
            result.sortOrder = notice.pageTotal;
            for (Notice item : notice.noticeData) {
                boolean hasHistory = false;
                // A failing history lookup is logged, and the item is still added, marked as
                // having no history.
                try {
                    hasHistory = LoginHelper.hasNewsHistory(item.contentId);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                NoticeWrapper wrapper = new NoticeWrapper(hasHistory, item);
                result.items.add(wrapper);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ResponseMessage<?> execute(Request2<?> request) {
        StockNoticeRequest req = (StockNoticeRequest) request;
        String url = req.getBuiltUrl();
        StockNotice cache = null;
        if (req.getPriority() == 0) {
            byte[] buffer = LoginHelper.getStringCache().getBytes(url);

            if (buffer != null) {
                try {
                    Message protoMsg = WireHolder.ProtoParser.parseFrom(buffer, StockNotice.class);
                    cache = (StockNotice) protoMsg;
                    // The raw StockNotice is kept in cache as the fallback for the network step,
                    // while the converted form is what gets sent.
                    ContentRequest cacheMessage = new ContentRequest(req.getRequestId(), toNoticeResult(cache));
                    cacheMessage.type = 1;
                    cacheMessage.setOriginalRequest(request);
                    TaskManager2.getInstance().addTask(cacheMessage);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

            }
        }

        ProtobufRequest protoRequest = new ProtobufRequest(req.getRequestId(), 1,
                req.getFullUrl(), StockNotice.class, req.getBodyBytes());
        ContentRequest<StockSortConfig> message = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse networkResponse = AdvertisementCacheEntry
                    .sendRequest(protoRequest);
            // 请求失败时沿用缓存数据
            StockNotice data = cache;
            // On failure, data stays the cached StockNotice, which may be null; toNoticeResult
            // still turns that into an empty result.
            if (networkResponse != null && !networkResponse.isError()) {
                data = (StockNotice) networkResponse.data;
                CacheManager.getInstance().put(
                        url, data);
            }

            message = new ContentRequest<StockSortConfig>(req.getRequestId(), toNoticeResult(data));
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // The error fields come from the raw StockNotice payload, not from the
                    // converted result.
                    message.setErrorCode(((StockNotice) networkResponse.data).errorNo);
                    message.setErrorMsg(((StockNotice) networkResponse.data).errorMsg);
                } else {
                    message.setErrorCode(networkResponse.getErrorCode());
                    message.setErrorMsg(networkResponse.getErrorMsg());
                }
            }
        } else {
            // Offline, the converted cached notice, or an empty result, is returned with error
            // code -10.
            message = new ContentRequest<StockSortConfig>(req.getRequestId(), toNoticeResult(cache));
            message.setErrorCode(-10);
        }

        message.setOriginalRequest(request);
        return message;
    }

}
