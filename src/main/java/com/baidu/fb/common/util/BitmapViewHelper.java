/*
 * Shows downloaded bitmaps as view backgrounds and prefetches images into the bitmap cache.
 * prefetchImage sends an ImageRequest only on a cache miss, tagged with this class's unique id.
 * The static block registers BitmapPrefetchCallback under that id, so the response comes back
 * through setBitmapIfTagMatches and then goes into the cache.
 */
package com.baidu.fb.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.http.request.ImageRequest;
import com.baidu.fb.adp.lib.util.FbUniqueId;

/**
 * 对bitmap操作进行了统一的封装,主要作用是:
 * 1.以background的方式设置图片
 * 2.对FIT_XY的view按宽度自适应高度
 */
public final class BitmapViewHelper {
    /**
     * prefetch callback uniqueId.
     */
    private static final FbUniqueId uniqueId = FbUniqueId.generate();

    static {
        TaskManager2.getInstance().registerListener(uniqueId, new BitmapPrefetchCallback());
    }

    /**
     * set bitmap as background if tag matches.
     * 
     * @param imageView image view
     * @param bitmap bitmap
     * @param url url
     */
    public static void setBitmapIfTagMatches(ImageView imageView, Bitmap bitmap, String url) {
        // The URL must equal the view's tag, so a view re-tagged for another image is left
        // untouched.
        if (bitmap != null && imageView != null && url != null && url.equals(imageView.getTag())) {
            if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0
                    && imageView != null && imageView.getScaleType() == ImageView.ScaleType.FIT_XY
                    && imageView.getLayoutParams() != null
                    && imageView.getLayoutParams().width > 0) {
                // For FIT_XY views with a fixed width, the height keeps the bitmap's aspect ratio
                // using integer division: a 400x300 bitmap in a 200-wide view gets height 150.
                int height = bitmap.getHeight() * imageView.getLayoutParams().width
                        / bitmap.getWidth();
                imageView.getLayoutParams().height = height;
            }
            // The bitmap becomes the view's background through LoginHelper, wrapped with system
            // resources, rather than its image drawable.
            LoginHelper.setImageBackground(imageView, new BitmapDrawable(Resources
                    .getSystem(), bitmap));
        }
    }

    /**
     * 预先加载图片.
     * 
     * @param url 图片url
     */
    public static void prefetchImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = (Bitmap)LoginHelper.getBitmapCache().get(url);
            // A cached image sends no request.
            if (bitmap == null) {
                ImageRequest imageRequest = new ImageRequest(url);
                imageRequest.addHeader("referer", url);
                imageRequest.setUniqueId(uniqueId);
                TaskManager2.getInstance().sendTask(imageRequest);
            }
        }
    }
}
