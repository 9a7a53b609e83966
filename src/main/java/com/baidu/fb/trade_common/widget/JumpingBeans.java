/*
 * Animates the trailing dots of a TextView. After prepare, one JumpingBeansSpan is attached to
 * each of the last three characters. Builder.prepare makes the text end in "...": it drops a
 * trailing "…" and appends "..." unless the text already ends that way. build writes the spanned
 * text back into the view and returns a JumpingBeans that holds the spans and a weak reference to
 * the view. stop halts each span and then rewrites the view's text without any jumping spans,
 * keeping all other spans.
 */
package com.baidu.fb.trade_common.widget;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A JumpingBeans starts and stops the jumping beans animations
 */
public final class JumpingBeans {
    private final JumpingBeansSpan[] spans;

    /**
     * Weak, so this holder does not keep the view alive. If the view has been collected, stop only
     * halts the spans.
     */
    private final WeakReference<TextView> viewRef;

    private JumpingBeans(@NonNull JumpingBeansSpan[] spans, @NonNull TextView view) {
        this.spans = spans;
        viewRef = new WeakReference<TextView>(view);
    }

    public final void stop() {
        for (JumpingBeansSpan span : spans) {
            if (span != null) {
                span.stop();
            }
        }

        final TextView view = viewRef.get();
        if (view != null) {
            CharSequence charSequence = view.getText();
            if (charSequence instanceof Spanned) {
                // 需要把jumpingSpan去除
                final Spanned spanned = (Spanned) charSequence;
                // Copies the plain characters, then puts back every span that is not a
                // JumpingBeansSpan with its original start, end and flags. Only the jumping spans
                // are lost.
                final SpannableStringBuilder builder = new SpannableStringBuilder(spanned.toString());
                for (final Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
                    if (!(span instanceof JumpingBeansSpan)) {
                        builder.setSpan(span, spanned.getSpanStart(span),
                            spanned.getSpanEnd(span), spanned.getSpanFlags(span));
                    }
                }

                view.setText(builder);
            }
        }
    }

    public static final class Builder {
        private TextView textView;

        private int start;

        private int end;

        private CharSequence text;

        private float alphaFactor = 0.65f;

        private int duration = 1300;
        /**
         * -1 means unset, and createSpans then derives the delay from duration.
         */
        private int delay = -1;

        private boolean prepared;

        Builder(final TextView textView) {
            this.textView = textView;
        }

        public final Builder prepare() {
            TextView v = textView;
            // Null or empty text becomes "", so the length checks below never run on null.
            CharSequence str = (!TextUtils.isEmpty(v.getText())) ? v.getText() : "";
            // A single trailing ellipsis character is removed before the three-dot check.
            // "Loading…" becomes "Loading" and then "Loading...".
            if ((str.length() > 0) && TextUtils.equals(str.subSequence(str.length() - 1, str.length()), "…")) {
                // 去掉最后一个…
                str = str.subSequence(0, str.length() - 1);
            }

            // Text shorter than three characters always gets "..." appended. "Wait" becomes
            // "Wait..." (length 7), while "Wait..." is kept as it is.
            if (!((str.length() < 3) ? false : TextUtils.equals(str.subSequence(str.length() - 3, str.length()), "..."))) {
                str = new SpannableStringBuilder(str).append("...");
            }

            text = str;
            prepared = true;
            // start and end cover the final three characters, the dots. For "Wait..." they are 4
            // and 7.
            start = text.length() - 3;
            end = text.length();
            return this;
        }

        public final JumpingBeans build() {
            // text stays null until prepare runs, so the view's current text is used then.
            final SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : textView.getText());
            JumpingBeansSpan[] spans = null;
            if (prepared) {
                spans = createSpans(builder);
            } else {
                spans = new JumpingBeansSpan[] {new JumpingBeansSpan(textView, duration, 0, 0, alphaFactor)};
                builder.setSpan(spans[0], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(builder);
            return new JumpingBeans(spans, textView);
        }

        private JumpingBeansSpan[] createSpans(final SpannableStringBuilder builder) {
            if (delay == -1) {
                // Default delay is duration / (count * 3) with integer division. With 1300 and
                // three dots it is 1300 / 9 = 144.
                delay = (duration / ((end - start) * 3));
            }

            final JumpingBeansSpan[] spans = new JumpingBeansSpan[end - start];
            for (int i = start; i < end; i++) {
                JumpingBeansSpan span = new JumpingBeansSpan(
                    textView,
                    duration,
                    i - start,
                    delay,
                    alphaFactor
                );
                // Each character gets its own span. Each span receives its index (i - start, from
                // 0 to count - 1) and the shared delay.
                builder.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans[i - start] = span;
            }
            return spans;
        }
    }
}
