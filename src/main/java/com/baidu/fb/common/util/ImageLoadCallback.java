/*
 * Receives responses to ImageLoaderUtil's requests, routed by its unique id, applies the bitmap to
 * the request's view through applyBitmap's tag check, and caches it under the URL.
 */
package com.baidu.fb.common.util;

import android.graphics.Bitmap;

import com.baidu.fb.adp.framework.listener.ResponseListener;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.ImageRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.activity.login.LoginHelper;

/**
 * 加载图片的回调函数。
 */
final class ImageLoadCallback implements ResponseListener {

    @Override
    public final void onResponse(ResponseMessage<?> task) {
        // Null or errored responses are ignored, leaving the view as it was.
        if (task == null || task.hasError()) {
            return;
        }

        try {

            Bitmap bitmap = (Bitmap)((NetworkResponse<?>)task).data;
            // Assumes every response under this listener is a NetworkResponse; any other type
            // throws ClassCastException, which is caught below.
            ImageRequest imageRequest = (ImageRequest)((NetworkResponse<?>)task).getRequest();

            String url = imageRequest.getUrl();
            ImageLoaderUtil.applyBitmap(imageRequest.getImageView(), bitmap, url);
            // put is called without a null check and without an explicit cache location, unlike
            // BitmapPrefetchCallback.
            LoginHelper.getBitmapCache().put(url, bitmap);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
