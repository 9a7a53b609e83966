/*
 * Runnable that moves the panel's index list selection to the position its indexes report for the
 * K index type currently held by CommonEnv.
 */
package com.baidu.fb.portfolio.graphics.view;

import com.baidu.fb.common.CommonEnv;

final class PanelSelectionTask implements Runnable {
    private CandleRightPanel panel;

    PanelSelectionTask(CandleRightPanel p) {
        this.panel = p;
    }

    @Override
    public final void run() {
        panel.indexList.setSelection(panel.indexes
                .indexOfType(CommonEnv.getKIndexType()));
    }
}
