/*
 * Touch listener that passes events to a HeaderHorizontalScrollView depending on the direction of
 * the latest finger movement, and never consumes the event itself.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听
 */
public final class ScrollTouchListener implements View.OnTouchListener {
    /**
     * 横向滚动视图
     */
    private HeaderHorizontalScrollView scrollView;

    /**
     * 记录滚动信息
     */
    private int downY;

    private int downX;
    /**
     * 记录移动方向，锁定为单一方向
     */
    private int deltaY;
    private int deltaX;
    /**
     * 触摸监听开关
     */
    private boolean scrollEnabled = true;

    /**
     * 构造函数
     *
     * @param scrollView 横向滚动视图
     */
    public ScrollTouchListener(HeaderHorizontalScrollView scrollView){
        this.scrollView = scrollView;
    }

    /**
     * On down, the start point is stored. Each move stores the step since the previous point
     * (positive when the finger moves left or up) and makes the current point the new base. When
     * the last step is more horizontal than vertical, for example dx 12 against dy 3, the event
     * goes to the scroll view and scrollEnabled is cleared. Until it is first cleared, all events
     * reach the view through the second branch. Returning false leaves the touched view free to
     * handle the event as well.
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.obtain(event);
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                deltaX = downX - moveX;
                deltaY = downY - moveY;
                downX = moveX;
                downY = moveY;
                break;
            default:
                break;
        }

        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            scrollEnabled = false;
            scrollView.onTouchEvent(event);
        }
        if (scrollEnabled) {
            scrollView.onTouchEvent(event);
        }
        return false;
    }
}
