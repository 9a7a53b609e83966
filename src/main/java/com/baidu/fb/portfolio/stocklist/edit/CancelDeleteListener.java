/*
 * Cancel button of the delete confirmation: it only dismisses the activity's shared dialog,
 * reached through the delete listener, and leaves every check mark as it was.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.view.View;

/**
 * 取消删除的监听类（返回按钮）
 * 
 */
final class CancelDeleteListener implements View.OnClickListener {
    private DeleteClickListener deleteListener;

    CancelDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public final void onClick(View v) {
        deleteListener.activity.dialog.dismiss();
    }

}
