/*
 * Drives the list's pull gestures: pull-down reloads from the first page, and pull-up asks for the
 * next page using the last shown page as a cursor. Both choose the request type from the current
 * login state.
 */
package com.baidu.fb.personal.activity;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.PinnedHeaderListView;
import com.baidu.fb.personal.Chapter;
import com.baidu.fb.personal.Page;
import com.baidu.fb.personal.request.CollectionListRequest;
import com.baidu.fb.personal.request.PersonalListRequest;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 下拉更新/上拉加载数据处理上拉下拉监听器接口{@link com.baidu.fb.common.widget.refreshbase.OnRefreshListener}实现类
 */
final class RefreshListener implements com.baidu.fb.common.widget.refreshbase.OnRefreshListener<PinnedHeaderListView> {

    private CollectionActivity act;

    RefreshListener(CollectionActivity act) {
        this.act = act;
    }

    @Override
    public final void onPullDownToRefresh() {
        act.requestData(SapiAccountManager.getInstance().isLogin());
    }

    @Override
    public final void onPullUpToRefresh() {
        if (act.pullListView != null) {
            // The last-updated label is blanked during a pull-up load.
            act.pullListView.setLastUpdatedLabel("");
        }
        boolean login = SapiAccountManager.getInstance().isLogin();
        // Set before the request so handleResult merges the reply into the existing chapters.
        act.isLoadingMore = true;
        // 获取请求参数:当前最后一个section，最后一个section的最后一项
        if(act.sections != null && act.sections.size() > 0) {
            // The size field of the last page in the last chapter is the start value for the next
            // page; with no chapters or an empty last chapter, nothing is requested.
            Chapter group = act.sections.get(act.sections.size() - 1);
            if(group.pages != null) {
                int itemCount = group.pages.size();
                if(itemCount > 0) {
                    Page item = group.pages.get(itemCount - 1);
                    if(login)  /** 登录态 */ {
                        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true);
                        act.addTask(new CollectionListRequest(item.size));
                    } else /** 非登录态 */{
                        act.addTask(new PersonalListRequest(item.size, false));
                    }
                }
            }
        }
    }
}
