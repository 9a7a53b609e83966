/*
 * A vertical ScrollView that does not intercept horizontal drags, leaving them to a child that
 * scrolls sideways; it scrolls to its top once inflation finishes. Moves are judged by accumulated
 * distance from an anchor that only vertical moves advance. Once a gesture is horizontal, it stays
 * horizontal until the next down.
 */
package com.baidu.fb.contrast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 横竖滚动控件，其会处理事件的拦截,筛选出横行滑动和竖行滑动事件
 *
 */
public class ContrastHVScrollView extends ScrollView {

    private float downX,totalDeltaX,currentX,downY,totalDeltaY,currentY;
    private boolean horizontalIntercept;    //true表示当前为横向滑动

    public ContrastHVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        //滚动到顶部
        post(new ScrollToTopRunnable(this));
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            //重置横向滑动标记
            horizontalIntercept = false;

            //按下时清空两个方向的距离
            totalDeltaY = 0;
            totalDeltaX = 0;
            
            //记录按下坐标
            downX = ev.getX();
            downY = ev.getY();
            break;//交由父类判断是否拦截
        case MotionEvent.ACTION_MOVE:
            //当前滑动距离
            currentX = ev.getX();
            currentY = ev.getY();

            //累计滑动距离
            totalDeltaX += Math.abs(currentX - downX);
            totalDeltaY += Math.abs(currentY - downY);

            //事件拦截处理
            if (totalDeltaX > totalDeltaY || horizontalIntercept) {
                //横向滑动时，不拦截事件
                horizontalIntercept = true;
                // Returning false leaves the move to the child; vertical moves fall through to the
                // ScrollView's own intercept test.
                return false;
            } else {
                horizontalIntercept = false;
                //竖行滑动时更新按下的坐标
                downX = currentX;
                downY = currentY;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
