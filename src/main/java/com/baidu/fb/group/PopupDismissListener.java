/*
 * Window dismiss hook that routes through GroupPopupMenu.dismiss, so the menu's listener hears
 * about closes the window performs by itself.
 */
package com.baidu.fb.group;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private GroupPopupMenu popup;

    PopupDismissListener(GroupPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        popup.dismiss();
    }
}
