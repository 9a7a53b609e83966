/*
 * A scroller built on OverScroller. It inherits all its behavior and only restates computeScroll
 * with the same call.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class HoneycombScrollerCompat extends OverScrollerCompat {

    public HoneycombScrollerCompat(Context context) {
        super(context);
    }

    @Override
    public final boolean computeScroll() {
        return scroller.computeScrollOffset(); // ICS
    }
}
