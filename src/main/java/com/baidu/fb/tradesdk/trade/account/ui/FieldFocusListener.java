/*
 * Focus handler for the password field. It shows the password delete button only while the field
 * has focus and holds text, and otherwise removes it with GONE.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.text.TextUtils;
import android.view.View;

final class FieldFocusListener implements View.OnFocusChangeListener {
    private AccountDialogFragment fragment;

    FieldFocusListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.fragment.pwdDeleteView.setVisibility(!TextUtils.isEmpty(this.fragment.pwdEdit.getText()) && hasFocus ? View.VISIBLE : View.GONE);
    }
}
