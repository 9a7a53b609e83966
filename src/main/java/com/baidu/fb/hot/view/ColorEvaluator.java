package com.baidu.fb.hot.view;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * Interpolates the progress value linearly between the animation's start and end.
 */
final class ColorEvaluator implements TypeEvaluator<Number> {

    @Override
    public Number evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        return start + fraction * (endValue.floatValue() - start);
    }
}
