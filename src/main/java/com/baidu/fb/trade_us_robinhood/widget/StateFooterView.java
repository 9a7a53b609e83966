/*
 * A footer row holding a spinner and a text line whose visibility follows an int state. setState
 * switches the pair, and setStateText moves to state 2 before putting in the caller's text. A new
 * footer starts in state 1.
 */
package com.baidu.fb.trade_us_robinhood.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list footer that shows the list's state: 0 loading, 1 nothing (hidden), 2 a message
 * (setStateText), 3 load failed.
 */
public class StateFooterView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;

    public StateFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; e.g. density 2.0 gives 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        addView(progress);
        text = new TextView(context);
        addView(text);
        // Starting in state 1 hides both the spinner and the text, but the padding still takes
        // room.
        setState(1);
    }

    public void setState(int state) {
        progress.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // Any state but 1, unknown values included, shows the text; states without their own text
        // keep whatever was set last.
        text.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        if (state == 0) {
            text.setText("加载中...");
        } else if (state == 3) {
            text.setText("加载失败，下拉刷新重试");
        }
    }

    public void setStateText(String message) {
        setState(2);
        text.setText(message);
    }
}
