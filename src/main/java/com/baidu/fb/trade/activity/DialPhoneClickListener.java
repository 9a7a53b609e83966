package com.baidu.fb.trade.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * The click listener for dial phone.
 */
final class DialPhoneClickListener implements View.OnClickListener {
    /**
     * The more fragment.
     */
    private MoreFragment fragment;

    /**
     * The phone number.
     */
    private String phoneNumber;

    /**
     * @param fragment the more fragment
     * @param phoneNumber the phone number
     */
    DialPhoneClickListener(MoreFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before dialing, so it never stays open behind the call screen.
        fragment.phoneDialog.dismiss();
        // ACTION_CALL dials at once rather than opening the dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.logException(e);
        }
    }
}
