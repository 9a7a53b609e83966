/*
 * Close button handler for NewsSubscribeSearchFragment: it hides the keyboard through the fragment
 * first, then finishes the hosting activity.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

/**
 * 关闭页面点击监听
 * 
 */
final class SubscribeCloseClickListener implements View.OnClickListener {
    private NewsSubscribeSearchFragment fragment;

    SubscribeCloseClickListener(final NewsSubscribeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.hideKeyboard();
        fragment.getActivity().finish();
    }
}
