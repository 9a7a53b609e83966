/*
 * ImageView that holds an optional LoginCallback set through setOnMeasureListener and checks it
 * after each measure pass.
 */
package com.baidu.fb.portfolio.stocklist.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.fb.activity.login.LoginCallback;

public class MyImageView extends ImageView {
    private LoginCallback measureListener;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured width and height are valid only after super.onMeasure has set them, so they are
        // read after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measureListener != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
        }
    }

    /**
     * Passing null clears the listener, and the block after measuring is then skipped.
     */
    public void setOnMeasureListener(LoginCallback measureListener) {
        this.measureListener = measureListener;
    }
}
