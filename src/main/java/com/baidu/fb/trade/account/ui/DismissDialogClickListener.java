/*
 * Closes the account dialog when the bound view is clicked, calling the fragment's dismiss and
 * changing no other state.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

/**
 * 对话框点击消失事件。
 */
final class DismissDialogClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    DismissDialogClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
