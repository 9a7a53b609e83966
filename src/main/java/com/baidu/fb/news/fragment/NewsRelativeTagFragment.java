/*
 * Lists news related to one tag by sending RelativeTagNewsRequest with a tagid parameter. A
 * refresh asks for page 0; loadMore asks for page 1, sending the last item's datetime as
 * createtime.
 */
package com.baidu.fb.news.fragment;

import android.text.TextUtils;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.news.request.RelativeTagNewsRequest;

/**
 * 资讯相关标签Fragment实现
 */
public class NewsRelativeTagFragment extends NewsListFragment {

    public NewsRelativeTagFragment() {
        super();
    }

    public NewsRelativeTagFragment(String tagId, String tagName) {
        super();
        this.tagId = tagId;
        this.tagName = tagName;
        this.showTimestamp = false;
        // The key includes tagName, so each tag keeps its own stored update time.
        updateTimeKey = "newsTagUpdataTime_NewsRelativeTagFragment" + tagName;
    }

    @Override
    public final void handleResult(ResponseMessage<?> msg) {
        super.handleResult(msg);
    }

    /**
     * 请求相关标签的资讯数据
     */
    @Override
    public final void requestData(boolean force) {
        if (shouldUpdate() || force) {
            // 标签id或名称不为空时才发起请求
            if (!TextUtils.isEmpty(tagId) || !TextUtils.isEmpty(tagName)) {
                RelativeTagNewsRequest request = new RelativeTagNewsRequest();
                request.pageNo = 0;
                request.setPriority(null == newsList ? 0 : newsList.size());
                request.loadMore = force;
                request.putParam("tagid", tagId);
                addTask(request);
            }
        }
    }

    /**
     * 永远返回空
     */
    @Override
    public final String[] getLogParams() {
        return null;
    }

    /**
     * 返回永远为False
     */
    @Override
    public final boolean needsReload() {
        return false;
    }

    @Override
    public final void loadMore() {
        RelativeTagNewsRequest request = new RelativeTagNewsRequest();
        request.pageNo = 1;
        request.putParam("tagid", tagId);
        request.putParam("type", "lt");
        request.setPriority(newsList.size());

        // With an empty list, the current time is sent as createtime.
        if (newsList.size() > 0) {
            request.putParam("createtime", newsList.get(newsList.size() - 1).getDatetime());
        } else {
            request.putParam("createtime", DateUtils.getTimeMillis());
        }

        addTask(request);
    }

}
