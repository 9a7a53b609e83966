/*
 * A linear layout whose onInterceptTouchEvent always returns true, so its children never receive
 * touch events and the layout handles the whole gesture itself.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ClickOnlyLinearLayout extends LinearLayout {

    public ClickOnlyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ClickOnlyLinearLayout仅仅需要点击, 因此拦截传给子控件的所有TouchEvent
        return true;
    }
}
