/*
 * Callback for the image load that PhotoDetailView.setPath() starts. A null result sends the user
 * back through onBack2(). Otherwise the bitmap is stored on the view, where SaveClickListener
 * reads it, and displayed.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;

import java.io.IOException;

final class PathLoadListener implements AsyncImageLoader.IAsyncImageLoaderListener {
    private PhotoDetailView owner;
    private Uri uri;

    PathLoadListener(PhotoDetailView owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final void onComplete(Bitmap bitmap) {
        if (bitmap == null) {
            if (this.owner.listener != null)
                this.owner.listener.onBack2();
        } else {
            String path;
            try {
                path = this.uri.getPath();
                new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An IOException above is only printed, so the bitmap is still stored and shown.
            this.owner.bitmap = bitmap;
            this.owner.photoView.setImageBitmap(bitmap);
        }
    }
}
