/*
 * Sends an AddSubTagRequest; its subTags are first passed to LoginHelper.removeSubscribeList. Each
 * of them is then matched by name against the TagInfo entries the server returns. A matched tag
 * takes the server's id, subscription count and flag, is marked subscribed and synced, then added
 * to NewsSubscribeManager and saved through LoginHelper. The returned ContentRequest carries the
 * server TagList as data, or null data with -10 when offline.
 */
package com.baidu.fb.news.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask.TaskConfig;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.request.AddSubTagRequest;
import com.baidu.fb.news.data.NewsSubscribeData;

import dalberen.pb.TagInfo;
import dalberen.pb.TagList;

import java.util.List;

/**
 * 自订阅Tag 同步任务
 */
public final class SubscribeTagSyncTask implements TaskConfig {
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        AddSubTagRequest req = (AddSubTagRequest) request;
        ContentRequest<TagList> conReq = null;
        List<NewsSubscribeData> failList = req.subTags;
        if (failList != null) {
            LoginHelper.removeSubscribeList(failList);
        }
        ProtobufRequest<TagList> httpReq = new ProtobufRequest<TagList>(
                req.getBaseUrl(), 1,
                req.getFullUrl(), TagList.class, req.getBodyBytes());
        if (NetUtil.isNetOk()) {
            // A raw NetworkResponse is used, so data is cast to TagList wherever it is read.
            NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(httpReq);
            TagList d = null;
            if (networkResponse != null && !networkResponse.isError()) {
                d = (TagList) networkResponse.data;
                if (failList != null && d != null) {
                    for (NewsSubscribeData sd : failList) {
                        // A null or empty taginfos list skips every update; d is already non-null
                        // from the outer check.
                        if (d != null && d.taginfos != null) {
                            if (d.taginfos.size() > 0) {
                                for (TagInfo t : d.taginfos) {
                                    // Only the first TagInfo with an equal name is applied to each
                                    // tag. Tags with no match keep their old state and are neither
                                    // added nor saved. Example: sending A and B while the server
                                    // returns only A updates A alone.
                                    if (sd.getTagName().equals(t.tagname)) {
                                        sd.setTagId(t.tagid);
                                        sd.setSubCount(t.subscription);
                                        sd.setTagFlag(t.tagflag);
                                        sd.setSubscribed(true);
                                        sd.setSynced(true);
                                        NewsSubscribeManager.addSubscribe(sd);
                                        LoginHelper.saveSubscribe(sd);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            conReq = new ContentRequest<TagList>(req.getBaseUrl(), d);
            if (null != networkResponse) {
                // The error number ends as the server errorNo when a body exists, and as the
                // transport status otherwise. The message always ends as the transport message,
                // because it is set after the server errorMsg.
                conReq.setErrorNo(networkResponse.getStatus());
                if (!networkResponse.isError()) {
                    if (networkResponse.data != null) {
                        conReq.setErrorNo(((TagList) networkResponse.data).errorNo);
                        conReq.setErrorMsg(((TagList) networkResponse.data).errorMsg);
                    }
                }
                conReq.setErrorMsg(networkResponse.getErrorMsg());
            }
        } else {
            conReq = new ContentRequest<TagList>(req.getBaseUrl(), null);
            conReq.setErrorNo(-10);
        }
        conReq.setRequest(request);
        return conReq;
    }
}
