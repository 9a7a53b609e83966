/*
 * Background task that turns the previewed bitmap into a Base64 JPEG string of about 1 MB or less,
 * then hands that string to the owner's DetailListener on the UI thread.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.fb.common.util.Base64Util;

import java.io.ByteArrayOutputStream;

final class EncodeTask extends AsyncTask<Bitmap, Void, String> {
    private PhotoDetailView owner;

    EncodeTask(PhotoDetailView owner) {
        this.owner = owner;
    }

    protected final String doInBackground(Bitmap[] bitmaps) {
        int quality = 100;
        // A same-size scaled copy; the check near the end covers the case where this is the source
        // bitmap itself.
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmaps[0], bitmaps[0].getWidth(), bitmaps[0].getHeight(), true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // 逐步降低质量直到不超过 1MB
        while (byteArrayOutputStream.toByteArray().length > 1048576 && quality > 0) {
            quality /= 2;
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }
        // Only a separate copy is recycled, because the source bitmap is still shown in the
        // preview.
        if (bitmap != bitmaps[0])
            bitmap.recycle();
        return Base64Util.encode(byteArrayOutputStream.toByteArray());
    }

    /**
     * Runs on the UI thread and hands the Base64 string to the listener.
     */
    protected final void onPostExecute(String encoded) {
        if (this.owner.listener != null)
            this.owner.listener.onImageEncoded(encoded);
    }
}
