/*
 * Receives update errors from news list pages and shows the message as a fading subtitle on the
 * owning fragment's action bar.
 */
package com.baidu.fb.news.fragment;

import android.text.TextUtils;

/**
 * 说明 Title更新回调
 */
final class NewsFragmentTitleListener implements NewsListFragment.OnUpdateListener {

    private NewsFragment fragment;

    NewsFragmentTitleListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateError(String msg, String tag) {
        // Shown when the tag is empty, no current page can be found, or the tag matches the
        // current page; an error tagged with another page is ignored.
        if (TextUtils.isEmpty(tag) || fragment.adapter == null || fragment.adapter.getCurrentFragment() == null
                || tag.equals(fragment.adapter.getCurrentFragment().getTagName())) {
            fragment.actionBar.fadeOutSubTitle(msg);
        }
    }
}
