/*
 * Click handler for the confirm button of the full-group dialog. It opens the portfolio edit
 * screen for the stored group id and name, then dismisses the stored dialog.
 */
package com.baidu.fb.portfolio.mystockanalysis.task;

import android.content.Context;
import android.view.View;

import com.baidu.fb.portfolio.stocklist.edit.PortfolioEditActivity;
import com.baidu.fb.widget.TwoButtonDialog;

final class GoDeleteClickListener implements View.OnClickListener {

    private Context context;
    private String groupId;
    private String groupName;
    private TwoButtonDialog dialog;

    GoDeleteClickListener(Context context, String groupId, String groupName, TwoButtonDialog dialog) {
        this.context = context;
        this.groupId = groupId;
        this.groupName = groupName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The edit screen is launched before the dialog is dismissed.
        PortfolioEditActivity.startEditActivity(context, 0, groupId, groupName);
        dialog.dismiss();
    }
}
