/*
 * Scrolls the controller's scroll view or list view to the top when the back-to-top button is
 * tapped, unless the controller is disabled.
 */
package com.baidu.fb.back2top;

import android.view.View;

final class BackToTopClickListener implements View.OnClickListener {

    private BackToTopController controller;

    BackToTopClickListener(BackToTopController c) {
        controller = c;
    }

    @Override
    public final void onClick(View v) {
        if (!controller.enabled) {
            return;
        }
        if (controller.scrollView != null) {
            controller.scrollView.fullScroll(View.FOCUS_UP);
        }
        if (controller.listView != null) {
            // A list far down first jumps to row 4, so the smooth scroll to 0 covers at most four
            // rows; for example, first visible 50 jumps to 4.
            if (controller.listView.getRefreshableView().getFirstVisiblePosition() > 4) {
                controller.listView.getRefreshableView().setSelection(4);
            }
            controller.listView.getRefreshableView().smoothScrollToPosition(0);
        }
    }
}
