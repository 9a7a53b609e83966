/*
 * A ListView that passes horizontal drags to a header ContrastHorizontalScrollView while still
 * scrolling vertically, and that measures itself to its full content height. Each down event also
 * goes to the header. Moves are judged by accumulated distance; once a gesture is horizontal,
 * every later move goes to the header and the list receives a cancel. horizontalScrollView must be
 * assigned before the first touch.
 */
package com.baidu.fb.contrast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ContrastHVListView extends ListView {

    public ContrastHVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置其focusable属性为false
        this.setFocusable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec makes the list report the height of all its rows. Integer.MAX_VALUE >> 2
        // keeps the size inside the bits MeasureSpec reserves for size, clear of the mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float downY;
    private float totalDeltaY;
    private float currentY;
    
    private float downX;
    private float totalDeltaX;
    private float currentX;
    private boolean horizontalIntercept;
    
    //表头滚动控件
    public ContrastHorizontalScrollView horizontalScrollView;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            //手指按下时的处理
        case MotionEvent.ACTION_DOWN:
            //重置手势判断状态
            horizontalIntercept = false;
                
            //按下时清空两个方向的距离
            totalDeltaY = 0;
            totalDeltaX = 0;
            //记录按下时的坐标
            downX = ev.getX();
            downY = ev.getY();
            //同时将按下事件交给表头滚动控件
            horizontalScrollView.onTouchEvent(ev);          
            break;    
        case MotionEvent.ACTION_UP:
            //松手时，如果是横向滚动，则将抬起事件分发给表头控件
            if(horizontalIntercept){
                horizontalScrollView.onTouchEvent(ev);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            //当前滑动距离
            currentX = ev.getX();
            currentY = ev.getY();
            
            //累计滑动距离
            totalDeltaX += Math.abs(currentX - downX);
            totalDeltaY += Math.abs(currentY - downY);

            //判断滑动方向，并分发事件
            if (totalDeltaX > totalDeltaY || horizontalIntercept) {
                //滑动方向为横行时，记录为横向滑动，并将此次触摸事件交给表头滚动控件进行分发处理
                horizontalIntercept = true;
                horizontalScrollView.onTouchEvent(ev);
                //将其修改为取消事件，防止列表在此进行滚动
                ev.setAction(MotionEvent.ACTION_CANCEL);
                //将取消事件分发给父类
                super.dispatchTouchEvent(ev);
                return true;
            } else {
                //记录为竖向滑动
                horizontalIntercept = false;
                //滑动方向为竖行时，更新手指触摸的坐标，为下次判断做准备
                downX = currentX;
                downY = currentY;
            }
            
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getHeadScrollX() {
        return horizontalScrollView.getScrollX();
    }
    
}
