/*
 * Builds an announcement request whose endpoint name depends on the request code and whose
 * processing goes to an AnnounceHandler.
 */
package com.baidu.fb.tradesdk.trade.announce.request;

import android.content.Context;

import com.baidu.fb.tradesdk.trade.announce.task.AnnounceHandler;
import com.baidu.fb.tradesdk.trade.common.base.TradeRequest;

public final class AnnounceRequest<T> extends TradeRequest<T> {
    public AnnounceRequest(Context context, int requestCode) {
        super(requestCode);
        // Any code other than these two leaves baseUrl untouched here.
        if (requestCode == 2010119) {
            baseUrl = "GetActBulletin";
        } else if (requestCode == 2010122) {
            baseUrl = "GetAllBulletin";
        }

        this.taskConfig = new AnnounceHandler(context);
    }

}
