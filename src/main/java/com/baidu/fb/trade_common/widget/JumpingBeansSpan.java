/*
 * Makes the characters it covers bob up and down by animating the paint's baseline shift. The
 * first measure or draw starts an endless animator from zero toward half the text ascent. It is
 * delayed by index times delay, so neighbouring spans jump in turn. Each update stores the shift
 * and invalidates the TextView, whose redraw applies it; the view is held weakly, and an update
 * that finds it gone stops the span.
 */
package com.baidu.fb.trade_common.widget;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.lang.ref.WeakReference;

/**
 * 文字跳动效果
 */
public final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<TextView> viewRef;
    private final float amplitude;
    private final int delay;
    private final int duration;
    private int baselineShift;
    private ValueAnimator animator;

    public JumpingBeansSpan(@NonNull TextView view, int duration, int index, int delay, float amplitude) {
        this.viewRef = new WeakReference<>(view);
        // Staggers the spans: with a delay of 70 and index 3, this span starts 210 ms after its
        // animator starts.
        this.delay = delay * index;
        this.duration = duration;
        this.amplitude = amplitude;
    }

    private void startAnimation(float ascent) {
        if (animator == null) {
            baselineShift = 0;
            // The ascent is negative, so the shift lifts the text. The cast comes before the
            // division, so an ascent of -30.7 gives -30 / 2 = -15.
            animator = ValueAnimator.ofInt(0, (int) ascent / 2);
            animator.setDuration(duration).setStartDelay(delay);
            animator.setInterpolator(new SineInterpolator(amplitude));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    public final void stop() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
        if (viewRef.get() != null) {
            viewRef.clear();
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        TextView textView = viewRef.get();
        if (textView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    ? textView.isAttachedToWindow() : textView.getParent() != null) {
                baselineShift = (Integer) animation.getAnimatedValue();
                textView.invalidate();
            }
        } else {
            stop();
        }
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint paint) {
        // The ascent is only known from a paint, so the animator starts lazily here; later calls
        // find it already set and only apply the current shift.
        startAnimation(paint.ascent());
        paint.baselineShift = baselineShift;
    }

    @Override
    public final void updateMeasureState(@NonNull TextPaint paint) {
        startAnimation(paint.ascent());
        paint.baselineShift = baselineShift;
    }

    final static class SineInterpolator implements Interpolator {
        private final float amplitude;

        public SineInterpolator(float amplitude) {
            this.amplitude = Math.abs(amplitude);
        }

        @Override
        public final float getInterpolation(float input) {
            // amplitude is the share of each cycle spent jumping: with 0.5, an input of 0.25 gives
            // the peak 1, 0.5 gives 0, and later inputs stay clamped at 0.
            return (float) Math.max(0, Math.sin(Math.PI * (input / amplitude)));
        }
    }
}
