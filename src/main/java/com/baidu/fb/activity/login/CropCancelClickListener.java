/*
 * Click handler that closes ImageCropActivity with RESULT_CANCELED, without reading the crop view
 * or starting an upload.
 */
package com.baidu.fb.activity.login;

import android.app.Activity;
import android.view.View;

final class CropCancelClickListener implements View.OnClickListener {
    private ImageCropActivity activity;

    CropCancelClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
