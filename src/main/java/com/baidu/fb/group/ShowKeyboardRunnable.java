/*
 * Focuses the group name field and asks the input method manager to show the soft keyboard for it.
 * It does nothing when the field is null or the fragment has no activity, so running after the
 * fragment detaches is harmless.
 */
package com.baidu.fb.group;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    private GroupNameFragment fragment;

    ShowKeyboardRunnable(GroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.nameEdit != null && fragment.getActivity() != null) {
            fragment.nameEdit.requestFocus();
            InputMethodManager mgr = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(fragment.nameEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
