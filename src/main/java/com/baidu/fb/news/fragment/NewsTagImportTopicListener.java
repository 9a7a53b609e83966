/*
 * Handles taps on the hot-topic header of the headlines page. Type 1 opens the full topic list as
 * a web page, and type 2 opens the comment screen of the fragment's current hot topic. Both first
 * check the network and show a toast when it is down, and each logs its own tap event only after
 * launching. Other types do nothing.
 */
package com.baidu.fb.news.fragment;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.news.view.HotTopicHeaderView;
import com.baidu.fb.webview.page.WebActivity;

/**
 * 说明 话题头部点击事件
 */
final class NewsTagImportTopicListener implements HotTopicHeaderView.OnHotTopicHeadClickListener {
    private NewsTagImportFragment fragment;

    NewsTagImportTopicListener(NewsTagImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeadClick(int type) {
        if (type == 1) {
            boolean result = NetUtil.isNetOk();
            if (!result) {
                ToastUtil.showToast(R.string.comment_list_no_network_text);
                return;
            }
            String urlBase = "http://stocks.example/client/topic/?skin=%s";
            // In night mode the skin parameter is "black"; otherwise it is empty, so the URL ends
            // in "skin=" with no value.
            String skin = CommonEnv.getNightMode() ? "black" : "";
            String url = String.format(urlBase, skin);
            WebActivity.launchPageFull(fragment.getActivity(), WebActivity.From.HOT_TOPIC, url,
                    fragment.getString(R.string.news_hot_topic_list_title), "ba", null, null, null, true,
                    true, true);
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_News_AllTopic", "A_News_AllTopic");
        } else if (type == 2) {
            boolean result = NetUtil.isNetOk();
            if (!result) {
                ToastUtil.showToast(R.string.comment_list_no_network_text);
                return;
            }
            // Without a loaded hot topic or its id there is nothing to open, so the tap is dropped
            // without a message, after the network check has passed.
            if (fragment.hotTopic == null || fragment.hotTopic.topicId == null) {
                return;
            }
            LoginHelper.startComment(fragment.getActivity(), String.valueOf(fragment.hotTopic.topicId), 13, 1005,
                    FbApplication.getInstance().getString(R.string.news_hottopic_detail), null);
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Today_Topics_Record", "A_Today_Topics_Record");
        }
    }
}
