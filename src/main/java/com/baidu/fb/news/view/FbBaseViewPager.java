/*
 * ViewPager whose swiping can be switched off: when scrollable is false the pager never intercepts
 * touch events, so it does not take over gestures that start on its children; its own onTouchEvent
 * is left unchanged.
 */
package com.baidu.fb.news.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *
 * 可设置是否防止滚动的ViewPager
 *
 */
public class FbBaseViewPager extends ViewPager {
    private boolean scrollable = true;

    public FbBaseViewPager(Context context) {
        super(context);
    }

    public FbBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     *
     * @param scrollable true：可滚动 false：不可滚动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
