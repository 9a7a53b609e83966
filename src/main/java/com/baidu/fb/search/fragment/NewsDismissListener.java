/*
 * Dialog dismiss listener that re-enables the NewsSearchFragment's clear-history view on any
 * dismissal, whichever button or action closed the dialog.
 */
package com.baidu.fb.search.fragment;

import android.content.DialogInterface;

/**
 * dismiss dialog listener
 * 
 */
final class NewsDismissListener implements DialogInterface.OnDismissListener {
    private NewsSearchFragment fragment;

    NewsDismissListener(final NewsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        fragment.clearHistoryView.setEnabled(true);
    }
}
