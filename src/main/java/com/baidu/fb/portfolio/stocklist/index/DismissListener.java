/*
 * When the index popup closes, this removes the popup's message listeners registered under its
 * unique id, then tells the change listener, if one is set, that the popup was dismissed.
 */
package com.baidu.fb.portfolio.stocklist.index;

import android.widget.PopupWindow;

import com.baidu.fb.adp.framework.manager.TaskManager2;

final class DismissListener implements PopupWindow.OnDismissListener {

    private StockIndexPopup popup;

    DismissListener(StockIndexPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        TaskManager2.getInstance().removeListeners(popup.uniqueId);
        if (popup.changeListener != null) {
            popup.changeListener.onDismissed();
        }
    }

}
