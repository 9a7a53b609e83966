/*
 * Provides a GridView that measures itself tall enough to show every row instead of scrolling
 * within a bounded height.
 */
package com.baidu.fb.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AutoFitGridView extends GridView {

    public AutoFitGridView(Context context) {
        super(context);
    }

    public AutoFitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // 高度不受限制，使所有条目全部显示
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    // Integer.MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, whose top two bits hold the
    // mode. With AT_MOST, the grid sums all its rows for its height.
    super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
