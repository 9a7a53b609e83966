/*
 * Confirm button handler for the subscribe clear-history dialog: it calls the static
 * sendHistoryTypeRequest with its fragment, then dismisses the dialog, so the call is made before
 * any dismiss handling runs.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * '确定'点击事件处理
 * 
 */
final class SubscribeConfirmClickListener implements View.OnClickListener {
    private NewsSubscribeSearchFragment fragment;
    private TwoButtonDialog dialog;

    SubscribeConfirmClickListener(final NewsSubscribeSearchFragment fragment, final TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        NewsSubscribeSearchFragment.sendHistoryTypeRequest(fragment);
        dialog.dismiss();
    }
}
