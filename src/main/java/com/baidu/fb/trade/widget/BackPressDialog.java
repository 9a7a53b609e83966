/*
 * Dialog for LoadingDialog whose back key, without calling the default handling, dismisses the
 * owner's dialog and then finishes the owner's activity.
 */
package com.baidu.fb.trade.widget;

import android.app.Dialog;
import android.content.Context;

final class BackPressDialog extends Dialog {
    private LoadingDialog owner;

    BackPressDialog(LoadingDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        this.owner.dialog.dismiss();
        this.owner.activity.finish();
    }
}
