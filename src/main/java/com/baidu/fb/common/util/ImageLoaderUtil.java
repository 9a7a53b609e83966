/*
 * Loads images into ImageViews with a bitmap cache in front of the network, and picks which image
 * size to show. loadImage tags the view with its URL, then either applies a cached bitmap at once
 * or sends an ImageRequest carrying this class's unique id. The static block registers
 * ImageLoadCallback under that id, and the callback calls applyBitmap and caches the result. A
 * private SharedPreferences file keeps a last-fetch timestamp per URL, and loadCachedBitmap uses
 * it to force a network reload when a URL's stamp is missing or over seven days old.
 */
package com.baidu.fb.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.http.request.ImageRequest;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.hot.ConceptUtils;

import dalberen.pb.ImageUrl;
import dalberen.pb.ImageUrls;

/**
 * 图片下载类，对获取的图片进行缓存。
 */
public final class ImageLoaderUtil {
    /**
     * 底层图像库加载图片的唯一标志
     */
    private static final FbUniqueId uniqueId = FbUniqueId.generate();

    private static final String IMAGE_LOADER_SP_NAME = "common_image_loader";

    static {
        TaskManager2.getInstance().registerListener(uniqueId, new ImageLoadCallback());
    }

    /**
     * load cached bitmap.
     * 
     * @param context current context
     * @param url image url
     * @return cached image
     */
    private static Bitmap loadCachedBitmap(Context context, String url) {
        // The stored timestamp defaults to 0, so a URL never seen before counts as expired: the
        // first call records the current time and returns null, and later calls within seven days
        // read the bitmap cache.
        boolean cacheExpired = false;
        long lastUpdateTime = context
                .getSharedPreferences(IMAGE_LOADER_SP_NAME, Context.MODE_PRIVATE)
                .getLong(url, 0);
        // 604800000 ms is seven days; abs also expires the entry if the clock has moved back by
        // more than that.
        if (Math.abs(System.currentTimeMillis() - lastUpdateTime) > 604800000L) {
            cacheExpired = true;
            // 如果超过7天，需要删除缓存的统计信息
            try {
                SharedPreferences prefs =
                        context.getSharedPreferences(IMAGE_LOADER_SP_NAME,
                                Context.MODE_PRIVATE);
                if (prefs.contains(url)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove(url);
                    editor.commit();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            // 记录
            long currentTimestamp = System.currentTimeMillis();
            // The fresh timestamp restarts the seven-day window, so the bitmap that the following
            // network response caches is served from the cache until then.
            try {
                SharedPreferences.Editor editor =
                        context.getSharedPreferences(IMAGE_LOADER_SP_NAME,
                                Context.MODE_PRIVATE).edit();
                editor.putLong(url, currentTimestamp);
                editor.commit();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            // 适当的时候清除统计信息防止无限膨胀
            SharedPreferences pref =
                    context.getSharedPreferences(IMAGE_LOADER_SP_NAME,
                            Context.MODE_PRIVATE);
            // The size check runs after the new stamp is written, so when the file reaches 1000
            // entries the clear drops this URL's stamp too, and its next load is treated as
            // expired again.
            if (pref.getAll().size() >= 1000) {
                try {
                    SharedPreferences.Editor editor =
                            context.getSharedPreferences(IMAGE_LOADER_SP_NAME,
                                    Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.commit();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }

        if (cacheExpired) {
            return null;
        }
        // A recycled bitmap, for example one passed through recycleBitmap, counts as a miss and is
        // fetched again.
        Bitmap cached = (Bitmap)LoginHelper.getBitmapCache().get(url);
        return (cached != null && !cached.isRecycled()) ? cached : null;
    }

    /**
     * 计算展示图片尺寸，优先加载宽度小于屏幕宽度的图片
     * 
     * @param urls 图片组
     * @return 展示图片url
     */
    public static String pickImageUrl(ImageUrls urls) {
        String pickImageUrl = null;
        String maxImageUrl = null;
        // Candidates are tried in the order big, small, original, original_third, and the first
        // one narrower than the screen width is returned.
        if (urls == null) {
            return null;
        }
        int screenWidth = DisplayUtils.getScreenWidth(AppInitializer.getAppContext());
        // big图宽度小于屏幕宽度，可直接使用
        if (urls.big != null && !TextUtils.isEmpty(urls.big.url)) {
            // big is kept as the fallback for when neither small nor original has a URL.
            maxImageUrl = urls.big.url;
            if (urls.big.width.intValue() < screenWidth) {
                pickImageUrl = urls.big.url;
                return pickImageUrl;
            }
        }
        // small图宽度小于屏幕宽度，可直接使用
        if (urls.small != null && !TextUtils.isEmpty(urls.small.url)) {
            pickImageUrl = urls.small.url;
            if (urls.small.width.intValue() < screenWidth) {
                return pickImageUrl;
            }
        }
        // original图宽度小于屏幕宽度，可直接使用
        if (urls.original != null && !TextUtils.isEmpty(urls.original.url)) {
            pickImageUrl = urls.original.url;
            if (urls.original.width.intValue() < screenWidth) {
                return pickImageUrl;
            }
        }
        if (urls.original_third != null
                && urls.original_third.width.intValue() < screenWidth
                && !TextUtils.isEmpty(urls.original_third.url)) {
            pickImageUrl = urls.original_third.url;
            return pickImageUrl;
        } else {
            // 否则使用最后一个有效的图片
            if (pickImageUrl != null) {
                return pickImageUrl;
            } else {
                return maxImageUrl;
            }
        }
    }

    /**
     * recycle bitmap.
     * 
     * @param imageView image view
     */
    public static void recycleBitmap(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only a BitmapDrawable's bitmap is recycled, and one that is already recycled is
            // skipped; other drawables are left alone.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * 加载图片，并设置imageview的tag。
     * 
     * @param iv iv
     * @param url url
     */
    public static void loadImage(ImageView iv, String url) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The tag is set before any loading so that the tag check in applyBitmap matches only the
        // latest URL requested for this view.
        iv.setTag(url);
        Bitmap bitmap = loadCachedBitmap(AppInitializer.getAppContext(), url);
        if (bitmap == null) {
            // 如果缓存里没有图片，则向网络请求图片
            ImageRequest imageRequest = new ImageRequest(url);
            imageRequest.addHeader("referer", url);
            imageRequest.setImageView(iv);
            imageRequest.setUniqueId(uniqueId);
            TaskManager2.getInstance().sendTask(imageRequest);

        } else {
            applyBitmap(iv, bitmap, url);
        }
    }

    /**
     * 加载图片，并设置imageview的tag。返回回调函数
     * 
     * @param iv iv
     * @param url url
     */
    public static void loadImageWithCallback(ImageView iv, String url,
            ConceptUtils callback) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }
        iv.setTag(url);
        Bitmap bitmap = loadCachedBitmap(AppInitializer.getAppContext(), url);
        if (bitmap == null) {
            // 如果缓存里没有图片，则向网络请求图片
            ImageRequest imageRequest = new ImageRequest(url, callback);
            imageRequest.addHeader("referer", url);
            imageRequest.setImageView(iv);
            imageRequest.setUniqueId(uniqueId);
            TaskManager2.getInstance().sendTask(imageRequest);

        } else {
            applyBitmap(iv, bitmap, url);
        }
    }

    /**
     * 对一个bitmap进行加载显示。
     * 
     * @param target 目标imageview
     * @param bm bitmap
     * @param url bitmap 对应的url
     */
    static void applyBitmap(ImageView target, Bitmap bm, String url) {
        // The tag check keeps a late response from overwriting a view that has since been tagged
        // with another URL.
        if (bm != null && target != null && url != null && url.equals(target.getTag())) {
            if (bm != null && bm.getWidth() != 0 && bm.getHeight() != 0 && target != null
                    && target.getScaleType() == ImageView.ScaleType.FIT_XY
                    && target.getLayoutParams() != null
                    && target.getLayoutParams().width > 0) {
                // FIT_XY views with a fixed width get an aspect-preserving height: a 300x600
                // bitmap in a 150-wide view gives height 300.
                int height = bm.getHeight() * target.getLayoutParams().width / bm.getWidth();
                target.getLayoutParams().height = height;
            }
            target.setImageBitmap(bm);
        }
    }
}
