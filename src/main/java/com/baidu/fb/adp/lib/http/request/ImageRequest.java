/*
 * Decodes a reply into a Bitmap in the configured format, which is RGB_565 for the public
 * constructors. When a hint object is given, the bitmap is replaced by a circular crop. Decoding
 * and cropping run under one static lock, so only one ImageRequest decodes at a time across all
 * instances. A failed decode gives a response with null data, and the ImageView is only stored for
 * callers.
 */
package com.baidu.fb.adp.lib.http.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.widget.pullrefresh.data.RawResponse;
import com.baidu.fb.hot.ConceptUtils;

public final class ImageRequest extends HttpRequest<Bitmap> {
    private static final Object decodeLock = new Object();
    private Bitmap.Config config;
    private ImageView imageView;
    private ConceptUtils roundedHint;

    public ImageRequest(String url) {
        this(url, Bitmap.Config.RGB_565, null);
    }

    private ImageRequest(String url, Bitmap.Config config, ConceptUtils hint) {
        super(2004001, 0, url);
        this.config = config;
        this.roundedHint = hint;
    }

    public ImageRequest(String url, ConceptUtils hint) {
        this(url, Bitmap.Config.RGB_565, hint);
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public final NetworkResponse<Bitmap> parseResponse(RawResponse response) {
        Bitmap bitmap = null;
        synchronized (decodeLock) {
            try {
                byte[] data = response.data;

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = this.config;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                        options);
                if (bitmap == null) {
                    LogUtils.error("parse bitmap error:" + getUrl());
                }

                if (roundedHint != null && bitmap != null) {
                    Bitmap bm = null;
                    if (bitmap != null) {
                        int bitmap_r;
                        int bitmap_w = bitmap.getWidth();
                        int bitmap_h = bitmap.getHeight();
                        // The square side is the shorter edge: a 300x200 image gives 200, and the
                        // circle is centered at (100,100) with radius 100.
                        if (bitmap_w > bitmap_h) {
                            bitmap_r = bitmap_h;
                        } else {
                            bitmap_r = bitmap_w;
                        }

                        Paint paint = new Paint();
                        paint.setAntiAlias(true);

                        bm = Bitmap.createBitmap(bitmap_r, bitmap_r,
                                Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bm);
                        c.drawCircle(bitmap_r / 2, bitmap_r / 2, bitmap_r / 2,
                                paint);
                        // SRC_IN keeps source pixels only where the circle was drawn, so the
                        // top-left square of the image shows inside the circle and the rest stays
                        // transparent in the ARGB_8888 result.
                        paint.setXfermode(new PorterDuffXfermode(
                                PorterDuff.Mode.SRC_IN));
                        c.drawBitmap(bitmap, 0, 0, paint);
                    }

                    // The uncropped original is released once the crop exists.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = bm;
                }
            } catch (OutOfMemoryError e) {
                // 裁剪时内存不足则保留已解码的原图
                LogUtils.error("Caught OOM:" + getUrl());
            }
            // If an OutOfMemoryError hits while the crop is being created, the original is not yet
            // recycled and is returned; if it hits during decoding, data is null.
            return new NetworkResponse<Bitmap>(bitmap, response.charset);
        }
    }

    public final void setImageView(ImageView view) {
        this.imageView = view;
    }
}
