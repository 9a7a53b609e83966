/*
 * Dismisses the drop-down popup when its close image is tapped; DropDownPopup attaches this
 * listener in its constructor.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

/**
 * 弹窗按钮退出.
 */
final class PopupCloseListener implements View.OnClickListener {

    private DropDownPopup popup;

    PopupCloseListener(DropDownPopup popup) {
        this.popup = popup;
    }

    /**
     * 监听关闭按钮点击.
     */
    @Override
    public final void onClick(View view) {
        popup.dismiss();
    }
}
