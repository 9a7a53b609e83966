/*
 * Dialog whose back key dismisses the owner's dialog, which LoadingDialog sets to this instance,
 * then finishes the owner's activity.
 */
package com.baidu.fb.trade_common.widget;

import android.app.Dialog;
import android.content.Context;

final class BackPressDialog extends Dialog {

    private LoadingDialog owner;

    BackPressDialog(LoadingDialog loadingDailog, Context context) {
        super(context);
        owner = loadingDailog;
    }

    @Override
    public void onBackPressed() {
        owner.dialog.dismiss();
        // 关闭当前的activity
        owner.activity.finish();
    }
}
