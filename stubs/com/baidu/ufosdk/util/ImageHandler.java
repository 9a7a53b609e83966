// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): puts a loaded image into its view (an ImageView, or a TextView as an image
// span) and tells the screen's handler.
package com.baidu.ufosdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageHandler {
    private final Context context;
    private final View view;
    private final Handler handler;

    public ImageHandler(Context context, View view, Handler handler) {
        this.context = context;
        this.view = view;
        this.handler = handler;
    }

    /** Runs on the main thread. */
    public void onLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else if (view instanceof TextView) {
            SpannableString s = new SpannableString("img");
            s.setSpan(new ImageSpan(context, bitmap), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) view).setText(s);
        }
        if (handler != null) {
            handler.sendEmptyMessage(CommonUtil.IS_FINISHED_GET_MESSAGE);
        }
    }
}
