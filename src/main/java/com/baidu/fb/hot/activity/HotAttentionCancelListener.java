/*
 * Closes the delete confirmation dialog without deleting anything, which is the counterpart of the
 * confirm listener.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotAttentionCancelListener
 *
 * @describe 取消按钮监听
 */
final class HotAttentionCancelListener implements View.OnClickListener {

    private HotAttentionActivity activity;

    HotAttentionCancelListener(HotAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Reads the activity's shared dialog field, so the dialog must be created before this
        // button can be clicked.
        activity.dialog.dismiss();
    }
}
