/*
 * Shows a pop-up offering camera, gallery or cancel, then sends the chosen image to
 * ImageCropActivity and finishes with the crop screen's result code. The camera writes to a fixed
 * temp file on external storage, which is deleted before each capture and after cropping. Each
 * step is a startActivityForResult call whose request code selects the branch in onActivityResult.
 * A capture or pick that does not return RESULT_OK ends the picker with that code; otherwise the
 * image URI goes on to cropping. Tapping the backdrop, or any touch the views don't consume,
 * closes the pop-up.
 */
package com.baidu.fb.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseActivity;

import java.io.File;

/**
 * 图片选择弹窗
 *
 */
public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 启动图片选择
     */
    public static void start(Context activity) {
        // NEW_TASK lets callers start it from a non-activity Context; no result returns to the
        // caller.
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The cropper's result comes back to onActivityResult under REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the crop outcome, the temp camera file is removed and the crop result code
        // becomes this activity's result, so a cancel in the cropper also closes the picker.
        if (requestCode == REQUEST_CROP) {
            File tempFile = new File(Environment.getExternalStorageDirectory(), "camera_temp_image.jpg");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            setResult(resultCode);
            finish();
        } else if (requestCode == RESULT_TAKE_IMAGE) {
            if (resultCode != Activity.RESULT_OK) {
                setResult(resultCode);
                finish();
            } else {
                Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        "camera_temp_image.jpg"));
                startCrop(uri);
            }

        } else if (requestCode == RESULT_PICK_IMAGE) {
            if (resultCode != Activity.RESULT_OK) {
                setResult(resultCode);
                finish();
            } else {
                // A pick that returns no URI leaves the pop-up open with no result set.
                if (data.getData() != null) {
                    startCrop(data.getData());
                }
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sapi_image_picker_item_take_photo:
                try {
                    // 判断存储卡是否可以用，可用进行存储
                    String status = Environment.getExternalStorageState();
                    // Without mounted external storage the temp file cannot be written, so a toast
                    // is shown and break leaves the switch.
                    if (!Environment.MEDIA_MOUNTED.equals(status)) {
                        Toast.makeText(this, R.string.sapi_user_profile_sdcard_unavailable, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // 每次选择时都删除临时文件
                    File tempFile = new File(Environment.getExternalStorageDirectory(), "camera_temp_image.jpg");

                    if (tempFile.exists()) {
                        tempFile.delete();
                    }

                    // 拍照
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                            "camera_temp_image.jpg"));
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    openCameraIntent.putExtra("orientation", 0);
                    // If starting the camera throws, for example when no app handles the intent,
                    // the exception is caught below and the pop-up stays open.
                    startActivityForResult(openCameraIntent, RESULT_TAKE_IMAGE);
                } catch (Throwable t) {
                }
                break;
            case R.id.sapi_image_picker_item_pick_photo:
                try {
                    if (Build.VERSION.SDK_INT == 19) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, RESULT_PICK_IMAGE);
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, RESULT_PICK_IMAGE);
                    }
                } catch (Throwable t) {
                }

                break;
            case R.id.sapi_image_picker_item_cancel_photo:
                finish();
                break;
            // pop_layout is registered as the backdrop; tapping it closes the pop-up.
            case R.id.pop_layout:
                finish();
                break;
        }
    }

    /**
     * The three request codes must stay distinct, because onActivityResult tells the steps apart
     * only by them.
     */
    private static final int RESULT_PICK_IMAGE = 1002;

    private static final int RESULT_TAKE_IMAGE = 1001;

    private static final int REQUEST_CROP = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_image_picker);
        findViewById(R.id.sapi_image_picker_item_take_photo).setOnClickListener(this);
        findViewById(R.id.sapi_image_picker_item_pick_photo).setOnClickListener(this);
        findViewById(R.id.sapi_image_picker_item_cancel_photo).setOnClickListener(this);
        findViewById(R.id.pop_layout).setOnClickListener(this);
        // The transparent window background lets the calling screen show behind the pop-up.
        Drawable drawable = getResources().getDrawable(R.drawable.transparent);
        getWindow().setBackgroundDrawable(drawable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

}
