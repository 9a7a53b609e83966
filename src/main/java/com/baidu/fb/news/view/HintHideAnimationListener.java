/*
 * Tracks the hint's hide animation in the owner's flags, clearing animatingIn at the start so a
 * later show can animate again.
 */
package com.baidu.fb.news.view;

import android.view.View;
import android.view.animation.Animation;

final class HintHideAnimationListener implements Animation.AnimationListener {
    private ImportantHintView owner;

    HintHideAnimationListener(ImportantHintView view){
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.animatingOut = false;
        // An animated hide sets the bar GONE only here, when the animation ends.
        owner.hintHead.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.animatingOut = true;
        owner.animatingIn = false;
    }
}
