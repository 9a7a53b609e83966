/*
 * Handles the dial button of the fragment's dialog: it closes the dialog, then starts an
 * ACTION_CALL intent for the tel: URI built from the stored number.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.fb.adp.lib.util.LogUtils;

final class MoreCallClickListener implements View.OnClickListener {

    private MoreFragment fragment;

    private String phoneNumber;

    MoreCallClickListener(MoreFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is closed first, so it is gone whether or not the call can start.
        fragment.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the intent, the failure is only logged.
            LogUtils.logException(e);
        }
    }
}
