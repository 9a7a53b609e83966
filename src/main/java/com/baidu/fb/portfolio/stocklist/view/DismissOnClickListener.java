/*
 * Closes the owner's popup on a click if it is showing. GroupPopupWindow sets it on both the
 * background view and the cancel text.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {

    private GroupPopupWindow owner;

    DismissOnClickListener(GroupPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
    }
}
