/*
 * Reports a declined agreement (false) to the fragment's listener without touching its agreed
 * flag, and does nothing when no listener is attached.
 */
package com.baidu.fb.haomai;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private AgreementFragment fragment;

    BackClickListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onAgreementChanged(false);
        }
    }
}
