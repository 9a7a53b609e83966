/*
 * Click handler on the agreement screen that asks the fragment's login activity to pop the current
 * fragment.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class AgreementBackClickListener implements View.OnClickListener {
    private AgreementFragment fragment;

    AgreementBackClickListener(AgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loginActivity.popFragment();
    }
}
