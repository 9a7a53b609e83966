/*
 * Adds pinch scaling on top of pointer tracking. Each event goes first to a ScaleGestureDetector,
 * whose callbacks ScaleListenerAdapter forwards as onScale, and then to the superclass for
 * dragging and flinging.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public final class ScaleAwareGestureDetector extends PointerTrackingGestureDetector {
    private ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);

        final ScaleListenerAdapter scaleListener = new ScaleListenerAdapter(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    /**
     * Reports whether a pinch is under way. The base detector always returns false here.
     */
    @Override
    public final boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
