// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): loads chat images by URL (http(s), file or content) off the main thread and
// keeps them in memory.
package com.baidu.ufosdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncLoaderImage {
    private static AsyncLoaderImage instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    private AsyncLoaderImage() {
    }

    public static synchronized AsyncLoaderImage getInstance() {
        if (instance == null) {
            instance = new AsyncLoaderImage();
        }
        return instance;
    }

    /** The image when it is in memory; else null, and the handler gets it once loaded. */
    public Bitmap loadBitmap(final ImageHandler handler, final String url) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    BLog.w("image load failed: " + url);
                }
                if (bitmap != null) {
                    cache.put(url, bitmap);
                    final Bitmap loaded = bitmap;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onLoaded(loaded);
                        }
                    });
                }
            }
        });
        return null;
    }
}
