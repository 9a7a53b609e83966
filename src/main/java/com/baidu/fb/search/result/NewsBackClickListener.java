/*
 * Closes the whole hosting activity when the news result page's back image is tapped, instead of
 * popping a fragment.
 */
package com.baidu.fb.search.result;

import android.view.View;

/**
 * Result Fragment的后退监听
 */
final class NewsBackClickListener implements View.OnClickListener {

    private NewsSearchResultFragment fragment;

    NewsBackClickListener(NewsSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
