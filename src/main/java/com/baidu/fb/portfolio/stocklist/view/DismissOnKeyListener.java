/*
 * Closes the owner's popup when the back key is pressed.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.view.KeyEvent;
import android.view.View;

final class DismissOnKeyListener implements View.OnKeyListener {

    private GroupPopupWindow owner;

    DismissOnKeyListener(GroupPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the down event and the up event of a back press match. The first dismisses and
        // returns true; the second finds the popup hidden and returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
