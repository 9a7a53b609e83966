/*
 * Click handler for a live row's related tags. It only records a fixed tap event through LogUtil
 * with the adapter's context, and does not use which tag was tapped.
 */
package com.baidu.fb.news.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class TagClickListener implements View.OnClickListener {

    private NewsLiveAdapter adapter;

    TagClickListener(NewsLiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        LogUtil.recordUserTapEvent(adapter.context, "A_News_live_tagclick", "A_News_live_tagclick");
    }
}
