/*
 * A progress bar that animates its indeterminate drawable in discrete steps. Each step adds 30
 * degrees to an angle, maps it to the drawable's level and schedules the next redraw, so one turn
 * takes twelve steps. The step length comes from the base class's duration field, read by
 * reflection, with 200 ms kept if that read fails.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.baidu.fb.adp.lib.util.LogUtils;

import java.lang.reflect.Field;

public class RotateProgressBar extends ProgressBar {
    private long lastFrameTime;
    private Drawable indeterminateDrawable;
    private int frameDuration;
    private int rotationAngle = 0;

    public RotateProgressBar(Context context) {
        super(context);
        initDuration();
    }

    public RotateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDuration();
    }

    public RotateProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDuration();
    }

    private void initDuration() {
        frameDuration = 200;
        try {
            Field durationField = ProgressBar.class.getDeclaredField("mDuration");
            if (durationField != null) {
                durationField.setAccessible(true);
                // One twelfth of the cycle, rounded by adding 0.5 before truncation; a stored
                // value of 2400 gives 200.5 and so 200 ms.
                float duration = (durationField.getInt(RotateProgressBar.this) / 12.0f) + 0.5f;
                frameDuration = (int) duration;
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    /**
     * Ignores invalidation requests from the drawable, so redraws come only from the delayed posts
     * in onDraw.
     */
    @Override
    public void invalidateDrawable(Drawable dr) {}

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Drawable d = indeterminateDrawable;
        if (d != null) {
            d.draw(canvas);
            long time = SystemClock.uptimeMillis() - lastFrameTime;
            // Frame came early: draws the same level and schedules a redraw for the time left in
            // this step.
            if (time < frameDuration) {
                this.postInvalidateDelayed(frameDuration - time);
            } else {
                lastFrameTime = SystemClock.uptimeMillis();
                rotationAngle += 30;
                if (rotationAngle >= 360) {
                    rotationAngle = 0;
                }
                // Maps degrees onto the drawable level range 0 to 10000; 90 degrees gives 2500.
                d.setLevel((int) (rotationAngle * 10000 / 360f));
                this.postInvalidateDelayed(frameDuration);
            }
        }
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        super.setIndeterminate(indeterminate);
        if (indeterminate) {
            // The drawable is captured only when switching into indeterminate mode.
            indeterminateDrawable = getIndeterminateDrawable();
        }
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        super.setIndeterminateDrawable(d);
        // Replaces the animated drawable only while indeterminate mode is on.
        if (isIndeterminate()) {
            indeterminateDrawable = d;
        }
    }
}
