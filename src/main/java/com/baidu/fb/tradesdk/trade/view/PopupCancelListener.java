/*
 * Handles the popup's cancel button: it hides the popup, then passes the same click on to the
 * listener set through setCancelClickListener.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

/**
 * 搜索弹出框取消按钮点击
 */
final class PopupCancelListener implements View.OnClickListener {

    private StockSearchPopup popup;

    PopupCancelListener(StockSearchPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.hide();
        popup.cancelClickListener.onClick(v);
    }

}
