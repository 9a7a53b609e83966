// Stand-in for the Baidu share SDK (com.baidu.cloudsdk): the image loader's callback.
package com.baidu.cloudsdk.common.imgloader;

import android.graphics.Bitmap;

public final class AsyncImageLoader {
    private AsyncImageLoader() {
    }

    public interface IAsyncImageLoaderListener {
        /** The decoded image, or null when it could not be loaded. */
        void onComplete(Bitmap bitmap);
    }
}
