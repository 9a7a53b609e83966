/*
 * A ListView with no dividers whose height is measured with an AT_MOST bound of Integer.MAX_VALUE
 * >> 2, so it reports the total height of its rows. Over-scroll mode is left at its default.
 */
package com.baidu.fb.portfolio.mystockanalysis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TopChildListView extends ListView {

    public TopChildListView(Context context){
        super(context);
        setDividerHeight(0);
    }

    public TopChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerHeight(0);
    }

    public TopChildListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDividerHeight(0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The large bound is shifted so it fits a MeasureSpec's size bits.
        int expendSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expendSpec);
    }
}
