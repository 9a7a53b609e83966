/*
 * Checks the group name on every edit and passes the validator's error result to the fragment's
 * showInputError.
 */
package com.baidu.fb.group;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.fb.util.StringInputChecker;

final class GroupNameTextWatcher implements TextWatcher {

    private GroupNameFragment fragment;

    GroupNameTextWatcher(GroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after the change is applied, so the whole current text is validated, not just the
        // typed characters.
        StringInputChecker.ERROR error = fragment.validator.validate(s.toString());
        fragment.showInputError(error);
    }
}
