/*
 * Row tap handler for BottomListPopup. It sends the position fixed when the row was bound to the
 * popup's select listener, if there is one, then dismisses the popup.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.view.View;

final class PopupItemClickListener implements View.OnClickListener {
    private BottomListPopup popup;
    private int position;

    PopupItemClickListener(BottomListPopup popup, int position) {
        this.popup = popup;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onItemSelect(position);
        }

        popup.dismiss();
    }

}
