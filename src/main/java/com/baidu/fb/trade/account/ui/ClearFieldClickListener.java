/*
 * Empties the account field and moves focus back to it, so the user can type a new account name
 * straight away.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

/**
 * 清空文本框按钮点击监听
 */
final class ClearFieldClickListener implements View.OnClickListener {
    /**
     * 对话框实例
     */
    private AccountDialogFragment fragment;

    ClearFieldClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.accountEdit.setText("");
        fragment.accountEdit.requestFocus();
    }
}
