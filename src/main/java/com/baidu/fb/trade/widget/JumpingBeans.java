/*
 * Animates a trailing three-dot ellipsis in a TextView. Builder.prepare rewrites the text so it
 * ends in "...", and Builder.start wraps each dot in its own JumpingBeansSpan, sets the spanned
 * text on the view and returns a JumpingBeans holding those spans. Without prepare, start puts a
 * single span over the range start..end, both 0, on the view's current text. stop halts every span
 * and replaces the view's text with a copy that keeps all other spans.
 */
package com.baidu.fb.trade.widget;

import com.baidu.fb.trade_common.widget.JumpingBeansSpan;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class JumpingBeans {
    /**
     * A weak reference, so holding this object does not keep the TextView alive; stop checks for
     * null before touching it.
     */
    private final WeakReference<TextView> viewRef;
    private final JumpingBeansSpan[] spans;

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

        TextView textView = viewRef.get();
        if (textView != null) {
            final CharSequence text = textView.getText();
            // Only spanned text can carry jumping spans, so plain text is left as it is.
            if (text != null && text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                // Building from toString drops every span; the loop below re-adds the ones to
                // keep.
                SpannableStringBuilder builder =
                        new SpannableStringBuilder(spanned.toString());

                // Copy every span except the jumping ones onto the plain text
                final Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
                for (Object span : spans) {
                    if (!(span instanceof JumpingBeansSpan)) {
                        final int spanStart = spanned.getSpanStart(span);
                        final int spanEnd = spanned.getSpanEnd(span);
                        final int spanFlags = spanned.getSpanFlags(span);
                        builder.setSpan(span, spanStart, spanEnd, spanFlags);
                    }
                }
                textView.setText(builder);
            }
        }
    }

    public static final class Builder {
        private int end;
        private int start;

        private boolean prepared;
        private TextView textView;
        private CharSequence text;

        private float dotRatio = 0.65f;
        private int duration = 1300;

        /**
         * -1 means no step was given, so createSpans derives one from duration.
         */
        private int step = -1;

        Builder(TextView textView) {
            this.textView = textView;
        }

        private JumpingBeansSpan[] createSpans(SpannableStringBuilder builder) {
            if (step == -1) {
                // Spreads the dots over a third of the duration each; with 1300 ms and 3 dots,
                // 1300 / 9 = 144 ms by integer division.
                step = duration / ((end - start) * 3);
            }
            final JumpingBeansSpan[] spans = new JumpingBeansSpan[end - start];
            for (int i = start; i < end; i++) {
                // Each span gets its dot index (0, 1, 2) and the shared step, which together
                // offset its timing from its neighbours.
                JumpingBeansSpan span = new JumpingBeansSpan(textView, duration, i - start, step, dotRatio);
                builder.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans[i - start] = span;
            }
            return spans;
        }

        public final Builder prepare() {
            CharSequence text = textView.getText();
            if (TextUtils.isEmpty(text)) {
                text = "";
            }

            if (text.length() > 0) {
                // A trailing one-character ellipsis (U+2026) is removed so three ASCII dots can be
                // appended in its place.
                final boolean hasSingleEllipsis = TextUtils.equals(text.subSequence(text.length() - 1, text.length()), "\u2026");
                if (hasSingleEllipsis) {
                    text = text.subSequence(0, text.length() - 1);
                }
            }

            // Appends "..." unless the text already ends with it: "Loading" becomes "Loading...",
            // "Loading..." is unchanged and "Lo", shorter than three, becomes "Lo...".
            if (text.length() >= 3 ?
                    !TextUtils.equals(text.subSequence(text.length() - 3, text.length()), "...") :
                    true) {
                SpannableStringBuilder b = new SpannableStringBuilder(text);
                b.append("...");
                text = b;
            }

            this.text = text;
            prepared = true;
            // Covers the last three characters, e.g. "Loading..." of length 10 gives start 7 and
            // end 10.
            start = text.length() - 3;
            end = text.length();
            return this;
        }

        public final JumpingBeans start() {
            // Uses the prepared text when prepare ran, otherwise the view's current text.
            SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : textView.getText());
            final JumpingBeansSpan[] spans;
            if (prepared) {
                spans = createSpans(builder);
            } else {
                JumpingBeansSpan span = new JumpingBeansSpan(textView, duration, 0, 0, dotRatio);
                builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans = new JumpingBeansSpan[]{span};
            }

            textView.setText(builder);

            return new JumpingBeans(spans, textView);
        }
    }
}
