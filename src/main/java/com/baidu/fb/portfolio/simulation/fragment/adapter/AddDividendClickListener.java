/*
 * Forwards a click on the add-dividend row to the owning adapter's action listener, and does
 * nothing while no listener is set.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.view.View;

final class AddDividendClickListener implements View.OnClickListener {

    private WinLossSettingAdapter owner;

    AddDividendClickListener(WinLossSettingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onAddDividend();
        }
    }
}
