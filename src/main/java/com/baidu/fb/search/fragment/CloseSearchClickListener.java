/*
 * Click handler that closes the search screen: it hides the soft keyboard attached to the
 * fragment's search box input first, then finishes the hosting activity.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.util.UiUtil;

/**
 * 关闭搜索页面
 * 
 */
final class CloseSearchClickListener implements View.OnClickListener {
    private BaseSearchFragment fragment;

    CloseSearchClickListener(final BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        UiUtil.hideKeyboardView(this.fragment.getActivity(), fragment.searchBox.getSearchBoxInputView());
        this.fragment.getActivity().finish();
    }
}
