/*
 * Vertical scroll container that, once scrolled past a chosen descendant, redraws that descendant
 * at the visible top. Every scroll invalidates, so dispatchDraw repaints the pinned copy at the
 * current scrollY. The same offset test decides the drawing, the tap routing and resetPinnedView.
 * On each ACTION_UP seen while intercepting, it finds the deepest clickable view under the finger,
 * in either the pinned view or the content, and reports it. ScrollView then handles the event as
 * usual.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可悬停一个子View的滚动容器：滚过悬停View后把它画在顶部；报告滚动位置和点到的子View
 */
public class PinnedListView extends ScrollView {

    /**
     * 点击到内容里的某个View
     */
    public interface OnViewTapListener {
        void onViewTap(View child);
    }

    /**
     * 滚动位置变化
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollY);
    }

    private OnViewTapListener tapListener;
    private OnScrollChangedListener scrollChangedListener;
    private View pinnedView;
    /**
     * Reused by every findTappedView call, so hit tests allocate nothing.
     */
    private final Rect hitRect = new Rect();

    public PinnedListView(Context context) {
        this(context, null);
    }

    public PinnedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
    }

    public void setOnPinnedLinstener(OnViewTapListener listener) {
        tapListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * 设置滚过后要悬停在顶部的View，它须在内容里
     */
    public void setPinnedView(View view) {
        pinnedView = view;
        invalidate();
    }

    public View getPinnedView() {
        return pinnedView;
    }

    /**
     * 回到悬停View刚好在顶部的位置
     */
    public void resetPinnedView() {
        // Scrolls back only when already past the pinned view. With an offset of 300, scrollY 500
        // gives scrollTo(0, 300), while scrollY 200 changes nothing.
        if (pinnedView != null && getScrollY() > offsetOf(pinnedView)) {
            scrollTo(0, offsetOf(pinnedView));
        }
    }

    /**
     * getTop is relative to the parent, so summing it up the parent chain until this view gives
     * the distance from the content top. The walk stops early if a parent is not a View.
     */
    private int offsetOf(View view) {
        int top = 0;
        View current = view;
        while (current != null && current != this) {
            top += current.getTop();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return top;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(t);
        }
        if (pinnedView != null) {
            // Repaint on every scroll so the pinned copy follows the new scrollY.
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null && getScrollY() > offsetOf(pinnedView)) {
            int saveCount = canvas.save();
            // The canvas is in scrolled content coordinates, so shifting by scrollY puts the copy
            // at the visible top. Drawing after the children keeps it above them.
            canvas.translate(0, getScrollY());
            pinnedView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && tapListener != null && getChildCount() > 0) {
            View child;
            // ev.getY() is relative to the visible area, so a tap within the pinned view's height
            // lands on the copy. Adding the pinned view's left and top converts the point to its
            // parent's coordinates, which findTappedView expects.
            if (pinnedView != null && getScrollY() > offsetOf(pinnedView) && ev.getY() < pinnedView.getHeight()) {
                child = findTappedView(pinnedView, (int) ev.getX() + pinnedView.getLeft(),
                        (int) ev.getY() + pinnedView.getTop());
            } else {
                // Otherwise adding scrollY turns the touch into content coordinates for the single
                // scroll child.
                child = findTappedView(getChildAt(0), (int) ev.getX(), (int) ev.getY() + getScrollY());
            }
            if (child != null) {
                tapListener.onViewTap(child);
            }
        }
        // Tap reporting does not change whether this view intercepts.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * x and y are in the coordinates of view's parent. Children are tried last to first, so the
     * one drawn on top wins, and the deepest clickable match is returned. A subtree with no
     * clickable view under the point gives null.
     */
    private View findTappedView(View view, int x, int y) {
        view.getHitRect(hitRect);
        if (!hitRect.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findTappedView(group.getChildAt(i), x - view.getLeft(), y - view.getTop());
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }
}
