/*
 * Click listener that closes a two-button dialog and then ends the stock comparison through the
 * given fragment's finishContrast.
 */
package com.baidu.fb.contrast.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 取消弹框并结束对比的点击事件。
 *
 */
final class DismissDialogRefreshClickListener implements View.OnClickListener {
    private ContrastStockItemFragment itemFragment;
    private TwoButtonDialog dialog;

    /**
     * 监听的构造函数。
     *
     * @param contrastStockItemFragment 相应的Fragment
     * @param twoButtonDialog           弹框
     */
    DismissDialogRefreshClickListener(ContrastStockItemFragment contrastStockItemFragment,
                                      TwoButtonDialog twoButtonDialog) {
        itemFragment = contrastStockItemFragment;
        dialog = twoButtonDialog;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed first so it is already gone before finishContrast runs. It is
        // not left showing over whatever the fragment does when the comparison ends.
        dialog.dismiss();
        itemFragment.finishContrast();
    }
}
