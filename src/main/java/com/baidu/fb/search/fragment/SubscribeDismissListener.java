/*
 * Dialog dismiss listener that re-enables the NewsSubscribeSearchFragment's clear-history view on
 * any dismissal, whether from a button or by other means.
 */
package com.baidu.fb.search.fragment;

import android.content.DialogInterface;

/**
 * dismiss dialog listener
 * 
 */
final class SubscribeDismissListener implements DialogInterface.OnDismissListener {
    private NewsSubscribeSearchFragment fragment;

    SubscribeDismissListener(final NewsSubscribeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        fragment.clearHistoryView.setEnabled(true);
    }
}
