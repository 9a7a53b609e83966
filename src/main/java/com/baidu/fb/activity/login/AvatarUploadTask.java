/*
 * Shrinks the chosen bitmap to a 160x160 JPEG on a background thread. Back on the main thread, it
 * passes the bytes and the current session's bduss to the account service's setPortrait. That call
 * reports its progress through AvatarUploadCallback.
 */
package com.baidu.fb.activity.login;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.ByteArrayOutputStream;

final class AvatarUploadTask extends AsyncTask<Bitmap, Void, byte[]> {
    final ImageCropActivity activity;

    AvatarUploadTask(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final byte[] doInBackground(Bitmap... bitmaps) {
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmaps[0], 160, 160, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Halves the JPEG quality until the bytes fit in 104857: 100, 50, 25, 12, 6, 3, 1, 0, so
        // there are at most seven retries, and the quality-0 output is returned even if it is
        // still larger.
        while (baos.toByteArray().length > 104857 && options > 0) {
            options /= 2;
            baos.reset();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Recycles only the scaled copy and leaves the caller's input bitmap untouched.
        if (newBitmap != bitmaps[0]) {
            newBitmap.recycle();
        }
        return baos.toByteArray();
    }

    @Override
    protected final void onPostExecute(byte[] data) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        SapiAccountManager.getInstance().getAccountService()
                .setPortrait(new AvatarUploadCallback(this), session.bduss, data, null);
    }
}
