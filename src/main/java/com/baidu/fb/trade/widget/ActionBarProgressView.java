/*
 * Draws a red rounded bar from the left edge whose width is the fraction progress/max of the
 * view's width and whose opacity follows alpha. setProgress clamps the value and, while the view
 * is attached, runs an int animator from the old value to the new one; ProgressUpdateListener
 * writes each frame into progress and invalidates. stop drives progress to max and runs a float
 * animator from 1 to 0 whose AlphaUpdateListener fades the bar, with ResetListener on its end.
 * progress, alpha and stopped are package-visible so those listeners can write or read them, and
 * start resets all three for a new run.
 */
package com.baidu.fb.trade.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

public final class ActionBarProgressView extends View {
    /**
     * Set by stop and cleared by start; while true, setProgress attaches no ProgressEndListener
     * and that listener skips its post.
     */
    boolean stopped;

    private boolean running;
    private int max;
    int progress;

    float alpha;

    private ValueAnimator fadeAnimator;
    private ValueAnimator progressAnimator;

    private RectF rect = new RectF();
    private Paint paint = new Paint();

    /**
     * setProgress animates only while this is true, so a call made before the view is attached
     * leaves progress unchanged.
     */
    private boolean attached;

    public ActionBarProgressView(Context context) {
        super(context);
    }

    public final void start() {
        running = true;
        alpha = 1F;
        progress = 0;
        stopped = false;
        postDelayed(null, 0);
    }

    public final void stop() {
        running = false;
        stopped = true;
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        // Animates the bar to full width before the fade begins, but only if the view is attached
        // and progress is below max.
        setProgress(getMax());
        fadeAnimator = ValueAnimator.ofFloat(1.0F, 0F);
        fadeAnimator.setDuration(0);
        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimator.addUpdateListener(new AlphaUpdateListener(this));
        fadeAnimator.addListener(new ResetListener(this));
        fadeAnimator.start();
    }

    public final boolean isRunning() {
        return running;
    }

    public final int getMax() {
        return max;
    }

    public final int getProgress() {
        return progress;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.left = 0;
        rect.top = 0;
        rect.bottom = getHeight();
        // Example: progress 30, max 100, width 400 gives a right edge of 30 * 400 / 100 = 120.
        rect.right = (int) ((float) progress * getWidth() / max);
        paint.setColor(Color.RED);
        // Maps alpha 0..1 to the 0..255 paint range, e.g. 0.5 becomes 127 because the int cast
        // truncates 127.5.
        paint.setAlpha((int) (alpha * 255));
        canvas.drawRoundRect(rect, 2, 2, paint);
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final void setProgress(int progress) {
        // Clamps into 0..max, e.g. with max 100 an input of -5 becomes 0 and 150 becomes 100.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (this.progress != progress && attached) {
            final int oldProgress = this.progress;
            // Cancels the previous animator so two animators never write progress at the same
            // time.
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            progressAnimator = ValueAnimator.ofInt(oldProgress, progress);
            progressAnimator.setDuration(0);
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
            // After stop only the value animates; no end listener is attached to post to the view.
            if (!stopped) {
                progressAnimator.addListener(new ProgressEndListener(this));
            }
            progressAnimator.start();
        }
    }
}
