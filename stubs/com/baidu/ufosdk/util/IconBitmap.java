// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): its icons, read from the app's assets; an icon that is not there is a plain
// grey square.
package com.baidu.ufosdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class IconBitmap {
    public static Bitmap getAssertIcon(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b != null) {
                    return b;
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // not shipped: fall through to the placeholder
        }
        int size = CommonUtil.dip2px(context, 24);
        Bitmap b = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFBDBDBD);
        return b;
    }

    public static Bitmap getDefultmeIcon(Context context) {
        return getAssertIcon(context, "ufo_defult_me_icon.png");
    }

    public static Bitmap getInputIconDack(Context context) {
        return getAssertIcon(context, "ufo_input_icon_dack.png");
    }

    /** The add-picture icon as PNG bytes, the last slot of a picture list. */
    public static byte[] getAddpicIcon(Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        getAssertIcon(context, "ufo_addpic_icon.png").compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Normal and pressed backgrounds from the assets; a null name is transparent. */
    public static Drawable get9PatchStateListDrawable(Context context, String normal, String pressed) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[] {android.R.attr.state_pressed}, asset(context, pressed));
        d.addState(new int[] {}, asset(context, normal));
        return d;
    }

    private static Drawable asset(Context context, String name) {
        try {
            return name == null ? new ColorDrawable(0) : NinePatchUtils.decodeDrawableFromAsset(context, name);
        } catch (java.io.IOException e) {
            return new ColorDrawable(0);
        }
    }
}
