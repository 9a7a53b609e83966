/*
 * Measures the list against an AT_MOST height of a very large size instead of the parent's spec,
 * so it grows to its full content height inside an enclosing ScrollView.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义的ListView能自适应高度，以适应外层的ScrollView, 自我滚动滑动起来不协调的问题
 */
public class CustomListView extends ListView
{

    
    public CustomListView(Context context ) 
    {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);        
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {        
        // MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, leaving the AT_MOST mode
        // bits unchanged.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
