/*
 * Handles the keyboard search action in NewsSearchFragment. After the tap is logged, a non-empty
 * query with the network up is wrapped in a NEWS SuggestionItem, queued as a NewsSearchRequest,
 * shown in SearchResultActivity, and the search screen is finished; with the network down only an
 * error appears. The event is consumed only for a non-empty query, whatever the network state.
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
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.search.result.SearchResultActivity;

/**
 * 键盘回车键监听
 * 
 */
final class NewsSearchEditorActionListener implements TextView.OnEditorActionListener {
    private NewsSearchFragment fragment;

    NewsSearchEditorActionListener(final NewsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_News_Se_searchBtn", "A_News_Se_searchBtn");
            if (!TextUtils.isEmpty(fragment.searchBox.getQueryWord())) {
                if (NetUtil.isNetOk()) {
                    // The typed query fills both uid and text1, so the queued request carries the
                    // word itself rather than an id from a suggestion list.
                    SuggestionItem suggestionItem = new SuggestionItem();
                    suggestionItem.setSuggestionType(SuggestionType.NEWS);
                    suggestionItem.setUid(fragment.searchBox.getQueryWord());
                    suggestionItem.setText1(fragment.searchBox.getQueryWord());
                    fragment.addTask(new NewsSearchRequest(fragment.getActivity(), suggestionItem));
                    SearchResultActivity.start(fragment.getActivity(), fragment.searchBox.getQueryWord(), "",
                            SuggestionType.NEWS);
                    // Finishing after the result screen has been started leaves that screen in
                    // front once the search page is gone.
                    fragment.finishActivity();
                }
                else {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                }
                result = true;
            }
        }
        return result;
    }
}
