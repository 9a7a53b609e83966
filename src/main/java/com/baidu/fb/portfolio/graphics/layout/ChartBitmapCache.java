/*
 * Keeps one shared set of bitmaps keyed by an int chart type, with each bitmap's size taken from
 * per-type widths and heights that initSizes derives from a total area. getBitmap returns the
 * cached bitmap when one is present and not recycled; otherwise it creates an ARGB_8888 bitmap of
 * the recorded size, or a 1x1 bitmap when no positive size is known for that type. initSizes
 * therefore has to run before getBitmap can yield real sizes; ChartRectLayout.setLayoutSize is
 * what calls it.
 */
package com.baidu.fb.portfolio.graphics.layout;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.cache.LruCache;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;

/**
 * 纹理Bitmap集合
 *
 */
public final class ChartBitmapCache {

    /**
     * Width per chart type. SparseIntArray.get returns 0 for a type that was never put, and
     * getBitmap treats that as "no size known".
     */
    private final SparseIntArray widths = new SparseIntArray();
    private final SparseIntArray heights = new SparseIntArray();
    /**
     * Created lazily by getInstance, under the class lock.
     */
    private static ChartBitmapCache instance = null;
    /**
     * Bitmaps keyed by chart type, created with a capacity of 16; clear() empties it.
     */
    private final LruCache<Integer, Bitmap> bitmaps = new LruCache<Integer, Bitmap>(16);

    private ChartBitmapCache() {
    }

    /**
     * @return instance
     */
    public static synchronized ChartBitmapCache getInstance() {
        // The check and the creation both run inside the synchronized method, so concurrent first
        // calls share one instance.
        if (instance == null) {
            instance = new ChartBitmapCache();
        }
        return instance;
    }

    /**
     * get bitmap instance for chart.
     *
     * @param type chart type
     * @return bitmap instance
     */
    public synchronized Bitmap getBitmap(final int type) {
        Bitmap bmp = null;
        try {
            bmp = bitmaps.get(type);
            // A recycled bitmap can no longer be drawn into, so it is handled like a cache miss
            // and replaced.
            if (bmp == null || bmp.isRecycled()) {
                int width = widths.get(type);
                int height = heights.get(type);
                // Example: before initSizes runs, widths.get(type) is 0, so the 1x1 fallback below
                // is used.
                if (width > 0 && height > 0) {
                    bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // 类型17的位图不放入缓存
                    if (type != 17) {
                        bitmaps.put(type, bmp);
                    }
                } else {
                    // The 1x1 fallback is not cached, so a call made after initSizes still gets a
                    // bitmap of the real size.
                    bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the caller may get null, or whatever
            // bitmap was read from the cache before the failure.
            LogUtils.logException(e);
        }
        return bmp;
    }

    /**
     * 初始化各chart的宽高，简单的固定比例
     *
     * @param totalWidth  total width
     * @param totalHeight total height
     */
    public void initSizes(final int totalWidth, final int totalHeight) {

        // Each size is a fraction of the total, truncated by the int cast. With 1080x1920, type 10
        // is 1080 wide and (int)(96.00002) = 96 high.
        widths.put(10,(int)(totalWidth * 1.0f));
        heights.put(10,(int)(totalHeight * 0.050000012f));

        widths.put(11,(int)(totalWidth * 1.0f));
        heights.put(11,(int)(totalHeight * 0.050000012f));

        widths.put(12,(int)(totalWidth * 1.0f));
        heights.put(12,(int)(totalHeight * 0.050000012f));

        // Type 17 gets a size here, but getBitmap never caches it, so every getBitmap(17) call
        // allocates a new bitmap.
        widths.put(17, (int) (totalWidth * 0.817f));
        heights.put(17, (int) (totalHeight * 0.69f));

        // Example with totalWidth 1080: 1080 * 0.082 = 88.56, truncated to 88.
        widths.put(2, (int) (totalWidth * 0.082f));
        heights.put(2, (int) (totalHeight * 0.69f));
        widths.put(3, (int) (totalWidth * 0.082f));
        heights.put(3, (int) (totalHeight * 0.69f));
        widths.put(4, (int) (totalWidth * 0.082f));
        heights.put(4, (int) (totalHeight * 0.69f));

        widths.put(6, (int) (totalWidth * 0.082f));
        heights.put(6, (int) (totalHeight * 0.23000002f));
        widths.put(7, (int) (totalWidth * 0.082f));
        heights.put(7, (int) (totalHeight * 0.23000002f));
        widths.put(8, (int) (totalWidth * 0.082f));
        heights.put(8, (int) (totalHeight * 0.23000002f));

        widths.put(14, (int) (totalWidth * 0.100000024f));
        heights.put(14, (int) (totalHeight * 0.69f));
        widths.put(15, (int) (totalWidth * 0.100000024f));
        heights.put(15, (int) (totalHeight * 0.69f));

        widths.put(104, (int) (totalWidth * 0.9f));
        heights.put(104, (int) (totalHeight * 0.59999996f));

        widths.put(20, (int) (totalWidth * 0.9f));
        heights.put(20, (int) (totalHeight * 0.08000004f));

        // This width comes from the measured width of a fixed string at ChartColors.textSize plus
        // 50%, and does not depend on totalWidth. The height is twice the text half-height at
        // KLineConfig.gapSmall.
        widths.put(102, (int) (LoginHelper.measureTextWidth("\u65e0\u66f4\u591a\u6570\u636e", ChartColors.textSize) * 1.5f));
        heights.put(102, (int) (LoginHelper.getTextHalfHeight(KLineConfig.gapSmall) * 2.0f));

        widths.put(201, (int) (totalWidth * 0.082f));
        // The height is 1.5 times the text half-height, so it does not scale with totalHeight.
        heights.put(201, (int) (LoginHelper.getTextHalfHeight(ChartColors.textSize) * 1.5));
        widths.put(202, (int) (totalWidth * 0.100000024f));
        heights.put(202, (int) (LoginHelper.getTextHalfHeight(ChartColors.textSize) * 1.5));

        widths.put(101, (int) (totalWidth * 0.9f));
        heights.put(101, (int) (totalHeight * 0.07f));

        widths.put(18,(int) (totalWidth * 0.082f));
        heights.put(18,(int) (LoginHelper.getTextHalfHeight(ChartColors.textSize) * 1.5));

        widths.put(304,(int) (totalWidth * 0.082f));
        heights.put(304,(int) (LoginHelper.getTextHalfHeight(ChartColors.textSize) * 1.5));

        widths.put(303,(int) (totalWidth * 0.897f));
        heights.put(303,(int) (totalHeight * 0.050000012f));

        widths.put(301,(int) (totalWidth * 0.082f));
        heights.put(301,(int) (totalHeight * 0.93f));

        widths.put(302,(int) (totalWidth * 0.897f));
        heights.put(302,(int) (totalHeight * 0.93f));

        widths.put(305,(int) (totalWidth * 0.897f));
        heights.put(305,(int) (totalHeight * 0.05f));

        widths.put(309,(int) (totalWidth * 0.082f));
        heights.put(309,(int) (LoginHelper.getTextHalfHeight(ChartColors.textSize) * 1.5));

        widths.put(308,(int) (totalWidth * 0.897f));
        heights.put(308,(int) (totalHeight * 0.050000012f));

        widths.put(306,(int) (totalWidth * 0.082f));
        heights.put(306,(int) (totalHeight * 0.93f));

        widths.put(307,(int) (totalWidth * 0.897f));
        heights.put(307,(int) (totalHeight * 0.93f));

        widths.put(310,(int) (totalWidth * 0.897f));
        heights.put(310,(int) (totalHeight * 0.05f));

        widths.put(404,(int) (totalWidth * 0.082f));
        heights.put(404,(int) (LoginHelper.getTextHalfHeight(ChartColors.textSize) * 1.5));

        widths.put(403,(int) (totalWidth * 0.897f));
        heights.put(403,(int) (totalHeight * 0.050000012f));

        widths.put(401,(int) (totalWidth * 0.082f));
        heights.put(401,(int) (totalHeight * 0.93f));

        widths.put(402,(int) (totalWidth * 0.897f));
        heights.put(402,(int) (totalHeight * 0.93f));

        widths.put(404,(int) (totalWidth * 0.082f));
        heights.put(404,(int) (LoginHelper.getTextHalfHeight(ChartColors.textSize) * 1.5));

        widths.put(403,(int) (totalWidth * 0.897f));
        heights.put(403,(int) (totalHeight * 0.050000012f));

        widths.put(401,(int) (totalWidth * 0.082f));
        heights.put(401,(int) (totalHeight * 0.93f));

        widths.put(402,(int) (totalWidth * 0.897f));
        heights.put(402,(int) (totalHeight * 0.93f));

    }

    /**
     * clear bitmap caches
     */
    public synchronized void clear() {
        // Only the cached bitmaps are dropped. Widths and heights stay, so the next getBitmap
        // recreates each bitmap at the same size.
        bitmaps.evictAll();
    }

    /**
     * Get default width for bitmap.
     * @return width
     */
    public int getWidth() {
        // Returns the width recorded for type 201, which is 0 until initSizes has run.
        return widths.get(201);
    }

    /**
     * Get default height for bitmap.
     * @return height.
     */
    public int getHeight() {
        // Returns the height recorded for type 201, which is 0 until initSizes has run.
        return heights.get(201);
    }
}
