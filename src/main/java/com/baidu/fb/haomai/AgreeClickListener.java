/*
 * Marks the owning AgreementFragment as agreed and reports true to its listener, if the host
 * activity attached one.
 */
package com.baidu.fb.haomai;

import android.view.View;

final class AgreeClickListener implements View.OnClickListener {
    private AgreementFragment fragment;

    AgreeClickListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.agreed = true;
        if (fragment.listener != null) {
            fragment.listener.onAgreementChanged(fragment.agreed);
        }
    }
}
