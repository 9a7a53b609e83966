/*
 * Click handler for the confirm button of the group-full dialog: it opens the portfolio edit
 * screen for the stored group, passing 0 with the group id and name, and then dismisses the dialog
 * it was constructed with.
 */
package com.baidu.fb.portfolio.stocklist;

import android.content.Context;
import android.view.View;

import com.baidu.fb.portfolio.stocklist.edit.PortfolioEditActivity;
import com.baidu.fb.widget.TwoButtonDialog;

final class DeleteGroupClickListener implements View.OnClickListener {

    private Context context;
    private String groupId;
    private String groupName;
    private TwoButtonDialog dialog;

    DeleteGroupClickListener(Context context, String groupId, String groupName, TwoButtonDialog dialog) {
        this.context = context;
        this.groupId = groupId;
        this.groupName = groupName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PortfolioEditActivity.startEditActivity(context, 0, groupId, groupName);
        dialog.dismiss();
    }

}
