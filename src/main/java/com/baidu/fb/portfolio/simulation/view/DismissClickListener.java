/*
 * Dismisses its BottomListPopup on click; the popup attaches it to its cancel view.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private BottomListPopup popup;

    DismissClickListener(BottomListPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
    }

}
