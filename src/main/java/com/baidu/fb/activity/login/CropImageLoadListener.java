/*
 * Receives the asynchronously loaded picture for ImageCropActivity and turns it upright using the
 * EXIF orientation of the file behind the activity's intent data. It then puts the picture into
 * the activity's crop view. A null bitmap closes the activity instead. Once the image is set, a
 * posted task locks the crop window to the view's default aspect ratio.
 */
package com.baidu.fb.activity.login;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.edmodo.cropper.CropImageView;

import java.io.IOException;

final class CropImageLoadListener implements AsyncImageLoader.IAsyncImageLoaderListener {

    private ImageCropActivity activity;

    CropImageLoadListener(ImageCropActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onComplete(Bitmap bitmap) {
        if (bitmap == null) {
            activity.finish();
        } else {
            Uri data = activity.getIntent().getData();
            // If reading EXIF throws IOException, exif stays null and the bitmap is shown as
            // loaded, without rotation.
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(data.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            CropImageView cropImageView = activity.cropView;
            if (bitmap != null) {
                if (exif == null) {
                    cropImageView.setImageBitmap(bitmap);
                } else {
                    Matrix matrix = new Matrix();
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the three rotation tags map to a degree; any other value, including
                    // ORIENTATION_NORMAL and flips, leaves -1, meaning no rotation. For example,
                    // ORIENTATION_ROTATE_90 gives a 90-degree postRotate, so a 4000x3000 bitmap
                    // becomes 3000x4000.
                    int degree = -1;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                        default:
                            degree = -1;
                            break;
                    }
                    if (degree == -1) {
                        cropImageView.setImageBitmap(bitmap);
                    } else {
                        matrix.postRotate(degree);
                        cropImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                        // The rotated bitmap is a separate copy, so the loaded original is
                        // recycled once the view holds the copy.
                        bitmap.recycle();
                    }
                }
            }
            // Once the picture is laid out: the crop window is fitted to the picture's bounds.
            cropImageView.post(new Runnable() {
                // The ratio is first made fixed and then set to
                // DEFAULT_ASPECT_RATIO_X:DEFAULT_ASPECT_RATIO_Y, so the crop window keeps that
                // proportion while the user drags it.
                public void run() {
                    activity.cropView.setFixedAspectRatio(true);
                    activity.cropView.setAspectRatio(CropImageView.DEFAULT_ASPECT_RATIO_X, CropImageView.DEFAULT_ASPECT_RATIO_Y);
                }
            });
        }
    }

}
