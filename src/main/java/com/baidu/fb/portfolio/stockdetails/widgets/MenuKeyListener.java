/*
 * Lets the back key close the share menu's popup and clear the menu's reference to it, so the next
 * show builds a new window.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.view.KeyEvent;
import android.view.View;

/**
 * 菜单Key监听器
 */
final class MenuKeyListener implements View.OnKeyListener {
    /**
     * 菜单
     */
    private SharePopupMenu menu;

    /**
     * 构造函数
     *
     * @param menu 菜单
     */
    MenuKeyListener(final SharePopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        boolean consumed = false;
        // Only the back key counts, and only while the popup is showing; returning true then stops
        // further handling of that key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && menu.popupWindow != null && menu.popupWindow.isShowing()) {
            menu.popupWindow.dismiss();
            menu.popupWindow = null;
            consumed = true;
        }
        return consumed;
    }
}
