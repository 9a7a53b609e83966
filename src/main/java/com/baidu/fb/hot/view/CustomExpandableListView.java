/*
 * Measures the expandable list against an AT_MOST height of a very large size instead of the
 * parent's spec, so it takes its full content height and an enclosing ScrollView scrolls it as one
 * block.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 自定义的ExpandableListView能自适应高度，以适应外层的ScrollView,
 * 自我滚动滑动起来不协调的问题
 */
public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 bits that a MeasureSpec keeps for its size, so the
        // mode bits stay intact.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
