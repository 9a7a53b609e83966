/*
 * Loads a page of news list data. For the first page, or for priority-0 requests, a cached copy is
 * dispatched first via TaskManager2. The list is then fetched from the network and returned as the
 * final message. The result is a NewsData holding the list, top news marked read from the user's
 * news history, hot topics, carousels, a random sample of unread recommendations, and a recommend
 * flag taken from the request's is_recommend parameter. A first page with a non-empty list is
 * saved as JSON in the string cache under the built URL.
 */
package com.baidu.fb.news.task;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.request.RelativeTagNewsRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.data.NewsData;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.TopNewsStruct;
import com.google.gson.Gson;

import dalberen.pb.NewsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class NewsListTask2 implements MessageTask.TaskConfig
{
    /**
     * Marks top-news entries read when their id is in the news history. Type 0 checks the news nid
     * and marks both the news and the entry, type 1 checks the topic id, and type 2 checks the
     * html URL. Other types and null entries are left unchanged.
     */
    private static void filterTopNews(List<TopNewsStruct> topNewslist)
    {
        if (topNewslist != null && topNewslist.size() > 0) {
            for (TopNewsStruct topNewsStruct : topNewslist) {
                if (topNewsStruct != null) {
                    switch (topNewsStruct.getType()) {
                        case 0:
                            if (topNewsStruct.getNews() != null && LoginHelper.hasNewsHistory(topNewsStruct.getNews().getNid())) {
                                topNewsStruct.getNews().markRead();
                                topNewsStruct.markRead();
                            }
                            break;

                        case 1:
                            if (topNewsStruct.getTopic() != null && LoginHelper.hasNewsHistory(topNewsStruct.getTopic().getTopicId())) {
                                topNewsStruct.markRead();
                            }
                            break;

                        case 2:
                            if (topNewsStruct.getHtml() != null && LoginHelper.hasNewsHistory(topNewsStruct.getHtml().getUrl())) {
                                topNewsStruct.markRead();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list when fewer than three items are unread. Otherwise it picks three to
     * five distinct unread items at random, capped at the unread count, and sorts them newest
     * first.
     */
    private static List<NewsListData> pickRandomRecommends(List<NewsListData> news)
    {
        List<NewsListData> recommendList = new ArrayList<NewsListData>();
        List<NewsListData> unReadList = new ArrayList<NewsListData>();
        if (news == null) {
            return recommendList;
        }

        for (NewsListData data : news) {
            if (!LoginHelper.hasNewsHistory(data.getNid())) {
                unReadList.add(data);
            }
        }

        int unReadCount = unReadList.size();
        if (unReadCount < 3) {
            return recommendList;
        } else {
            SparseIntArray selectList = new SparseIntArray();
            // nextInt(3) gives 0 to 2, so needCount is 3 to 5. With four unread items, a draw of 5
            // is capped to 4 and all four are taken.
            int needCount = new Random().nextInt(3) + 3;

            needCount = needCount <= unReadCount ? needCount : unReadCount;
            // SparseIntArray keys absorb repeated random indices, so the loop keeps drawing until
            // needCount distinct indices exist. It ends because needCount never exceeds the list
            // size.
            while (selectList.size() < needCount) {
                int selectIndex = unReadList.size() > 0 ? new Random().nextInt(unReadList.size()) : 0;
                selectList.put(selectIndex, selectIndex);
            }

            // valueAt walks keys in ascending order, so the picks keep list order until the date
            // sort below.
            for (int i = 0; i < selectList.size(); ++i) {
                recommendList.add(unReadList.get(selectList.valueAt(i)));
            }
        }

        int size = recommendList != null ? recommendList.size() : 0;
        if (size > 1) {
            Collections.sort(recommendList, new NewsDateComparator());
        }
        return recommendList;
    }

    @Override
    public ResponseMessage<?> runTask(Request2<?> req)
    {
        final RelativeTagNewsRequest requestData = (RelativeTagNewsRequest) req;
        final String cacheKey = requestData.getBuiltUrl();
        // Only the first page is written to the cache below; cache reading also happens for
        // priority-0 requests on later pages.
        boolean needCheckCache = requestData.pageNo == 0;

        if (needCheckCache || requestData.getPriority() == 0) {
            final NewsData cacheData = NewsManager.loadNewsDetail(cacheKey);
            if (cacheData != null && cacheData.getNewsList() != null && cacheData.getNewsList().size() > 0) {
                // Cached items go through the same NewsManager refresh and read marking as fetched
                // ones before being dispatched.
                NewsManager.refreshNewsList(cacheData.getNewsList());
                filterTopNews(cacheData.getTopNews());
                final ContentRequest cacheReq = new ContentRequest(requestData.getCmd(), cacheData);
                cacheReq.setRequest(req);
                // type 1 is set only on this early cached message, not on the network message
                // returned at the end.
                cacheReq.type = 1;
                TaskManager2.getInstance().dispatchResponse(cacheReq);
            }
        }

        List<NewsListData> recommendList = new ArrayList<NewsListData>();
        NewsData result = new NewsData();
        ContentRequest resp = null;
        final ProtobufRequest<NewsList> reqNews =
                new ProtobufRequest<NewsList>(requestData.getCmd(), requestData.getFullUrl(), NewsList.class);

        if (NetUtil.isNetOk()) {
            final NetworkResponse<NewsList> response = AdvertisementCacheEntry.sendRequest(reqNews);
            if (response != null && !response.hasError()) {
                if (response.data != null) {
                    final List<NewsListData> newsDatas = LoginHelper.parseNewsList(response);
                    NewsManager.refreshNewsList(newsDatas);
                    result.setNewsList(newsDatas);
                    if (response != null && !response.hasError() && response.data != null
                            && response.data.topicList != null
                            && response.data.topicList.size() > 0) {
                        final String topicName = response.data.topicList.get(0).title;
                        final String topicPic = ImageLoaderUtil.pickImageUrl(response.data.topicList.get(0).homepagepic);
                        final String topicId = response.data.topicList.get(0).id;
                    }

                    // Top news must be set on result first, because filterTopNews reads it back
                    // from result.
                    result.setTopNews(LoginHelper.buildTopNewsList(response));
                    result.setHotTopic(response.data.hotTopics);
                    result.setCarousels(response.data.carousel);
                    filterTopNews(result.getTopNews());

                    if (response.data.recommendNews != null) {
                        final List<NewsListData> recommendNewsList = LoginHelper.toNewsListData(response);
                        NewsManager.refreshNewsList(recommendNewsList);
                        // Recommendations are refreshed before sampling, and only the random
                        // sample is kept on the result.
                        recommendList = pickRandomRecommends(recommendNewsList);
                        result.setRecommendNews(recommendList);
                    }

                    /**
                     * 根据 is_recommend 参数设置推荐标志
                     * */
                    String is_recommend = requestData.getParam("is_recommend");
                    // Any value other than "1", including a missing parameter, clears the flag.
                    if (!TextUtils.isEmpty(is_recommend) && TextUtils.equals("1", is_recommend)) {
                        result.setRecommend(true);
                    } else {
                        result.setRecommend(false);
                    }

                } else {
                    // A response without data gets error code -10, and the cache is left as it
                    // was.
                    response.setErrorCode(-10);
                }

                // This step also runs after the data-less branch, but there no list was set on
                // result. Only a result carrying a non-empty list replaces the cached page.
                if (needCheckCache && !LoginHelper.isListEmpty(result.getNewsList())) {
                    final Gson gson = new Gson();
                    LoginHelper.getStringCache().put(cacheKey, gson.toJson(result));
                }
            }

            // The result object is returned even when empty, so callers read the error code rather
            // than testing for null data.
            resp = new ContentRequest<NewsData>(requestData.getCmd(), result);
            if (response != null) {
                // The transport-level code and string are copied first, including the -10 set
                // above for a body-less response. A clean response with data then overrides them
                // with the server's errorNo and errorMsg. If response is null, no error code is
                // set here.
                resp.setErrorCode(response.getErrorCode());
                resp.setErrorString(response.getErrorString());

                if (response.hasError() || response.data == null) {
                    //TODO:本地错误码是否需要单独设置？
                } else {
                    resp.setErrorCode(response.data.errorNo);
                    resp.setErrorString(response.data.errorMsg);
                }
            }
        } else {
            resp = new ContentRequest<NewsData>(requestData.getCmd(), result);
            // Without a network, the empty NewsData is returned with code -10; a cached copy may
            // already have been dispatched above.
            resp.setErrorCode(-10);
        }
        resp.setRequest(req);
        return resp;
    }
}
