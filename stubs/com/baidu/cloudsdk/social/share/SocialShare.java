// Stand-in for the Baidu share SDK (com.baidu.cloudsdk): hands a share to the app of its place
// with Android's send intent, and answers the listener.
package com.baidu.cloudsdk.social.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;

public final class SocialShare {
    private static SocialShare instance;
    private final Context context;

    private SocialShare(Context context) {
        this.context = context;
    }

    public static synchronized SocialShare getInstance(Context context) {
        if (instance == null) {
            instance = new SocialShare(context);
        }
        return instance;
    }

    /** Drops the instance and the context it holds. */
    public static synchronized void clean() {
        instance = null;
    }

    public void share(ShareContent content, String mediaType, IBaiduListener listener, boolean showLoading) {
        MediaType type = MediaType.fromString(mediaType);
        if (type == null || !SocialShareConfig.getInstance(context).getSupportedMediaTypes().contains(type)) {
            if (listener != null) {
                listener.onError(new BaiduException("unsupported media type: " + mediaType));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(type.getPackageName());
        String text = content.getContent();
        if (!TextUtils.isEmpty(content.getLinkUrl())) {
            text = (text == null ? "" : text + " ") + content.getLinkUrl();
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Uri image = content.getImageUri();
        Bitmap bitmap = content.getImageData();
        if (image == null && bitmap != null && !bitmap.isRecycled()) {
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, content.getTitle(), null);
            image = url == null ? null : Uri.parse(url);
        }
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (listener != null) {
                listener.onComplete();
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new BaiduException("no app for " + mediaType, e));
            }
        }
    }
}
