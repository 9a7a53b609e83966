/*
 * Replaces each URLSpan in a TextView's text with a UrlSpan, which opens the link and colors it by
 * night mode. It also sets LinkMovementMethod so the spans receive taps. bind differs from
 * applyLayout only by handing UrlSpan a listener that runs after the link opens. Both are static,
 * so the singleton is not needed to use them.
 */
package com.baidu.fb.common.widget;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * used to make the Linkify link color customized.
 */
public final class TextLayoutHelper {
    /**
     * Created on the first getInstance call; applyLayout and bind are static and need no instance.
     */
    private static TextLayoutHelper instance = null;

    private TextLayoutHelper() {}

    public static TextLayoutHelper getInstance() {
        if (null == instance) {
            instance = new TextLayoutHelper();
        }
        return instance;
    }

    public static void applyLayout(TextView textview) {
        // Set before the type check, so it applies even when the text is not rewritten.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textview.getText();
        // Plain String text is not Spannable and holds no spans, so it is left alone.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textview.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Keeps the characters but drops every span, not just URL ones, so the result carries
            // only the new pairs added below.
            style.clearSpans();
            for (URLSpan url : urls) {
                UrlSpan span = new UrlSpan(url.getURL(), textview.getContext());
                int color = 0;
                // Color 0 is fully transparent in ARGB, so this background span adds no visible
                // fill.
                style.setSpan(new BackgroundColorSpan(color), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Runs once per URL with the same builder; when no URL spans exist the view's text
                // is not replaced.
                textview.setText(style);
            }
        }

    }

    public static void bind(TextView textview, View.OnClickListener listener) {
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textview.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textview.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                // UrlSpan calls this listener after it tries to start the view activity.
                UrlSpan span = new UrlSpan(url.getURL(), textview.getContext(), listener);
                int color = 0;
                style.setSpan(new BackgroundColorSpan(color), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview.setText(style);
            }
        }

    }
}
