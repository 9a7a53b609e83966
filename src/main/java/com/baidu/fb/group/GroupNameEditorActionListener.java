/*
 * Keyboard action handler for the group name field that submits when the done action fires.
 */
package com.baidu.fb.group;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class GroupNameEditorActionListener implements TextView.OnEditorActionListener {
    private GroupNameFragment fragment;

    GroupNameEditorActionListener(GroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submit();
            handled = true;
        }
        // Returning false for any other action leaves it to the system's default handling.
        return handled;
    }
}
