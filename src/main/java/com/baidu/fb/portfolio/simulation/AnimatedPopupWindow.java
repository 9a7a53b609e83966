/*
 * Wraps a view in a focusable popup that fills its parent and opens anchored to the bottom of a
 * parent view. It closes on the back key through BackKeyListener, or on any click on its content
 * through PopupDismissClickListener.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.fb.R;

/**
 * 带有过渡动画的PopupWindow。
 */
public final class AnimatedPopupWindow extends PopupWindow {

    public AnimatedPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The content view needs focus in touch mode to receive key events, and without them
        // BackKeyListener never sees the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new BackKeyListener(this));
        contentView.setOnClickListener(new PopupDismissClickListener(this));
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        update();
    }

    public final void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
