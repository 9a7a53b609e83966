/*
 * ActionMode callback that blocks text-selection menus. onCreateActionMode returns false, which
 * makes the framework cancel the mode before it shows, and the other callbacks take no action.
 */
package com.baidu.fb.trade_util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class NoActionModeCallback implements ActionMode.Callback {
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
