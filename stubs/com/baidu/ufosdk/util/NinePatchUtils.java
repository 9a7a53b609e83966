// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): reads a (nine-patch) image from the app's assets as a drawable.
package com.baidu.ufosdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

public final class NinePatchUtils {
    private NinePatchUtils() {
    }

    public static Drawable decodeDrawableFromAsset(Context context, String name) throws java.io.IOException {
        Bitmap bitmap = IconBitmap.getAssertIcon(context, name);
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new android.graphics.Rect(), name);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
