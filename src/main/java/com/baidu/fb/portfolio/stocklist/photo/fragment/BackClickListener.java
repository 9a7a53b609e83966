/*
 * Click handler for the preview's back button; it forwards to the owner's DetailListener.onBack2()
 * and does nothing when no listener is set.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private PhotoDetailView owner;

    BackClickListener(PhotoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.listener != null)
            this.owner.listener.onBack2();
    }
}
