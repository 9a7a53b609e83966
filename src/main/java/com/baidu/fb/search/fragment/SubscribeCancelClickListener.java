/*
 * Cancel button handler that dismisses the TwoButtonDialog it was built with and does nothing
 * else.
 */
package com.baidu.fb.search.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * '取消'点击事件处理
 * 
 */
final class SubscribeCancelClickListener implements View.OnClickListener {
    private TwoButtonDialog dialog;

    SubscribeCancelClickListener(final TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
