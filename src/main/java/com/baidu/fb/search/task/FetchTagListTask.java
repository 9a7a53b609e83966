/*
 * Fetches a tag list from a SubTagRequest's URL, decodes it as TagList and turns each TagInfo into
 * a SuggestionItem inside a SearchResult2. The result is sent back in a KeyedRequest keyed by the
 * request's tag. Error codes are applied in a fixed order: the transport error first, then the
 * server's errorNo, and last a -10 override when NetUtil reports no network.
 */
package com.baidu.fb.search.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.net.response.KeyedRequest;
import com.baidu.fb.search.SearchResult2;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.request.SubTagRequest;

import dalberen.pb.TagInfo;
import dalberen.pb.TagList;

public final class FetchTagListTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {
        // Callers must send a SubTagRequest; any other Request2 fails at this cast.
        SubTagRequest request2 = (SubTagRequest) request;
        NetworkResponse networkResponse = AdvertisementCacheEntry.sendRequest(
                new ProtobufRequest(request2.getCmd(), request2.getFullUrl(), TagList.class));

        SearchResult2 result = new SearchResult2();

        if (networkResponse != null) {
            // On a transport error the error code goes in errorCode and the message in errorMessage.
            if (networkResponse.hasError()) {
                result.errorCode = networkResponse.getErrorCode();
                result.errorMessage = networkResponse.getErrorMessage();
            } else {
                TagList data = (TagList) networkResponse.data;

                if (data != null) {
                    // errorCode always holds the server errorNo, so a successful list leaves it at
                    // DEFAULT_ERRORNO.
                    result.errorCode = data.errorNo;
                    if (data.errorNo == TagList.DEFAULT_ERRORNO) {
                        // Each TagInfo becomes one suggestion. The tag id is the uid and the name
                        // is text1. The subscription count, formatted, is text2 and the news id is
                        // the text2 URL. The news title and abstract go in icon1 and icon2, and
                        // tagflag is the position.
                        for (TagInfo item : data.taginfos) {
                            SuggestionItem suggestion = new SuggestionItem();
                            suggestion.setUid(item.tagid);
                            suggestion.setText1(item.tagname);
                            suggestion.setText2(
                                    TextFormatUtil.formatSubscribeCount(item.subscription.longValue()));

                            if (item.newstime.longValue() != 0) {
                                // 格式化时间显示
                                TextFormatUtil.formatRelativeTime(item.newstime
                                        .longValue());
                            }

                            suggestion.setText2Url(item.nid);

                            suggestion.setIcon1(item.newstitle);
                            suggestion.setIcon2(item.newsabs);
                            suggestion.setPosition(item.tagflag.intValue());

                            result.suggestions.add(suggestion);
                        }
                    } else {
                        // Only a non-default errorNo copies the server message, and suggestions is
                        // left as SearchResult2 built it.
                        result.errorMessage = data.errorMsg;
                    }
                }
            }
        }

        KeyedRequest<SearchResult2> response = new KeyedRequest<SearchResult2>(
                request.getCmd(), result);
        response.setKey(request2.getTag());
        // The error code mirrors errorCode; with a null response it stays at SearchResult2's
        // default.
        response.setErrorCode(result.errorCode);
        // This check runs after every other code is set, so with no network it overwrites even a
        // successful server errorNo.
        if (NetUtil.isNetOk() == false) {
            // no network connection
            response.setErrorCode(-10);
        }
        return response;
    }
}
