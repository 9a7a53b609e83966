package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;

import java.io.IOException;

/**
 * Handles the preview load: a failed load leaves the page, a successful one keeps the bitmap for
 * sending.
 */
final class PathLoadListener implements AsyncImageLoader.IAsyncImageLoaderListener {
    private PhotoDetailView owner;
    private Uri uri;

    PathLoadListener(PhotoDetailView paramPhotoDetailView, Uri paramUri) {
        this.owner = paramPhotoDetailView;
        this.uri = paramUri;
    }

    @Override
    public final void onComplete(Bitmap paramBitmap) {
        // A null bitmap means the image could not be loaded, so the page goes back.
        if (paramBitmap == null) {
            if (this.owner.listener != null)
                this.owner.listener.onBack2();
        } else {
            String str;
            try {
                str = this.uri.getPath();
                // The EXIF data is read and discarded, so orientation is not applied; an
                // IOException is only logged and the image still shows.
                new ExifInterface(str);
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
            // Set before display so the right-hand text can send this bitmap.
            this.owner.bitmap = paramBitmap;
            this.owner.photoView.setImageBitmap(paramBitmap);
        }
    }
}
