/*
 * A click on the detail list's blank area checks the buy/sell tab, which then fires the panel's
 * DealsTabChangeListener to swap the views.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.View;

import com.baidu.fb.R;

final class SpecBlankClickListener implements View.OnClickListener {

    private DealsTabChangeListener tabListener;

    SpecBlankClickListener(DealsTabChangeListener listener) {
        this.tabListener = listener;
    }

    @Override
    public void onClick(View v) {
        this.tabListener.panel.dealsTabs.check(R.id.TabBuySell);
    }
}
