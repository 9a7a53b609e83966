/*
 * Cancel button handler for the delete confirmation dialog; it only closes the fragment's dialog
 * and leaves every checked group as it was.
 */
package com.baidu.fb.group;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {

    private DeleteGroupClickListener parent;

    DeleteCancelListener(DeleteGroupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.fragment.loadingDialog.dismiss();
    }
}
