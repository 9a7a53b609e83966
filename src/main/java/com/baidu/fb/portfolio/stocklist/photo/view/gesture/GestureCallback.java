/*
 * Receives scroll steps, pinch scale steps with their focus point, and fling starts from the touch
 * handlers.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.gesture;

public interface GestureCallback {
    void onScroll(float dX, float dY);
    void onScale(float scaleFactor, float focusX, float focusY);
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
