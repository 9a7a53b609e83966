/*
 * Closes the shared delete confirmation dialog held by the activity when its cancel button is
 * pressed, and leaves every message's checked flag as it was.
 */
package com.baidu.fb.remind.center;

import android.view.View;

/**
 * 
 * 删除消息的取消点击回调
 *
 */
final class CancelDeleteListener implements android.view.View.OnClickListener {
    private RemindMessageCenterActivity activity;
    CancelDeleteListener(RemindMessageCenterActivity activity) {
        this.activity = activity;
    }
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
