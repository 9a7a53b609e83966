/*
 * Back key handler for the popup content. It closes a showing menu and consumes the key; other
 * keys, or back when no window is visible, fall through unhandled.
 */
package com.baidu.fb.group;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {
    private GroupPopupMenu popup;

    PopupKeyListener(GroupPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (popup.popup != null && popup.popup.isShowing()) {
                popup.dismiss();
                handled = true;
            }
        }
        return handled;
    }
}
