/*
 * A text view that shows a message and fades it from fully opaque to transparent, with an end
 * listener given this view. It starts INVISIBLE; each showToastFor call makes it visible, sets the
 * text and duration, and restarts the same animation.
 */
package com.baidu.fb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class ToastTextView extends TextView {

    public ToastTextView(Context context) {
        this(context, null);
    }

    public ToastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
        // The null field initializer below runs before this body, so it does not overwrite this
        // assignment.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        setAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new HideOnAnimationEndListener(this));
    }

    private AlphaAnimation fadeAnimation = null;

    public final void showToast(String msg) {
        // Defaults to 2000 ms.
        showToastFor(msg, 2000);
    }

    public final void showToastFor(String msg, long duration) {
        setVisibility(View.VISIBLE);
        setText(msg);
        // Each call restarts the shared fade from full opacity, which replaces any fade already
        // running.
        fadeAnimation.setDuration(duration);
        startAnimation(fadeAnimation);
    }
}
