/*
 * Handles the keyboard search action in NewsOrderSearchFragment: it logs the tap, and for a
 * non-empty query opens NewsTagActivity with an empty first argument and the query, or shows a
 * network error when the network is down. Only a non-empty query counts as handled, so an empty
 * query or any other action returns false.
 */
package com.baidu.fb.search.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.news.activity.NewsTagActivity;

/**
 * 键盘回车键监听
 * 
 */
final class NewsOrderEditorActionListener implements TextView.OnEditorActionListener {
    private NewsOrderSearchFragment fragment;

    NewsOrderEditorActionListener(final NewsOrderSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_News_Sub_searchBtn", "A_News_Sub_searchBtn");
            if (!TextUtils.isEmpty(fragment.searchBox.getQueryWord())) {
                if (NetUtil.isNetOk()) {
                    NewsTagActivity.start(fragment.getActivity(), "", fragment.searchBox.getQueryWord());
                }
                else {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
                // Set after both network branches, so a non-empty query is consumed even when only
                // the error was shown.
                result = true;
            }
        }
        return result;
    }
}
