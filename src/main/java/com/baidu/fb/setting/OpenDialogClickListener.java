package com.baidu.fb.setting;

import android.view.View;

import com.baidu.fb.personal.request.PersonalListRequest;
import com.baidu.fb.widget.TwoButtonDialog;

/**
 * Dialog confirm button: moves the fragment to a new PersonalListRequest, then closes the dialog.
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
        fragment.replaceFragment(nextRequest);
        dialog.dismiss();
    }
}
