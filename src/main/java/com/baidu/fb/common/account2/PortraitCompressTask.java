/*
 * Shrinks a portrait bitmap to a small JPEG off the main thread, then uploads it for the current
 * session. doInBackground runs compressPortrait, and onPostExecute, back on the main thread, sends
 * the bytes through setPortrait with a no-op callback only when compression produced data.
 */
package com.baidu.fb.common.account2;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.io.ByteArrayOutputStream;

final class PortraitCompressTask extends AsyncTask<Bitmap, Void, byte[]> {
    /**
     * Returns null when any step throws, for example on an empty input array; the exception is
     * only logged.
     */
    private static byte[] compressPortrait(Bitmap... input) {
        byte[] data = null;

        try {
            Bitmap bitmap = Bitmap.createScaledBitmap(input[0], 160, 160, true);
            int quality = 100;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            // Halves quality until the JPEG fits in 104857 bytes (integer 1024*1024/10), going
            // 100, 50, 25, 12, 6, 3, 1, 0; after the pass at 0 the loop stops even if the data is
            // still too large.
            while (stream.toByteArray().length > 1024 * 1024 / 10 && quality > 0) {
                quality /= 2;
                stream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            // createScaledBitmap may hand back the input itself, so only a separate scaled copy is
            // recycled.
            if (bitmap != input[0]) {
                bitmap.recycle();
            }
            data = stream.toByteArray();
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return data;
    }

    @Override
    protected final byte[] doInBackground(Bitmap... params) {
        return compressPortrait(params);
    }

    @Override
    protected final void onPostExecute(byte[] data) {
        if (data != null && data.length > 0) {
            //upload
            SapiAccount account = SapiAccountManager.getInstance().getSession();
            SapiAccountManager.getInstance().getAccountService().setPortrait(new NoopSetPortraitCallback(),
                    account.bduss, data, null);
        }
    }
}
