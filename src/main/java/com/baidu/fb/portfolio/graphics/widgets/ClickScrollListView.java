/*
 * A list view that reports a tap to its TapListener when a touch ends after less than 3 dp of
 * summed horizontal travel. Other touches fall through to normal ListView handling. Each press
 * resets the sum and each move adds to it, so the tap check depends on the down, move and up order
 * of events.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.fb.FbApplication;

public class ClickScrollListView extends ListView {

    // 判断滑动距离的DPI值基准
    private final float DPI = 3.0f;

    private final float density;

    // 点击事件回调接口
    public interface TapListener {
        abstract void onTap();
    }

    private float movedDistance;

    private float downX;

    private TapListener clickListener;

    public ClickScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = FbApplication.getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                movedDistance = 0;
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                // Each move adds its distance from the previous move point, so the total tracks
                // the path the finger actually travelled.
                movedDistance += Math.abs(currentX - downX);
                downX = currentX;
                break;
            case MotionEvent.ACTION_UP:
                // Example: at density 2.0 the limit is 6 px, so moves of 2, 3 and 0.5 px sum to
                // 5.5 and count as a tap. Only X is tracked, so vertical motion alone never stops
                // a tap.
                if (movedDistance < DPI * density) {
                    clickListener.onTap();
                    // Returning before super.onTouchEvent means the list itself never sees this up
                    // event.
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * This overloads View.setOnClickListener with a TapListener parameter and does not override
     * it.
     */
    public void setOnClickListener(TapListener listener) {
        this.clickListener = listener;
    }
}
