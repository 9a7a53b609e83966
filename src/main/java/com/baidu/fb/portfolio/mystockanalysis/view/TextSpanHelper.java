/*
 * Rebuilds a TextView's spannable text so each URLSpan becomes a UrlClickSpan, and each ImageSpan
 * a StockSignSpan wrapping the same drawable, over the same ranges. Other spans are dropped. It
 * also sets LinkMovementMethod so taps reach the click spans. wrapSpans is static, so the lazily
 * created instance plays no part in it.
 */
package com.baidu.fb.portfolio.mystockanalysis.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

public final class TextSpanHelper {

    private static TextSpanHelper instance;

    private TextSpanHelper() {
    }

    public static TextSpanHelper getInstance() {
        if (instance == null) {
            instance = new TextSpanHelper();
        }
        return instance;
    }

    public static void wrapSpans(TextView view) {
        //启动超链接
        view.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = view.getText();
        //对span进行事件处理
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            // Spans are read from the original text before clearSpans, so their start and end
            // positions still come from it.
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            ImageSpan[] imageSpans = sp.getSpans(0, end, ImageSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy keeps only the characters; every span is re-added explicitly below.
            style.clearSpans();
            for (final URLSpan urlSpan : urlSpans) {
                UrlClickSpan clickSpan = new UrlClickSpan(urlSpan.getURL(), view.getContext());
                style.setSpan(clickSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (final ImageSpan imageSpan : imageSpans) {
                StockSignSpan signSpan = new StockSignSpan(imageSpan.getDrawable());
                style.setSpan(signSpan, sp.getSpanStart(imageSpan), sp.getSpanEnd(imageSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Text that is not Spannable is left as it is; only the movement method changes.
            view.setText(style);
        }
    }

}
