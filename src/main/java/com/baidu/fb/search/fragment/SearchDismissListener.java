/*
 * Re-enables the owning search fragment's clear-history view whenever the dialog this listener is
 * attached to is dismissed, whether by confirming, cancelling or any other route.
 */
package com.baidu.fb.search.fragment;

import android.content.DialogInterface;

/**
 * Search Fragment的清除历史对话框dismissListener
 */
final class SearchDismissListener implements DialogInterface.OnDismissListener {

    private StockSearchFragment fragment;

    SearchDismissListener(StockSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.clearHistoryView.setEnabled(true);
    }
}
