/*
 * A ScrollView that reports each new vertical offset to an optional ScrollListener. That listener
 * shows the back-to-top button once the view is scrolled more than 2000 pixels down, and hides it
 * otherwise.
 */
package com.baidu.fb.back2top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Only the new top offset t is passed on; horizontal offsets are ignored.
            scrollListener.onScrolled(t);
        }
    }

    /**
     * 设置滚动的监听
     *
     * @param sl
     */
    public void setOnScrollChangedListener(ScrollListener sl) {
        scrollListener = sl;
    }

    /**
     * 滚动监听的实现
     */
    public static final class ScrollListener {
        private BackToTopController controller;

        ScrollListener(BackToTopController c) {
            controller= c;
        }

        /**
         * 滚动到y位置的回调
         *
         * @param y
         */
        public final void onScrolled(int y) {
            // Threshold in pixels of scroll offset: y = 2001 shows the button, while y = 2000 or
            // less hides it.
            if (y <= 2000) {
                controller.setButtonVisible(false);
            } else {
                controller.setButtonVisible(true);
            }
        }
    }
}
