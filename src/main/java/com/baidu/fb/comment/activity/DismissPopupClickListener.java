/*
 * Dismisses the page's delete confirmation dialog when clicked, without sending any request.
 */
package com.baidu.fb.comment.activity;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {
    private CommentDetailsActivity activity;

    DismissPopupClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteConfirmDialog.dismiss();
    }
}
