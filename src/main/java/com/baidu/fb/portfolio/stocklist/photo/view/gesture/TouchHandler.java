/*
 * The shared contract of the gesture detectors: take a callback, report pinch state, and handle
 * touch events.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.gesture;

import android.view.MotionEvent;

public interface TouchHandler {
    void setListener(GestureCallback listener);

    boolean isInProgress();

    boolean onTouchEvent(MotionEvent event);
}
