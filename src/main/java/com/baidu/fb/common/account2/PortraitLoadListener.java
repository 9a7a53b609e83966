/*
 * Handles the image loader's result for a PortraitLoader: a non-null bitmap goes to the owner's
 * listener, and when the owner's pending flag is set it is also compressed and uploaded. A null
 * bitmap is dropped without reporting any status.
 */
package com.baidu.fb.common.account2;

import android.graphics.Bitmap;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;

final class PortraitLoadListener implements AsyncImageLoader.IAsyncImageLoaderListener {
    private PortraitLoader owner;

    PortraitLoadListener(PortraitLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Bitmap bitmap) {
        if (bitmap != null) {
            owner.callback.onLoaded(bitmap);
            if (owner.pending) {
                //压缩后上传
                PortraitCompressTask task = new PortraitCompressTask();
                task.execute(bitmap);
            }
        }
    }
}
