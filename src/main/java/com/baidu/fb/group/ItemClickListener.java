package com.baidu.fb.group;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click handler for GroupPopupMenu. It closes the menu first, then passes the clicked
 * position to the menu's listener, if one is set.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private GroupPopupMenu owner;

    ItemClickListener(final GroupPopupMenu menu) {
        this.owner = menu;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        owner.dismiss();
        if (owner.listener != null) {
            owner.listener.onItemSelected(position);
        }
    }
}
