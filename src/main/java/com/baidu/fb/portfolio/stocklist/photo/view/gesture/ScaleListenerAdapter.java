/*
 * Passes the ScaleGestureDetector's scale steps to the owner's GestureCallback.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.gesture;

import android.view.ScaleGestureDetector;

final class ScaleListenerAdapter implements ScaleGestureDetector.OnScaleGestureListener {
    private ScaleAwareGestureDetector owner;

    ScaleListenerAdapter(ScaleAwareGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        final float scaleFactor = detector.getScaleFactor();
        // A NaN or infinite factor is dropped and false is returned. The detector then keeps
        // adding the span change into the next factor instead of resetting its reference.
        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
            owner.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
            return true;
        }
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
