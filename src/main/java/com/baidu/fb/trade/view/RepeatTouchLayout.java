/*
 * LinearLayout that consumes every touch gesture while timing presses: it records when a press
 * starts and, during a move held past 200 ms, updates a move timestamp at most once every 50 ms.
 */
package com.baidu.fb.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.baidu.fb.activity.login.LoginCallback;

public final class RepeatTouchLayout extends LinearLayout {
    private long pressStartTime;

    private long lastMoveTime;

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // The superclass runs first, so normal click handling still fires.
        super.onTouchEvent(motionEvent);
        // Masking with 0xFF removes the pointer-index bits before matching the action constants.
        switch (action & 0xFF) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                pressStartTime = 0L;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: 300 ms into a hold with the last stamp 60 ms ago, lastMoveTime is
                // updated; with the last stamp 40 ms ago, it is not.
                if (System.currentTimeMillis() - pressStartTime > 200 &&
                        System.currentTimeMillis() - lastMoveTime > 50) {
                    lastMoveTime = System.currentTimeMillis();
                }
                break;
        }
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }

    public final void setOnLongPressListener(LoginCallback listener) {
    }

    protected RepeatTouchLayout() {
        super(null);
    }

    public RepeatTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
