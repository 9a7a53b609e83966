/*
 * Handler that shows or hides the remark hint text from resize messages. A message with what 1 and
 * arg1 1 hides the hint; any other arg1 shows it only when the remark is near its maximum length.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class StockDetailsRemarkHandler extends Handler {
    private StockDetailsRemarkActivity activity;

    StockDetailsRemarkHandler(StockDetailsRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int type = msg.arg1;
                // A type other than 1 never hides the hint; if the length check fails, the
                // visibility is left as it was.
                if (type == 1) {
                    activity.hintText.setVisibility(View.GONE);
                } else {
                    boolean nearMaxLength = StockDetailsRemarkActivity.isNearMaxLength(activity);
                    if (nearMaxLength) {
                        activity.hintText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
