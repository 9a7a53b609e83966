/*
 * A clickable text span for comment links: it opens a URL with a view intent only when it starts
 * with one of the two comment prefixes checked in onClick, and draws link text in the brand colour
 * for day or night mode with no underline.
 */
package com.baidu.fb.comment.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;

/**
 * 
 * url跳转处理类
 */
public class UrlClickSpan extends ClickableSpan {
    private Context context;
    private String url;

    public UrlClickSpan(String url, Context context) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // A null context, an empty URL or any other prefix makes the click do nothing.
        if (context != null && !TextUtils.isEmpty(url)
                && (url.startsWith("bdstock://comment?") || url.startsWith("bdpersonal://comment?"))) {
            Uri uri = Uri.parse(url);
            // 跳转意图
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The attached bundle is empty, so the target gets only the URI.
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            // Starting can fail, e.g. when no activity handles the scheme; the error is logged
            // instead of crashing.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * The colour is chosen each time draw state is updated, so it follows the night-mode flag at
     * that moment; context must be non-null here.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // 设置url颜色
        ds.setColor(
                CommonEnv.getNightMode() ? context.getResources().getColor(R.color.main_brand_1_Dark)
                        : context.getResources().getColor(R.color.main_brand_1_Light));
        // 不显示下划线
        ds.setUnderlineText(false);
    }
}
