/*
 * A TextView that fits one line of text to its width by lowering the paint's text size one pixel
 * at a time until the measured text fits between the paddings. Whenever the text changes, it
 * starts again from the size the view was inflated with. The constructor records that starting
 * size in sp and attaches an AutoTextWatcher. refitText is static and works on the instance passed
 * to it. Runnables placed in pendingActions run once a layout reports changed bounds.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

public class AutoTextView extends TextView {

    /**
     * Starting size in sp. The constructor replaces 17 with the inflated size, and refitText
     * restores it whenever the text differs from lastText.
     */
    float baseTextSize = 17;
    String lastText;
    Queue<Runnable> pendingActions = new LinkedList<Runnable>();

    public AutoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseTextSize = getTextSizeSp();
        addTextChangedListener(new AutoTextWatcher(this));
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTextView(Context context) {
        this(context, null);
    }

    /**
     * 逐步缩小画笔字号，直到文本能放入可用宽度
     */
    static void refitText(AutoTextView view) {
        int paddingLeft = view.getPaddingLeft();
        int availableWidth = view.getWidth() - view.getPaddingRight() - paddingLeft;
        Rect bounds = new Rect();
        String text = view.getText().toString();
        // Only new text resets the size; for the same text the loop continues from the current,
        // possibly already reduced, paint size.
        if (!text.equals(view.lastText)) {
            view.lastText = text;
            view.setTextSize(view.baseTextSize);
        }
        // A width of zero or less, as before the first layout, skips fitting entirely. Each pass
        // lowers the paint size directly by one pixel, so TextView.getTextSize then reports the
        // reduced size.
        while (availableWidth > 0) {
            view.getPaint().getTextBounds(text, 0, text.length(), bounds);
            if (availableWidth - bounds.width() >= 0) {
                view.setText(view.lastText);
                break;
            }
            float size = view.getPaint().getTextSize() - 1.0F;
            view.getPaint().setTextSize(size);
        }
    }

    /**
     * 将当前文字大小换算为sp
     */
    private float getTextSizeSp() {
        Context ctx = getContext();
        Resources r;
        if (ctx == null) {
            r = Resources.getSystem();
        } else {
            r = ctx.getResources();
        }
        // Example: a 51 px text size at scaledDensity 3 gives 17 sp, which
        // TextView.setTextSize(float) reads back as sp.
        float sp = getTextSize() / r.getDisplayMetrics().scaledDensity;
        return sp;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Queued actions run in insertion order, and only after a layout that changed the
            // bounds; otherwise they wait for the next such layout.
            while (pendingActions.size() > 0) {
                pendingActions.poll().run();
            }
        }
    }
}
