/*
 * Keeps the owner's animatingIn flag set while the show animation runs, which showHint checks to
 * avoid restarting it, and clears animatingOut so a later hide can animate.
 */
package com.baidu.fb.news.view;

import android.view.animation.Animation;

final class HintShowAnimationListener implements Animation.AnimationListener {
    private ImportantHintView owner;

    HintShowAnimationListener(ImportantHintView view){
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.animatingIn = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.animatingIn = true;
        owner.animatingOut = false;
    }
}
