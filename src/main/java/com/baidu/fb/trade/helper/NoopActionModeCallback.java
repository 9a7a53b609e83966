/*
 * Action-mode callback that vetoes the mode: because onCreateActionMode returns false, Android
 * cancels the mode and no selection menu is shown.
 */
package com.baidu.fb.trade.helper;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class NoopActionModeCallback implements ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Reports every click as handled, so no item falls through to default handling.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Do nothing
    }
}
