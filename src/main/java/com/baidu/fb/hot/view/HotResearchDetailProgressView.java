/*
 * Draws a horizontal pill-shaped progress bar: a full-width track in a theme color, a filled part
 * in progressColor ending at width times progress, and a white percentage label just inside the
 * fill's right end. setProgress drives the fill. Its first call hands the value to a
 * ValueAnimator, later calls write the progress field directly and invalidate, and reset re-arms
 * the animated path. onMeasure applies size limits built from dp constants, and onDraw reads
 * progress on every frame.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.nineoldandroids.animation.ValueAnimator;

public class HotResearchDetailProgressView extends View {
    /**
     * Sizes are converted from dp once, when the class is loaded, using the application instance
     * rather than the view's context.
     */
    private static final int minWidth = LoginHelper.dpToPx(FbApplication.getInstance(), 216f);
    private static final int minHeight = LoginHelper.dpToPx(FbApplication.getInstance(), 20f);
    private static final int textSize = LoginHelper.dpToPx(FbApplication.getInstance(), 9f);
    private Paint paint;
    private Context context;
    /**
     * Fraction of the width to fill, 0.1 until set; 1 fills the whole track, and the label shows
     * this value times 100.
     */
    float progress = 0.1f;
    /**
     * Set by the first setProgress call and cleared only by reset; it picks which branch
     * setProgress takes.
     */
    private boolean animating = false;
    private ValueAnimator animator;
    /**
     * Fill color; it stays 0 until setProgressColor is called, and onDraw applies it on the next
     * draw.
     */
    private int progressColor;

    public HotResearchDetailProgressView(Context context) {
        super(context);
        init(context);
    }

    public HotResearchDetailProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotResearchDetailProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.paint = new Paint();
        this.animator = new ValueAnimator();
        animator.setDuration(1000);
    }

    /**
     * Clears the flag so the next setProgress starts a new animation from 0.1 instead of setting
     * the value directly.
     */
    public final void reset() {
        this.animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(LoginHelper.getCarrier4Color()));

        // Half the height, so the end circle spans the full height and gives the track a rounded
        // right end.
        int radius = getHeight() / 2;

        //画控件底色
        canvas.drawRect(0, 0, getWidth() - radius, getHeight(), paint);
        canvas.drawCircle(getWidth() - radius, radius, radius, paint);

        //画进度
        paint.setColor(progressColor);
        // The fill uses the same rectangle-plus-circle shape ending at width * progress; e.g.
        // width 400, height 40 and progress 0.5 give a rectangle to x 180 and a circle centred at
        // 180 that reaches x 200.
        canvas.drawRect(0, 0, getWidth() * progress - radius, getHeight(), paint);
        canvas.drawCircle(getWidth() * progress - radius, radius, radius, paint);

        //画文字
        paint.setColor(context.getResources().getColor(android.R.color.white));
        paint.setTextSize(textSize);

        String text = LoginHelper.formatFloatNoDecimal(progress * 100) + "%";

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);
        // getTextBounds returns a box relative to the baseline with a negative top, so subtracting
        // its centre moves the baseline down to centre the text; e.g. bounds from -10 to 0 with
        // radius 20 give baseY 25.
        float baseY = radius - textRect.centerY();

        // The label's right edge sits 4 px left of the fill's end, using the rounded-up glyph
        // width from measureText.
        canvas.drawText(text, getWidth() * progress - measureText(paint, text) - 4, baseY, paint);
    }

    /**
     * Sums each glyph width rounded up, so the result is never below the drawn width; "12" with
     * widths 5.2 and 6.1 gives 6 + 7 = 13. Empty text gives 0.
     */
    private static int measureText(Paint paint, String text) {
        int width = 0;
        if (!TextUtils.isEmpty(text)) {
            int length = text.length();
            if (length > 0) {
                float[] widths = new float[length];
                paint.getTextWidths(text, widths);
                for (int i = 0; i < length; ++i) {
                    width += (int) Math.ceil(widths[i]);
                }
            }
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            // Width never drops below minWidth, even when that exceeds the AT_MOST limit.
            case MeasureSpec.AT_MOST:
                widthSize = Math.max(minWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = Math.max(minWidth, widthSize);
                break;
            default:
                widthSize = 0;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            // Here height is capped at minHeight, while UNSPECIFIED uses minHeight as a floor.
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(minHeight, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = Math.max(minHeight, heightSize);
                break;
            default:
                heightSize = 0;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * The first call animates from 0.1 to the target over 1000 ms. Later calls only set the value
     * and redraw once that animation has ended.
     */
    public void setProgress(float progress) {
        if (!animating) {
            animating = true;
            animator.setFloatValues(0.1f, progress);
            animator.setEvaluator(new ColorEvaluator());
            animator.addUpdateListener(new ProgressUpdateListener(this));
            animator.start();
        } else {
            // While the first animation still runs, new values are dropped, not queued.
            if (!animator.isRunning()) {
                this.progress = progress;
                invalidate();
            }
        }
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }
}
