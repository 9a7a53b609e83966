/*
 * Linear layout that intercepts every touch event, so its children never receive touches and the
 * layout's own onTouchEvent gets them instead.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有触摸事件，子View不再接收
        return true;
    }
}
