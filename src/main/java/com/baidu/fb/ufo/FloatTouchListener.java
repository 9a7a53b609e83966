/*
 * Moves the service's floating view by rewriting its layout params on each move and pushing them
 * to the window manager. The down event records the start points that later events are measured
 * from, and the up event compares against that down point to decide whether the service's click
 * listener fires.
 */
package com.baidu.fb.ufo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the floating button with the finger; a touch that hardly moves counts as a tap.
 */
final class FloatTouchListener implements View.OnTouchListener {

    private static final float TAP_SLOP = 10f;

    private UfoFeedbackFloattingService service;

    FloatTouchListener(UfoFeedbackFloattingService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                service.touchDownRawX = event.getRawX();
                service.touchDownRawY = event.getRawY();
                service.lastRawX = service.touchDownRawX;
                service.lastRawY = service.touchDownRawY;
                // The view's position at touch-down; each move adds the finger's total offset to
                // it rather than a per-event delta.
                service.viewStartX = service.layoutParams.x;
                service.viewStartY = service.layoutParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                service.lastRawX = event.getRawX();
                service.lastRawY = event.getRawY();
                // Example: view at x 100, finger down at raw x 300 and now at 340, so x becomes
                // 100 + 340 - 300 = 140.
                service.layoutParams.x = (int) (service.viewStartX + service.lastRawX - service.touchDownRawX);
                service.layoutParams.y = (int) (service.viewStartY + service.lastRawY - service.touchDownRawY);
                service.windowManager.updateViewLayout(service.floatingView, service.layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // Only the up point against the down point counts, so a drag that ends back near
                // its start is still a tap.
                if (Math.abs(event.getRawX() - service.touchDownRawX) < TAP_SLOP
                        && Math.abs(event.getRawY() - service.touchDownRawY) < TAP_SLOP) {
                    service.clickListener.onClick(v);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so taps reach the click listener only through the call above.
        return true;
    }
}
