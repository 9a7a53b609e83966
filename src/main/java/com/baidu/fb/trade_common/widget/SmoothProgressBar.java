/*
 * Creeps toward full on its own while loading, then fills and fades out when stopped. start posts
 * ProgressRunnable, which every duration sets progress to the next cumulative weight of max until
 * the weights run out. setProgress animates from the current value to the target, redrawing on
 * each frame. stop animates progress to max and alpha from 1 to 0, and the end of that fade
 * returns the bar to idle and empty.
 */
package com.baidu.fb.trade_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;

/**
 * 进度条控件
 * 调用setProgress()后将立即显示，但是有动画效果。
 *
 */
public class SmoothProgressBar extends View {

    /**
     * True between start and stop; ProgressRunnable takes no step while it is false.
     */
    private boolean running = false;
    /**
     * Scale of progress: setProgress clamps to it and onDraw divides the width by it.
     */
    private int max = 1000;
    int progress = 0;
    /**
     * Opacity from 0 to 1, written by the fade and scaled to 0..255 in onDraw.
     */
    float alpha = 1;
    /**
     * Set by stop so the animation toward max gets no RestartAnimatorListener; cleared when the
     * fade ends.
     */
    boolean finishing = false;
    private ValueAnimator progressAnimator;
    private ValueAnimator fadeAnimator;

    private RectF rect = new RectF();
    private Paint paint = new Paint();
    private boolean attached = false;

    private class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (Integer) animation.getAnimatedValue();
            SmoothProgressBar.this.invalidate();
        }
    }

    private class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            alpha = (Float) animation.getAnimatedValue();
            SmoothProgressBar.this.invalidate();
        }
    }

    private class CancelCallbackListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // fade out 执行完之后的回调
            SmoothProgressBar.this.running = false;
            SmoothProgressBar.this.alpha = 1f;
            SmoothProgressBar.this.progress = 0;
            SmoothProgressBar.this.finishing = false;
            // Drops a step still posted, so no progress step follows the finished fade.
            removeCallbacks(startTask);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private class RestartAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // smooth set 的动画执行完之后的回调
            if (SmoothProgressBar.this.running && step > 1) {
                SmoothProgressBar.this.setProgress(0);
            }

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }


    /**
     * One value, in milliseconds, serves as the delay between steps and as the length of every
     * progress and fade animation.
     */
    private int  duration = 500;

    public SmoothProgressBar(Context context) {
        super(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始加载后的进度条动画
     */
    public final void start() {
        // A fade still running from stop() would reset the new run when it ends.
        if (this.fadeAnimator != null && this.fadeAnimator.isRunning()) {
            // cancel fires the fade's end callback at once, so its reset and removeCallbacks
            // happen before the fields below are set, not after them.
            this.fadeAnimator.cancel();
        }
        this.running = true;
        this.step = 0;
        this.alpha = 1;
        this.progress = 0;
        this.finishing = false;
        postDelayed(startTask, this.duration);
    }


    /**
     * 停止加载动画
     */
    public final void stop() {
        this.running = false;
        this.finishing = true;
        if (this.fadeAnimator != null && this.fadeAnimator.isRunning()) {
            this.fadeAnimator.cancel();
        }
        // Progress fills to max while alpha fades, both over one duration.
        this.setProgress(this.getMax());

        this.fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        this.fadeAnimator.setDuration(this.duration);
        this.fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.fadeAnimator.addUpdateListener(new ProgressUpdateListener());
        this.fadeAnimator.addListener(new CancelCallbackListener());
        this.fadeAnimator.start();
    }


    public final boolean isRunning() {
        return this.running;
    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
            this.progressAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.rect.left = 0f;
        this.rect.top = 0f;
        this.rect.bottom = this.getHeight();
        // Example: progress 750, max 1000 and a width of 400 give a right edge of 300.
        this.rect.right = (int) ((float) this.progress * this.getWidth() / this.max);
        this.paint.setColor(Color.parseColor("#5da6ff"));
        this.paint.setAlpha((int) (255 * this.alpha));
        canvas.drawRoundRect(this.rect, 2f, 2f, this.paint);

    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        // Clamps to 0..max: -5 becomes 0, and 1200 with max 1000 becomes 1000.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > this.max) {
            progress = this.max;
        }

        if (this.progress != progress) {
            // While detached the call is dropped entirely: progress is written only by the
            // animator, so no value is kept.
            if (attached) {
                // Starting from the value reached so far lets a new target interrupt a running
                // animation without a jump.
                int from = this.progress;
                if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
                    this.progressAnimator.cancel();
                }

                this.progressAnimator = ValueAnimator.ofInt(from, progress);

                this.progressAnimator.setDuration(this.duration);
                this.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                this.progressAnimator.addUpdateListener(new ColorUpdateListener());
                if (!finishing) {
                    this.progressAnimator.addListener(new RestartAnimatorListener());
                }
                this.progressAnimator.start();
            }
        }
    }


    /**
     * Each step sets progress to max times the sum of the weights so far. With max 1000
     * the steps give about 750, 875, 950, 975 and 987.
     */
    float[] weights = {0.75f, 0.125f, 0.075f, 0.025f, 0.0125f};
    int step = 0;


    /**
     * A single instance, so the removeCallbacks in the fade's end callback can find and drop it.
     */
    Runnable startTask = new ProgressRunnable(this);

    private class ProgressRunnable implements Runnable {

        final WeakReference<SmoothProgressBar> progressViewRef;

        public ProgressRunnable(SmoothProgressBar view) {
            super();
            this.progressViewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            SmoothProgressBar bar = this.progressViewRef.get();
            if (bar == null || !bar.isRunning()) {
                return;
            }
            if (bar.step < bar.weights.length) {
                float total = 0f;
                // Sums the weights 0 through step inclusive, so step 1 gives 0.875 of max.
                for (int i = 0; i <= bar.step; i++) {
                    total += bar.weights[i];
                }
                bar.setProgress((int) (bar.getMax() * total));
                bar.step++;
                // The repost happens only inside this branch, so the run after the last weight
                // does nothing and the chain ends.
                bar.postDelayed(bar.startTask, bar.duration);
            }
        }
    }
}
