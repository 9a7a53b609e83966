/*
 * Makes the floating "Debug" label draggable and tappable by writing gesture state into
 * DebugFloattingService's fields. ACTION_DOWN records the grab point, and ACTION_MOVE moves the
 * label's window to follow the finger. ACTION_UP treats a gesture that moved under 5 px as a tap
 * and launches the debug activity, debounced at 200 ms. Returning true for every event claims the
 * whole gesture for this view.
 */
package com.baidu.fb.adp.debug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.fb.adp.lib.util.LogUtils;

final class FloatTouchListener implements View.OnTouchListener
{
    private DebugFloattingService service;
    private long clickTime;
    private long lastClickTime;

    FloatTouchListener(DebugFloattingService service)
    {
        this.service = service;
        clickTime = 0;
        lastClickTime = 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            service.downX = event.getX();
            service.downY = event.getY();
            service.downRawX = event.getRawX();
            // The status bar height is taken off raw y the same way the MOVE branch does, so both
            // coordinates agree with layoutParams.y.
            service.downRawY = event.getRawY() - service.getStatusBarHeight();
            service.lastRawX = service.downRawX;
            service.lastRawY = service.downRawY;
            break;

        case MotionEvent.ACTION_UP:
        {
            // lastRaw is reset to the down position on ACTION_DOWN, so a gesture with no movement
            // counts as a tap. Any movement of 5 px or more on either axis counts as a drag.
            if (Math.abs(service.downRawX - service.lastRawX) < 5 && Math.abs(service.downRawY - service.lastRawY) < 5)
            {
                clickTime = System.currentTimeMillis();
                // A tap less than 200 ms after the previous tap is ignored, but lastClickTime is
                // still updated. Taps at 0, 150 and 300 ms therefore launch only on the first,
                // since each later tap is 150 ms after the one before.
                if ((clickTime - lastClickTime) >= 200)
                {
                    DebugFloattingService.handler.removeCallbacks(service.launchRunnable);
                    Intent intent = new Intent("com.baidu.fb.activity.debug");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(intent);
                }
                lastClickTime = clickTime;
            }
            break;
        }

        case MotionEvent.ACTION_MOVE:
        {
            service.lastRawX = event.getRawX();
            service.lastRawY = event.getRawY() - service.getStatusBarHeight();
            // The window's top-left corner is the finger position minus the grab offset. Grabbing
            // at (10, 8) with the finger at (300, 500) places the label at (290, 492).
            service.layoutParams.x = (int) (service.lastRawX - service.downX);
            service.layoutParams.y = (int) (service.lastRawY - service.downY);
            try
            {
                // updateViewLayout throws IllegalArgumentException when the view is not attached,
                // for example after onDestroy. Here that is logged and the event is still
                // consumed.
                service.windowManager.updateViewLayout(DebugFloattingService.debugView, service.layoutParams);
            }
            catch (IllegalArgumentException e)
            {
                LogUtils.logException(e);
            }

            break;
        }
        default:
            break;
        }
        return true;
    }

}
