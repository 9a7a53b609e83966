/*
 * Click handler bound to a live row's comment icon. At click time it reads the adapter's listener
 * and, if one is set, passes its LiveInfo to onCommentClick.
 */
package com.baidu.fb.news.adapter;

import android.view.View;

import dalberen.pb.LiveInfo;

final class ShareClickListener implements View.OnClickListener {

    private NewsLiveAdapter adapter;

    private LiveInfo info;

    ShareClickListener(NewsLiveAdapter adapter, LiveInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {

        if (adapter.listener != null) {
            adapter.listener.onCommentClick(info);
        }
    }
}
