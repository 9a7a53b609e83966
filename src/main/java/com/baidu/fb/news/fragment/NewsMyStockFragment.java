/*
 * Lists news for the user's watched stocks, sending the joined stock names from LoginHelper as the
 * stock_names body parameter. lastStockNames remembers the names used by the last request. When
 * the current names differ, needsReload reports it and requestData clears the list before asking
 * again. loadMore asks for items older than the last listed one by sending its datetime as
 * createtime with type lt.
 */
package com.baidu.fb.news.fragment;

import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.news.request.MyStockNewsRequest;

/**
 * 我的自选股新闻列表实现
 */
public class NewsMyStockFragment extends NewsListFragment {

    /**
     * 最新的一次股票列表
     */
    private String lastStockNames;

    /**
     * 默认构造函数
     */
    public NewsMyStockFragment() {
        super();
    }

    /**
     * 构造函数，新建自选股新闻列表
     * 
     * @param tagName 我的自选股名称
     */
    public NewsMyStockFragment(String tagName) {
        super();
        this.tagName = tagName;
        // Uses a fixed update-time key, so every instance of this page shares one stored update
        // time.
        this.showTimestamp = false;
        updateTimeKey = "newsTagUpdataTime_NewsMyStockFragment";
    }

    /**
     * 请求最新的自选股资讯列表
     * 
     * @param force 是否强制更新
     */
    @Override
    public final void requestData(boolean force) {
        if (shouldUpdate() || force) {
            // 如果与之前的股票列表不同
            if (lastStockNames != null && !lastStockNames.equals(LoginHelper.getStockNamesJoined())) {
                if (null != newsList) {
                    newsList.clear();
                    loadingView.setDisabled(false);
                    loadingView.showLoading();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // 更新最新股票列表
            lastStockNames = LoginHelper.getStockNamesJoined();
            // With no stocks, no request is sent, so the empty message is shown and the pull
            // indicator is stopped here; no reply will arrive to do it.
            if (TextUtils.isEmpty(lastStockNames)) {
                loadingView.setDisabled(false);
                loadingView.showEmptyMessage(FbApplication.getInstance().getString(R.string.news_msg_no_stock));
                refreshListView.onPullDownRefreshComplete();
            } else {
                // 调用接口加载自选股列表
                MyStockNewsRequest request = new MyStockNewsRequest();
                request.loadMore = force;
                request.pageNo = 0;
                request.setPriority(null == newsList ? 0 : newsList.size());
                request.putBodyParam("stock_names", lastStockNames);
                addTask(request);
                // Jumps back to the top for the refreshed page.
                if(null != listView) {
                    listView.setSelection(0);
                }
            }
        }
    }

    /**
     * 用户点击我的自选股列表时需要收集的日志信息
     */
    @Override
    public final String[] getLogParams() {
        return new String[] { "A_News_MyStock_item", "A_News_MyStock_item" };
    }

    /**
     * 判断是否需要重新加载自选股列表
     */
    @Override
    public final boolean needsReload() {
        boolean reload = false;
        // 如果与之前的股票列表不同，需要重新获取我的自选列表
        if (lastStockNames != null && !lastStockNames.equals(LoginHelper.getStockNamesJoined())) {
            reload = true;
        }
        return reload;
    }

    @Override
    public final void loadMore() {
        MyStockNewsRequest request = new MyStockNewsRequest();
        request.pageNo = 1;
        request.putBodyParam("stock_names", LoginHelper.getStockNamesJoined());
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
