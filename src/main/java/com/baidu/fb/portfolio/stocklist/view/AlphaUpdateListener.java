/*
 * Applies each animated value, from 0 to 255, as the alpha of all the view's text colors, so the
 * text fades in from transparent over the animation.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.content.res.ColorStateList;

import com.nineoldandroids.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private AlphaTextWatcher owner;

    AlphaUpdateListener(AlphaTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ColorStateList colors = owner.view.getTextColors().withAlpha((Integer) animation.getAnimatedValue());
        owner.view.setTextColor(colors);
    }
}
