/*
 * Opens the source of a sent message through AdvertisementUtil, using the item's source title,
 * type and id. Items built without a source pass a null title and id and type 0.
 */
package com.baidu.fb.message.center;

import android.view.View;

import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.msgcenter.MsgItem;

/**
 * 新闻源的点击事件监听
 */
final class SourceClickListener implements View.OnClickListener {
    private MySendingMsgFragment.SendingMsgAdapter holder;
    private MsgItem item;

    SourceClickListener(MySendingMsgFragment.SendingMsgAdapter holder, MsgItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AdvertisementUtil.openAdvertisement(holder.fragment.getActivity(), item.sourceTitle, item.sourceType,
                item.sourceId);
    }
}
