package com.baidu.fb.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.common.R;

import java.util.ArrayList;

/**
 * to show mutil line text with limited linecount
 */
public final class AutofitHelper {
    private AutofitTextView textView;
    private int maxLines;

    private float originalTextSize;
    private float maxTextSize;
    private float minTextSize;
    private float precision;

    private TextPaint textPaint;
    private AutofitTextWatcher textWatcher = new AutofitTextWatcher();
    private AutofitTextView.LayoutListener resizeListener = new AutofitTextView.LayoutListener(this);
    private boolean enabled;
    private boolean updating;

    private ArrayList<ViewHolder> listeners;

    /**
     * Missing XML attributes fall back to the helper's current minimum and precision. Enabling
     * attaches the listeners and runs the first fit.
     */
    public static AutofitHelper create(AutofitTextView view, AttributeSet attrs, int defStyle) {
        AutofitHelper helper = new AutofitHelper(view);
        boolean sizeToFit = true;
        if (attrs != null) {
            final Context context = view.getContext();
            final int minTextSize = (int) helper.getMinTextSize();
            final float precision = helper.getPrecision();

            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            sizeToFit = ta.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
            final int size = ta.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, minTextSize);
            final float propPrec = ta.getFloat(R.styleable.AutofitTextView_precision, precision);
            ta.recycle();

            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, size).setPrecision(propPrec);
        }
        helper.setEnabled(sizeToFit);
        return helper;
    }

    private AutofitHelper(AutofitTextView view) {
        this.textView = view;
        // Default minimum is 8 sp in pixels, e.g. 24 px at scaledDensity 3.
        final float currentAutofitSize = 8 * view.getContext().getResources().getDisplayMetrics().scaledDensity;
        textPaint = new TextPaint();
        setOriginalTextSize(view.getTextSize());
        // look for maxLines attribute, saving a default value if absent
        int maxLines;
        final TransformationMethod method = view.getTransformationMethod();
        // getMaxLines exists only from API 16; older versions record -1, which autofit treats as
        // no limit and leaves the size alone.
        if ((method != null) && (method instanceof SingleLineTransformationMethod)) {
            maxLines = 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = view.getMaxLines();
        } else {
            maxLines = -1;
        }
        this.maxLines = maxLines;
        minTextSize = currentAutofitSize;
        maxTextSize = originalTextSize;
        precision = 0.5f;
    }

    /**
     * Binary search for a text size in [low, high] that fits the target width
     * within the given number of lines.
     */
    private static float findTextSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines,
            float low, float high, float precision, DisplayMetrics displayMetrics) {
        // Each pass tries the midpoint of [low, high]. Too many lines lowers high; fewer lines
        // than allowed raises low.
        while (true) {
            float mid = (low + high) / 2.0f;
            // COMPLEX_UNIT_PX returns the value unchanged, so mid is used as raw pixels.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
            StaticLayout layout;
            int lineCount;
            // For one line no layout is built; the count is taken as 1 and the width comes from
            // measureText.
            if (maxLines != 1) {
                layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                lineCount = layout.getLineCount();
            } else {
                layout = null;
                lineCount = 1;
            }
            if (lineCount > maxLines) {
                if (!(high - low < precision)) {
                    high = mid;
                    continue;
                }
            } else {
                if (lineCount < maxLines) {
                    low = mid;
                    continue;
                }
                float maxLineWidth;
                if (maxLines == 1) {
                    maxLineWidth = paint.measureText(text, 0, text.length());
                } else {
                    maxLineWidth = 0.0f;
                    for (int i = 0; i < lineCount; i++) {
                        if (layout.getLineWidth(i) > maxLineWidth) {
                            maxLineWidth = layout.getLineWidth(i);
                        }
                    }
                }
                // With exactly maxLines lines the widest line decides the direction. An exact
                // width match raises low and returns it. Once the interval is narrower than
                // precision, low is returned rather than mid.
                if (!(high - low < precision)) {
                    if (maxLineWidth > targetWidth) {
                        high = mid;
                        continue;
                    }
                    if (maxLineWidth < targetWidth) {
                        low = mid;
                        continue;
                    }
                    low = mid;
                }
            }
            return low;
        }
    }

    /**
     * Set the original text size of the view
     * @param originalTextSize the original text size
     */
    private void setOriginalTextSize(final float originalTextSize) {
        if (this.originalTextSize != originalTextSize) {
            this.originalTextSize = originalTextSize;
        }
    }

    /**
     * Adjust the text size of the view to fit into its bounds.<br>
     * If the option is disabled, the view will be reset to the original text size
     */
    final void autofit() {
        // Captured first so listeners are told only when the size really changes.
        final float oldTextSize = textView.getTextSize();
        // While set, this helper's setTextSize returns at once, so the fitted size never replaces
        // originalTextSize. Every return below clears it.
        updating = true;
        final TextView textView = this.textView;
        final TextPaint textPaint = this.textPaint;
        final float minTextSize = this.minTextSize;
        float maxTextSize = this.maxTextSize;
        final int maxLines = this.maxLines;
        final float precision = this.precision;

        // Do not resize if there is no usable line limit
        if ((maxLines <= 0) || (maxLines == Integer.MAX_VALUE)) {
            updating = false;
            if (textView.getTextSize() != oldTextSize) {
                notifyListeners();
            }
            return;
        }

        // Get the width of the text view (excluding padding)
        final int txtWidth;
        txtWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        // No width, e.g. before layout, gives nothing to fit against.
        if (txtWidth <= 0) {
            updating = false;
            if (textView.getTextSize() != oldTextSize) {
                notifyListeners();
            }
            return;
        }

        CharSequence text = textView.getText();

        final Context context = textView.getContext();
        final Resources r;

        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }

        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            // Fit is measured on the text as displayed, e.g. after a single-line transformation.
            text = method.getTransformation(text, textView);
        }

        // Update the text paint object
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(maxTextSize);

        // One line: search only when the text is wider than the view; otherwise maxTextSize is
        // kept.
        if ((maxLines == 1) && (textPaint.measureText(text, 0, text.length()) > txtWidth)) {
            maxTextSize = findTextSize(text, textPaint, txtWidth, maxLines, 0, maxTextSize, precision, r.getDisplayMetrics());
        } else {
            float textSize = maxTextSize;
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, r.getDisplayMetrics()));
            final StaticLayout mLayout = new StaticLayout(text, textPaint, (int) txtWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

            // Several lines: search only when the text wraps past maxLines at the maximum size.
            if (mLayout.getLineCount() > maxLines) {
                maxTextSize = findTextSize(text, textPaint, txtWidth, maxLines, 0, textSize, precision, r.getDisplayMetrics());
            }
        }

        // Reset text size if smaller than minimum
        if (maxTextSize < minTextSize) {
            // Clamped up to the minimum, so at minTextSize the text can still overflow.
            maxTextSize = minTextSize;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        updating = false;

        if (textView.getTextSize() != oldTextSize) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        if (listeners != null) {
            for (ViewHolder listener : listeners) {
            }
        }
    }

    /**
     * Re-sizes the textView to make sure that it fits within the bounds of the
     * view.
     */
    final class AutofitTextWatcher implements TextWatcher {
        private AutofitHelper helper;

        AutofitTextWatcher() {
            helper = AutofitHelper.this;
        }

        @Override
        public final void afterTextChanged(Editable editable) {

        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refits on every change; the watcher is attached only while enabled.
            helper.autofit();
        }
    }

    /**
     * Get the precision in px for the auto-fit operation
     *
     * @return the current precision
     */
    public final float getPrecision() {
        return precision;
    }

    /**
     * Set the precision for the auto-fit operation<br>
     * This will force an update of the views layout<br>
     *
     * @param precision the precision
     */
    public final AutofitHelper setPrecision(final float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autofit();
        }

        return this;
    }

    /**
     * Set the max number of lines of text allowed for the view, or -1 if not
     * currently set
     *
     * @param maxLines the maximum allowed number of lines
     */
    public final AutofitHelper setMaxLines(final int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autofit();
        }

        return this;
    }

    /**
     * Set the lower text size limit and invalidate the view
     *
     * @param unit the desired dimension unit
     * {@link TypedValue#COMPLEX_UNIT_PX}
     * @see TypedValue#COMPLEX_UNIT_PX
     * @see TypedValue#COMPLEX_UNIT_DIP
     * @see TypedValue#COMPLEX_UNIT_SP
     * @see TypedValue#COMPLEX_UNIT_PT
     * @param minTextSize in pixels
     */
    public final AutofitHelper setMinTextSize(final int unit, final float minTextSize) {
        final Context context = textView.getContext();
        final Resources r;

        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }

        float min;
        // Stored in pixels; e.g. 10 sp at scaledDensity 2 is 20 px.
        min = TypedValue.applyDimension(unit, minTextSize, r.getDisplayMetrics());

        if (min != this.minTextSize) {
            this.minTextSize = min;
            autofit();
        }

        return this;
    }

    public final float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Set the upper text size limit and invalidate the view
     *
     * @param maxTextSize in SP (scale pixels)
     */
    public final AutofitHelper setMaxTextSize(float maxTextSize) {
        final Context context = textView.getContext();
        final Resources r;

        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }

        float max;
        // Always read as sp, unlike setMinTextSize, which takes a unit.
        max = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize, r.getDisplayMetrics());

        if (max != this.maxTextSize) {
            this.maxTextSize = max;
            autofit();
        }

        return this;
    }

    public final float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Override the set text size to update our internal reference values
     *
     * @param size the desired text size
     */
    public final void setTextSize(final int unit, float size) {
        // Ignored while autofit applies its own size. Otherwise the size is recorded in pixels as
        // the new original, without refitting.
        if (updating) {
            return;
        }

        final Context context = textView.getContext();
        final Resources r;

        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }

        setOriginalTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
    }

    /**
     * Set the enabled state of auto-fit
     *
     * @param enabled enable auto-fit resizing
     */
    public final AutofitHelper setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;

            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.setLayoutListener(resizeListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.clearLayoutListener();
                // Disabling restores the size set before any fitting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }

        return this;
    }
    /**
     * List is created on first add; the same holder can be added more than once.
     */
    public final AutofitHelper addListener(ViewHolder listener) {
        if (listeners == null) {
            listeners = new ArrayList<ViewHolder>();
        }
        listeners.add(listener);

        return this;
    }
}
