/*
 * Pre-draw hook for the announcement chart. It marks the owner's layout ready and, if a detail
 * with curve points arrived before layout and was not loaded, re-runs updateDetail. Returning true
 * lets each draw proceed.
 */
package com.baidu.fb.hot.graphics2.view;

import android.view.ViewTreeObserver;

final class AnnouncePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private AnnounceInfoView owner;

    AnnouncePreDrawListener(AnnounceInfoView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        owner.layoutReady = true;
        if (owner.detail != null && owner.detail.announceCurvePoint != null && !owner.curveLoaded) {
            owner.updateDetail(owner.detail);
        }
        return true;
    }

}
