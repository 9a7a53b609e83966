/*
 * A layout that watches back-key events before the input method handles them and reports them to
 * an optional listener, rate-limited by the time of the last report. The event is always passed on
 * to the normal pre-IME dispatch afterwards, so the listener observes the key rather than
 * consuming it.
 */
package com.baidu.fb.personal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class KeyboardKitLayout extends RelativeLayout {
    /**
     * Wall-clock time in milliseconds of the last reported back press; starting at 0 lets the
     * first press through.
     */
    private long lastBackTime = 0;

    private OnBackListener backListener;
    private Context context;

    public KeyboardKitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() with no argument checks whether any view is active in the input method,
            // not only a view inside this layout.
            if (imm.isActive()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Report back presses while the keyboard is shown, at most once per second
                    long currentTime = System.currentTimeMillis();
                    // The gap is measured from the last report, not the last press: after a report
                    // at time t, a press at t+600 ms is ignored and one at t+1200 ms is reported.
                    // The down and up events of one press both arrive here, so the second is
                    // normally dropped.
                    if (backListener != null && currentTime - lastBackTime > 1000) {
                        backListener.onBack();
                        lastBackTime = currentTime;
                    }
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }


    public interface OnBackListener {
        public void onBack();
    }
}
