/*
 * A clickable span that opens its URL with an ACTION_VIEW intent and then runs an optional click
 * listener. It draws the link without underline, in a color that depends on night mode.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.R;

/**
 * used to make the Linkify link color customized.
 */
public final class UrlSpan extends ClickableSpan {

    private String url;
    private Context context;
    private View.OnClickListener listener;

    /**
     * Built without a listener, so a click only opens the URL.
     */
    UrlSpan(String url, Context context) {
        this.context = context;
        this.url = url;
    }

    UrlSpan(String url, Context context, View.OnClickListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Returning here also skips the listener, so a span with no context or an empty URL does
        // nothing on click.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Bundle b = new Bundle();

        intent.putExtras(b);
        // Start failures such as no handling activity are logged, and the listener still runs
        // afterward.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Colors come from the application context on each draw, not from the span's own context.
        ds.setColor(CommonEnv.getNightMode() ? AppInitializer.getAppContext().getResources().getColor(R.color.newsUrlColor_dark) : AppInitializer.getAppContext().getResources().getColor(R.color.newsUrlColor));
        ds.setUnderlineText(false);
    }
}
