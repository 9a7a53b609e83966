/*
 * Forwards a click on the group header's right-hand text to the adapter listener's onEdit, if a
 * listener is set.
 */
package com.baidu.fb.portfolio.simulation.fragment.adapter;

import android.view.View;

final class EditClickListener implements View.OnClickListener {

    private WinLossSettingAdapter owner;

    EditClickListener(WinLossSettingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onEdit();
        }

    }
}
