package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.personal.request.PersonalListRequest;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * Confirm button of the clear-cache dialog: sends a new PersonalListRequest, which clears the
 * caches, then closes the dialog.
 */
final class OpenDialogClickListener implements View.OnClickListener {
    private SettingFragment fragment;
    private TwoButtonDialog dialog;
    
    OpenDialogClickListener(SettingFragment fragment, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        PersonalListRequest nextRequest = new PersonalListRequest();
        fragment.addTask(nextRequest);
        dialog.dismiss();
    }
}
