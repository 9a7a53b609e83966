/*
 * Handles the confirm button of the attention delete dialog by removing the selected entries and
 * then closing the dialog.
 */
package com.baidu.fb.hot.activity;

import android.view.View;

/**
 * HotAttentionConfirmListener
 *
 * @describe 确认按钮监听
 */
final class HotAttentionConfirmListener implements View.OnClickListener {

    private HotAttentionActivity activity;

    HotAttentionConfirmListener(HotAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Deletion runs first, so the dialog stays on screen until the activity has acted on the
        // current selection.
        activity.deleteSelected();
        activity.dialog.dismiss();
    }
}
