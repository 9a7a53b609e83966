/*
 * A ListView without dividers and, from API level 9, without over-scroll. Measurement swaps the
 * height spec for a huge AT_MOST bound, so the list takes the height of every row at once.
 */
package com.baidu.fb.portfolio.mystockanalysis.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class TopListView extends ListView {

    public TopListView(Context context) {
        super(context);
        setupList();
    }

    public TopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupList();
    }

    public TopListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupList();
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    private void setupList(){
        setDividerHeight(0);
        // The API level is parsed from the SDK string; older levels lack setOverScrollMode.
        if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size within a MeasureSpec's 30 bits.
        int expendSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expendSpec);
    }
}
