/*
 * Receives responses to the image requests that BitmapViewHelper.prefetchImage tags with its
 * unique id, hands the bitmap to setBitmapIfTagMatches, and stores any non-null bitmap in the
 * bitmap cache at disk location.
 */
package com.baidu.fb.common.util;

import android.graphics.Bitmap;

import com.baidu.fb.adp.framework.listener.ResponseListener;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.cache.CacheClient;
import com.baidu.fb.adp.lib.http.request.ImageRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.activity.login.LoginHelper;

/**
 * bitmap prefetch callback。
 */
final class BitmapPrefetchCallback implements ResponseListener {

    @Override
    public final void onResponse(ResponseMessage<?> loader) {
        // Null or errored responses are dropped, so nothing is shown or cached for them.
        if (loader == null || loader.hasError()) {
            return;
        }

        // Cast, view or cache failures are logged and swallowed inside the listener.
        try {

            Bitmap bitmap = (Bitmap)((NetworkResponse<?>)loader).data;
            ImageRequest imageRequest = (ImageRequest)((NetworkResponse<?>)loader).getRequest();

            String url = imageRequest.getUrl();
            BitmapViewHelper.setBitmapIfTagMatches(imageRequest.getImageView(), bitmap, url);
            if (bitmap != null) {
                LoginHelper.getBitmapCache().put(url, bitmap, CacheClient.CacheLocation.DISK);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
