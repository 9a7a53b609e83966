/*
 * Dismisses the popup first and then passes the clicked view to the popup's copy listener, if one
 * is set.
 */
package com.baidu.fb.comment.view;

import android.view.View;

final class CopyClickHandler implements View.OnClickListener {

    private CommentPopupWindow popup = null;

    public CopyClickHandler(CommentPopupWindow popup) {
        this.popup = popup;

    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup.copyListener != null) {
            popup.copyListener.onClick(v);
        }

    }
}
