/*
 * Click handler that keeps the crop activity so the confirm button can act on it; all the work is
 * done in the static method it calls.
 */
package com.baidu.fb.activity.login;

import android.view.View;

final class CropConfirmClickListener implements View.OnClickListener {
    private ImageCropActivity activity;

    CropConfirmClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // Delegates confirmation to ImageCropActivity's static saveCroppedImage.
        ImageCropActivity.saveCroppedImage(activity);
    }
}
