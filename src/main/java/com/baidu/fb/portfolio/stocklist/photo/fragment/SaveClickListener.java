/*
 * Click handler for the preview's right-hand text: once a bitmap has loaded it starts an
 * EncodeTask on it, and before that taps do nothing.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.graphics.Bitmap;
import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    private PhotoDetailView owner;

    SaveClickListener(PhotoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.bitmap != null)
            new EncodeTask(this.owner).execute(new Bitmap[] { this.owner.bitmap });
    }
}
