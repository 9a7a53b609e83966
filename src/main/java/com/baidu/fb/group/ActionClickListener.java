/*
 * Closes the owning GroupPopupMenu whenever the view this listener is attached to is clicked.
 */
package com.baidu.fb.group;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private GroupPopupMenu owner;

    ActionClickListener(final GroupPopupMenu menu) {
        this.owner = menu;
    }

    @Override
    public final void onClick(final View v) {
        owner.dismiss();
    }
}
