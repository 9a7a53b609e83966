/*
 * On click, opens the news subscription screen with the stored context and then dismisses the
 * stored dialog. Both come from the constructor, so one listener serves one dialog.
 */
package com.baidu.fb.news;

import android.content.Context;
import android.view.View;

import com.baidu.fb.news.activity.NewsSubscribeActivity;
import com.baidu.fb.widget.TwoButtonDialog;

final class SubscribeDialogClickListener implements View.OnClickListener {

    private Context context;

    private TwoButtonDialog dialog;

    SubscribeDialogClickListener(Context context, TwoButtonDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NewsSubscribeActivity.start(context);
        dialog.dismiss();
    }

}
