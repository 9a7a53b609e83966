/*
 * Pops the top entry off the fragment back stack when clicked, which returns from
 * CreditTermsFragment to the screen beneath it.
 */
package com.baidu.fb.setting;

import android.view.View;

final class CreditTermsPopBackListener implements View.OnClickListener {
    private CreditTermsFragment fragment;

    CreditTermsPopBackListener(CreditTermsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
