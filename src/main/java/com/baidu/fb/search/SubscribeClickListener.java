/*
 * Toggles a news-tag subscription from a row's checkbox, using the clicked view's SuggestionItem
 * tag to identify the tag by uid and name. An existing subscription is removed and the box
 * unchecked. Otherwise, unless the subscribe-limit dialog is shown, the tag is pinned, the box
 * checked, the adapter's listener notified with action 1 and a success event logged.
 */
package com.baidu.fb.search;

import android.view.View;
import android.widget.ImageView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.NewsRelatedLinks;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.search.request.NewsSearchRequest;

final class SubscribeClickListener implements View.OnClickListener {

    private SuggestionAdapter adapter;

    SubscribeClickListener(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof SuggestionItem) {
            SuggestionItem item = (SuggestionItem) v.getTag();
            if (NewsSubscribeManager.isSubscribedAny(item.getUid(), item.getText1())) {
                NewsSubscribeManager.unpinSubscribe(new NewsSubscribeData(item.getUid(), item
                        .getText1()));
                SuggestionAdapter.setCheckState((ImageView) v, false);
            } else {
                // When tryShowSubscribeLimitDialog returns true nothing is pinned, and the
                // checkbox keeps its unchecked image.
                if (!NewsRelatedLinks.tryShowSubscribeLimitDialog(adapter.context2)) {
                    NewsSubscribeManager.pinSubscribe(new NewsSubscribeData(item.getUid(), item
                            .getText1()));
                    SuggestionAdapter.setCheckState((ImageView) v, true);
                    adapter.listener.onItemAction(new NewsSearchRequest(adapter.context2, item), 1);
                    LogUtil.recordUserTapEvent(adapter.context2, "A_News_Sub_searchsuc",
                            "A_News_Sub_searchsuc");
                }
            }
        }
    }

}
