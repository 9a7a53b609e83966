/*
 * Loads typefaces from app assets and keeps each successful result in a static map keyed by asset
 * name, so repeated calls return the same Typeface object.
 */
package com.baidu.fb.common.util;

import android.content.Context;
import android.graphics.Typeface;

import com.baidu.fb.adp.lib.util.LogUtils;

import java.util.HashMap;

/**
 * 字体加载的缓存工具类。
 */
public final class TypefaceCache {

    /**
     * 字体缓存哈希表。
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    /**
     * 从Assets中加载字体，并缓存结果。
     * 
     * @param context app context
     * @param assetName asset name of the typeface
     * @return typeface
     */
    public static Typeface loadTypeface(Context context, String assetName) {
        Typeface typeface = null;

        // 缓存命中
        if (typefaceCache.containsKey(assetName)) {
            typeface = typefaceCache.get(assetName);
        } else {
            // 缓存未命中,则从assets加载字体，并放进缓存
            try {
                // The application context's assets are used; a failed load is logged, not cached,
                // and returns null, so the next call tries again.
                typeface = Typeface.createFromAsset(context.getApplicationContext()
                        .getAssets(), assetName);
                typefaceCache.put(assetName, typeface);
            } catch (Exception e1) {
                LogUtils.logException(e1);
            }
        }
        return typeface;
    }
}
