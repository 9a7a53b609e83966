/*
 * Runnable that DrawTool posts one second after a line is picked in Remove mode; run calls
 * onChange on a ChangeCallback.
 */
package com.baidu.fb.portfolio.graphics.view.helper;

import com.baidu.fb.portfolio.graphics.view.TrendChartView;

final class RemoveDelayTask implements Runnable {
    @Override
    public final void run() {
        ((TrendChartView.ChangeCallback) null).onChange();
    }
}
