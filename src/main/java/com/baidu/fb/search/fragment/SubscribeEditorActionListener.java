/*
 * Keyboard search action handler for NewsSubscribeSearchFragment: after the tap is logged, a
 * non-empty query with the network up is wrapped in a NEWS_ORDER SuggestionItem and passed to the
 * static openTag, while a down network only shows an error. The action is consumed only for a
 * non-empty query, whatever the network state.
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

/**
 * 键盘回车键监听
 * 
 */
final class SubscribeEditorActionListener implements TextView.OnEditorActionListener {
    private NewsSubscribeSearchFragment fragment;

    SubscribeEditorActionListener(final NewsSubscribeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), "A_News_Sub_searchBtn", "A_News_Sub_searchBtn");
            if (!TextUtils.isEmpty(fragment.searchBox.getQueryWord())) {
                if (NetUtil.isNetOk()) {

                    // The uid is left empty and only text1 carries the query; unlike
                    // NewsSearchEditorActionListener, nothing is queued and the screen is not
                    // finished here.
                    SuggestionItem item = new SuggestionItem();
                    item.setUid("");
                    item.setText1(fragment.searchBox.getQueryWord());
                    item.setSuggestionType(SuggestionType.NEWS_ORDER);
                    NewsSubscribeSearchFragment.openTag(fragment, item);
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
