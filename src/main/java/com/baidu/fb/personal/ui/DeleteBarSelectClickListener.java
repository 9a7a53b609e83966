/*
 * Click handler for the bar's check area: toggles the select-all box itself, then tells the
 * listener, if one is set, whether everything is now selected or deselected.
 */
package com.baidu.fb.personal.ui;

import android.view.View;

final class DeleteBarSelectClickListener implements View.OnClickListener {
    private DeleteBar bar;

    DeleteBarSelectClickListener(DeleteBar deleteBar) {
        bar = deleteBar;
    }

    @Override
    public final void onClick(View view) {
        // The toggle happens before the listener call so the callback sees the new state.
        bar.selectAllCheckBox.setChecked(!bar.selectAllCheckBox.isChecked());
        if (bar.selectedAllListener != null) {
            if (bar.selectAllCheckBox.isChecked()) {
                bar.selectedAllListener.onSelectAll();
            } else {
                bar.selectedAllListener.onDeselectAll();
            }
        }
    }
}
