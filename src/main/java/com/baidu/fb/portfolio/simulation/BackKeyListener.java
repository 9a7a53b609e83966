/*
 * Lets an AnimatedPopupWindow close on the back key. While it is showing, the key is consumed by
 * dismissing it, and otherwise false passes the key on to other handlers.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

    private AnimatedPopupWindow popup;

    BackKeyListener(AnimatedPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && popup.isShowing()) {
            popup.dismiss();
            return true;
        }
        return false;
    }

}
