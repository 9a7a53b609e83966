/*
 * Dialog dismiss listener that calls MainActivity.updatePersonTip whenever the dialog it is
 * attached to closes, so the person-tab tip is recomputed.
 */
package com.baidu.fb.activity;

import android.content.DialogInterface;

final class MainActivityDismissListener implements DialogInterface.OnDismissListener {
    
    private MainActivity activity;
    
    MainActivityDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.updatePersonTip();
    }
}
