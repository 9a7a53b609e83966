/*
 * Opens the commented source when a row's source label is tapped. It passes the bound item's
 * source title, type and id to AdvertisementUtil.openAdvertisement; the item is captured when the
 * row is bound.
 */
package com.baidu.fb.personal.history;

import android.view.View;

import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.msgcenter.MsgItem;

final class QuoteClickListener implements View.OnClickListener {

    private CommentHistoryAdapter adapter;
    private MsgItem item;

    QuoteClickListener(CommentHistoryAdapter adapter, MsgItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AdvertisementUtil.openAdvertisement(adapter.context,
                item.sourceTitle, item.sourceType, item.sourceId);
    }

}
