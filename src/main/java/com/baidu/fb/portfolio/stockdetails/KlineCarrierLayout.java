/*
 * Layout that holds the K-line chart views and pins its own height to StaticRender.chartHeight,
 * unless a caller has switched scaling on, in which case the parent's height constraint is used as
 * given.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import com.baidu.fb.portfolio.graphics.staticchart.StaticRender;

/**
 * k线载体，可以缩放高度
 * 
 */
public class KlineCarrierLayout extends ViewAnimator {
    /**
     * Starts false, so the fixed chart height applies until setScaling(true) is called; a change
     * takes effect on the next measure pass, which setScaling does not request itself.
     */
    private boolean scaling = false;

    public KlineCarrierLayout(Context context) {
        super(context);
    }

    public KlineCarrierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!scaling) {
            // EXACTLY discards whatever height the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(StaticRender.chartHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setScaling(boolean scaling) {
        this.scaling = scaling;
    }
}
