/*
 * A ListView for calendar event entries with no divider, selector highlight, fading edge or scroll
 * bar, on the theme's carrier_2 background. Its touch handler consumes every event itself.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.fb.R;

/**
 * 日历事件内容控件
 */
public class EventView extends ListView {

    public EventView(Context context) {
        super(context);
        applyStyle();

    }

    public EventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();

    }

    public EventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle();

    }

    private void applyStyle() {
        setDividerHeight(0);
        // background
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.carrier_2});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        setBackgroundColor(color);
        // selector
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalFadingEdgeEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes the event without calling super, so ListView's own scrolling and touch-driven
        // item clicks never run; children can still handle touches dispatched to them.
        return true;
    }
}
