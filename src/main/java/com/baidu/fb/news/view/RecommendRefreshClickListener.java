/*
 * Relays a tap on the refresh hint to the header's refresh listener, and does nothing when none is
 * set.
 */
package com.baidu.fb.news.view;

import android.view.View;

final class RecommendRefreshClickListener implements View.OnClickListener {
    private RecommendHeaderView owner;

    RecommendRefreshClickListener(RecommendHeaderView headerView){
        this.owner = headerView;
    }

    @Override
    public final void onClick(View v) {
        if (owner.refreshListener != null) {
            owner.refreshListener.onRefresh();
        }
    }
}
