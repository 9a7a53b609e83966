/*
 * Focus handler for the account-ID field. It shows the ID delete button only in the NORMAL dialog
 * style, and only while the field is focused and not empty.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.text.TextUtils;
import android.view.View;

final class FocusDeleteVisibilityListener implements View.OnFocusChangeListener {
    private AccountDialogFragment fragment;

    FocusDeleteVisibilityListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean normalStyle = this.fragment.style == AccountDialogFragment.Style.NORMAL;
        boolean notEmpty = !TextUtils.isEmpty(this.fragment.accountIdEdit.getText());
        int visibility;
        // Example: in any style other than NORMAL the button stays GONE, even when the field has
        // focus and text.
        if (normalStyle && notEmpty && hasFocus) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.fragment.idDeleteView.setVisibility(visibility);
    }
}
