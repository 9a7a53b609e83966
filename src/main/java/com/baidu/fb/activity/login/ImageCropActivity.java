/*
 * Loads the image at the launching intent's URI into a crop view for the user to crop. Saving
 * hands the cropped bitmap to AvatarUploadTask. The load, cancel and save listeners set up in
 * onCreate are each given this activity.
 */
package com.baidu.fb.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.fb.R;
import com.edmodo.cropper.CropImageView;

public class ImageCropActivity extends Activity {

    CropImageView cropView;

    ProgressDialog progressDialog;

    // 在后台保存裁剪后的图片
    static void saveCroppedImage(ImageCropActivity activity) {
        // The crop is taken at call time and passed as the task's single argument.
        new AvatarUploadTask(activity).execute(new Bitmap[]{activity.cropView.getCroppedImage()});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image manager's cache is cleared, and its pixel cap is set to 1024*1024 (1,048,576
        // pixels) before loading.
        ImageManager.clean();
        ImageManager.getInstance().setMaxNumOfPixels(1024*1024);
        setContentView(R.layout.layout_sapi_image_crop);
        cropView = (CropImageView) findViewById(R.id.sapi_image_crop_view);
        Button save = (Button) findViewById(R.id.image_corp_save);
        Button cancel = (Button) findViewById(R.id.image_corp_cancel);

        // The URI comes from the intent data set by ImagePickerActivity.startCrop.
        ImageManager.getInstance().loadImage(this, getIntent().getData(), new CropImageLoadListener(this));

        cancel.setOnClickListener(new CropCancelClickListener(this));

        save.setOnClickListener(new CropConfirmClickListener(this));

    }
}
