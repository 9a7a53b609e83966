package com.baidu.fb.common.util;

import android.view.animation.Interpolator;

/**
 * 速度2次方递减的Interpolator
 */
final class CubicEaseOutInterpolator implements Interpolator {
    /**
     * get interpolation.
     * @param t input
     * @see Interpolator#getInterpolation(float)
     * @return ouput
     */
    @Override
    public final float getInterpolation(float t) {
        // Shifting to t-1 gives f(t) = (t-1)^3 + 1, so f(0) = 0 and f(1) = 1. For example, f(0.5)
        // = 0.875, so the motion starts fast and slows down.
        t -= 1.0f;
        return t * t * t + 1.0f;
    }
}
