/*
 * Turns layout resize events into handler messages with what 1, so the hint update runs through
 * the remark activity's handler.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.os.Message;

import com.baidu.fb.comment.emoji.ResizeLayout;

final class StockDetailsRemarkResizeListener implements ResizeLayout.OnResizeListener {
    private StockDetailsRemarkActivity activity;

    StockDetailsRemarkResizeListener(StockDetailsRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResize(int w, int h) {

        // A width less than the height gives type 2, for example 720 by 1280; equal or wider sizes
        // give 1, which hides the hint.
        int type = w < h ? 2 : 1;
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = type;
        activity.handler.sendMessage(msg);
    }

}
