/*
 * Click handler that closes its PhotoPopup through hide(), so the close goes through the animated
 * dismiss rather than happening at once.
 */
package com.baidu.fb.portfolio.stocklist.photo.folder;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private PhotoPopup owner;

    DismissClickListener(PhotoPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.hide();
    }
}
