/*
 * A clickable span that opens its URL with an ACTION_VIEW intent from the stored context. It
 * colors the link for day or night mode, without underline.
 */
package com.baidu.fb.portfolio.mystockanalysis.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.util.LogUtil;

public final class UrlClickSpan extends ClickableSpan {

    private String url;

    private Context context;

    public UrlClickSpan(String url, Context context) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        // A null context or empty URL makes the tap do nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Bundle b = new Bundle();
        intent.putExtras(b);
        try {
            // The tap is logged under a fixed event name before the activity starts. If
            // startActivity throws, for example because no activity handles the URI, the exception
            // is swallowed and the tap is ignored.
            LogUtil.recordUserTapEvent(context, "A_Daily_Morning_Hot_Stock", "A_Daily_Morning_Hot_Stock");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Colors come from the application context's resources, not the span's own context.
        ds.setColor(CommonEnv.getNightMode() ?
                AppInitializer.getAppContext().getResources().getColor(R.color.newsUrlColor_dark) :
                AppInitializer.getAppContext().getResources().getColor(R.color.newsUrlColor));
        ds.setUnderlineText(false);
    }

}
