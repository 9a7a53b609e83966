/*
 * Closes the popup on any click; AnimatedPopupWindow sets it on its whole content view, so a tap
 * anywhere there closes it.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {

    private AnimatedPopupWindow popup;

    PopupDismissClickListener(AnimatedPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }

}
