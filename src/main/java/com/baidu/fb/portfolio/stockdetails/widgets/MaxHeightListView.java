/*
 * List view with an optional height cap. When maxHeight is zero or more, onMeasure replaces the
 * parent's height spec with an AT_MOST spec of that size.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 有最大高度限制的ListView
 */
public class MaxHeightListView extends ListView {

    /**
     * The default of -1 is negative, so until setMaxHeight is called the list keeps the parent's
     * height spec.
     */
    private int maxHeight = -1;

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context) {
        super(context);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        if (maxHeight >= 0) {
            // AT_MOST lets a short list measure smaller than the cap: with maxHeight 600, rows
            // totaling 400 give 400, and rows totaling 900 give 600. The parent's own height limit
            // is not applied here.
            expandSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
