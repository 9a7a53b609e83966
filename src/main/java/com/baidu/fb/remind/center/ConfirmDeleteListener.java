/*
 * Runs when the confirmation dialog's OK button is pressed: it sends the delete request for all
 * checked messages, then closes the dialog. The list itself changes only when the activity handles
 * the reply.
 */
package com.baidu.fb.remind.center;

import android.view.View;

/**
 * 
 * 删除消息的确认点击回调
 *
 */
final class ConfirmDeleteListener implements View.OnClickListener {
    private RemindMessageCenterActivity activity;
    ConfirmDeleteListener(RemindMessageCenterActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        activity.requestDeleteSelected();

        activity.confirmDialog.dismiss();
    }
}
