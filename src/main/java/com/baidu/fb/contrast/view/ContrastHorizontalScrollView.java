/*
 * A horizontal scroller used as a synchronized header. Scroll changes go out to the registered
 * ScrollListeners and control an arrow image that hides at the right edge. Touch is ignored until
 * enableTouch is called. animateScrollBack plays a delayed scroll to maxScrollX and back to 0,
 * using the value ArrowVisibilityRunnable stored after inflation.
 */
package com.baidu.fb.contrast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ContrastHorizontalScrollView extends HorizontalScrollView {

    /**
     * Set by ArrowVisibilityRunnable to this view's measured width; ScrollToTabRunnable uses it as
     * the animation target.
     */
    int maxScrollX;

    public ContrastHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ContrastScrollHandler(this);
    }

    @Override
    protected void onFinishInflate() {
        post(new ArrowVisibilityRunnable(this));
        super.onFinishInflate();
    }

    private void setArrowImgVisibility(int l) {
        // The right edge is the child's width minus this view's width. Example: child 1500, view
        // 1080 gives 420; the arrow hides only when l equals 420 exactly.
        int maxX = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
        if (l == maxX) {
            if (arrowImage != null) {
                arrowImage.setVisibility(View.INVISIBLE);
            }
        } else {
            if (arrowImage != null) {
                if (arrowImage.getVisibility() == View.INVISIBLE) {
                    arrowImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //箭头图片
    ImageView arrowImage;
    public void setHeaderImg(ImageView v) {
        arrowImage = v;
    }

    ScrollListenerDispatcher scrollListeners = new ScrollListenerDispatcher();

    /**
     * 添加滚动监听器
     */
    public final void addScrollListener(ScrollListener l) {
        scrollListeners.addListener(l);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListeners != null) {
            // Listeners get the new left and top offsets before the arrow update and before the
            // superclass call.
            scrollListeners.notifyScrolled(l, t);
        }
        //设置箭头图片的可见性
        setArrowImgVisibility(l);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public static final class ScrollListenerDispatcher {
        private List<ScrollListener> listeners = new ArrayList<ScrollListener>();

        public final void notifyScrolled(int l, int t) {
            if (listeners == null || listeners.size() == 0) {
                return;
            }

            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onScrolled(l, t);
                }
            }
        }

        public final void addListener(ScrollListener l) {
            listeners.add(l);
        }
    }

    public static interface ScrollListener {
        public void onScrolled(int l, int t);
    }

    private boolean touchEnabled;

    //允许滚动
    public final void enableTouch() {
        touchEnabled = true;
    }

    /**
     * 动画滚动，延时滚动到控件宽度处再滚回起点
     */
    public final void animateScrollBack() {
        if (scrollListeners != null) {
            // At 600 ms the view scrolls toward maxScrollX, then at 1300 ms back to the start;
            // both tasks run from this view's message queue.
            this.postDelayed(new ScrollToTabRunnable(this), 600);
            this.postDelayed(new ScrollToStartRunnable(this), 1300);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While touch is disabled, returning false refuses the whole gesture, down included, so
        // neither this view nor its children receive it.
        if (touchEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        return touchEnabled;
    }
}
