package com.baidu.fb.trade.activity;

import android.view.View;

/**
 * The click listener for dismiss phone dialog.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    /**
     * The more fragment.
     */
    private MoreFragment fragment;

    /**
     * @param fragment the more fragment
     */
    DismissDialogClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Closes the phone dialog without dialing; the tapped view is ignored.
        fragment.phoneDialog.dismiss();
    }
}
