/*
 * Network listener for the remark screen. On connect it sets saveRequested and asks the activity
 * for the remark status; on disconnect it only clears the flag.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import com.baidu.fb.receiver.NetworkChangeObserver;

final class StockDetailsRemarkNetworkListener implements
        NetworkChangeObserver.Listener {
    private StockDetailsRemarkActivity activity;

    StockDetailsRemarkNetworkListener(
            StockDetailsRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        activity.saveRequested = true;
        activity.requestRemarkStatus();
    }

    @Override
    public final void onDisconnected() {
        activity.saveRequested = false;
    }

}
