/*
 * A custom view that draws two concentric filled circles at a settable center, clipped to a square
 * of half-side maxRadius. The inner circle keeps radius stableRadius; the outer "breathe" circle
 * takes its radius from setPhaseR, which also fades it as it grows. Making the view visible posts
 * tickRunnable once on the view's Handler after 20 ms, and hiding or detaching removes it. The
 * animating flag is shared state between these paths, so only one post can be pending.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.R;

public class BreatheIndicator extends View {
    /**
     * Radius at which the breathe circle's alpha reaches 0; it is also the half-side of the clip
     * square and the minimum measured size.
     */
    float maxRadius;
    float stableRadius;
    float phaseRadius;
    private Paint stablePaint;
    private Paint breathePaint;
    private float centerX;
    private float centerY;
    /**
     * Set when tickRunnable is posted, cleared when it is removed, so repeated VISIBLE calls post
     * nothing extra.
     */
    private boolean animating = false;
    final Handler handler = new Handler();
    private RectF clipBounds = new RectF();
    private Runnable tickRunnable = new BreatheTicker(this);

    public BreatheIndicator(Context context) {
        this(context, null);
    }

    public BreatheIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.breatheIndicatorStyle);
    }

    public BreatheIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.BreatheIndicator, defStyle, 0);
        // Dimensions default to 10 px and 5 px, and both colors to blue, when the style supplies
        // no value.
        this.maxRadius = ta.getDimensionPixelSize(1, 10);
        this.stableRadius = ta.getDimensionPixelSize(0, 5);
        final int breatheColor = ta.getColor(3,
                Color.BLUE);
        final int stableColor = ta.getColor(2,
                Color.BLUE);
        ta.recycle();
        this.stablePaint = new Paint();
        this.stablePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.stablePaint.setColor(stableColor);
        this.breathePaint = new Paint();
        this.breathePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.breathePaint.setColor(breatheColor);
        // Bounds are relative to the center because draw translates before clipping, so the square
        // spans 2 * maxRadius on each side.
        this.clipBounds.set(-this.maxRadius, -this.maxRadius, this.maxRadius, this.maxRadius);
    }

    private void stopAnimation() {
        if (animating) {
            animating = false;
            handler.removeCallbacks(tickRunnable);
        }
    }
    
    /**
     * No invalidate here; the new center shows on the next draw.
     */
    public final void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        // save and restore keep the translate and clip from affecting later drawing. The stable
        // circle is drawn second so it sits on top.
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.clipRect(clipBounds);
        canvas.drawCircle(0, 0, phaseRadius, breathePaint);
        canvas.drawCircle(0, 0, stableRadius, stablePaint);
        canvas.restore();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Removes any pending tick before detaching, so no callback is left queued.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    // Exact sizes are relaxed to an upper bound, and each side is at least maxRadius.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            widthMode = MeasureSpec.AT_MOST;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            heightMode = MeasureSpec.AT_MOST;
        }
        // With maxRadius 10, a spec of size 4 becomes 10.
        if (width < maxRadius) {
            width = Math.round(maxRadius);
        }
        if (height < maxRadius) {
            height = Math.round(maxRadius);
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBreatheColor(int color) {
        this.breathePaint.setColor(color);
    }

    public void setPhaseR(float r) {
        phaseRadius = r;
        // Alpha falls linearly with radius. With maxRadius 10, r = 4 gives 255 - 102 = 153, r >=
        // 10 gives 0, and a negative r clamps to 255.
        int newAlpha = Math.max(0, Math.min(255, 255 -
                (int) (255 * (phaseRadius / maxRadius))));
        breathePaint.setAlpha(newAlpha);
        // Redraws only while visible; a hidden view just stores the values.
        if (getVisibility() == VISIBLE) {
            invalidate();
        }
    }

    public void setStableColor(int color) {
        this.stablePaint.setColor(color);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (!animating) {
                animating = true;
                // A second VISIBLE call while a post is pending is ignored by the animating check.
                // Any other visibility stops the animation.
                handler.postDelayed(this.tickRunnable, 20);
            }
        } else {
            stopAnimation();
        }
    }
}
