/*
 * Closes the share menu's popup when the attached view is clicked, and does nothing if the popup
 * is null or already hidden.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.view.View;

/**
 * 菜单取消监听
 */
final class MenuDismissListener implements View.OnClickListener {
    /**
     * 菜单
     */
    private SharePopupMenu menu;

    /**
     * 构造方法
     *
     * @param menu 菜单
     */
    MenuDismissListener(final SharePopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(final View view) {
        // Unlike SharePopupMenu.dismiss, this keeps the popupWindow reference, so the next show
        // reuses the same window.
        if (menu.popupWindow != null && menu.popupWindow.isShowing()) {
            menu.popupWindow.dismiss();
        }
    }
}
