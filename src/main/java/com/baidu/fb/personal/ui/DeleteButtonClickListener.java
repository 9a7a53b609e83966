/*
 * Click handler set on the select-all check box itself; the box has already toggled when this
 * runs, so it only forwards the current checked state to the listener, if any.
 */
package com.baidu.fb.personal.ui;

import android.view.View;

final class DeleteButtonClickListener implements View.OnClickListener {
    private DeleteBar bar;

    DeleteButtonClickListener(DeleteBar deleteBar) {
        bar = deleteBar;
    }

    @Override
    public final void onClick(View view) {
        if (bar.selectedAllListener != null) {
            if (bar.selectAllCheckBox.isChecked()) {
                bar.selectedAllListener.onSelectAll();
            } else {
                bar.selectedAllListener.onDeselectAll();
            }
        }
    }
}
