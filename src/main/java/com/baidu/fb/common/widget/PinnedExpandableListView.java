/*
 * An expandable list that pins a header for the group of the first visible row, draws it over the
 * rows, and pushes it up as the next group arrives. The list registers itself as its own scroll
 * listener. onScroll finds the group, positions the header, asks HeaderUpdateListener to refresh
 * it, then forwards the event to any outside listener. onMeasure caches the header size that
 * onLayout, onScroll and the touch code rely on. dispatchTouchEvent consumes touches over the
 * header and either clicks its clickable child or toggles the group under the touch.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.baidu.fb.adp.lib.util.LogUtils;

/**
 * 头部会固定的ExpandableListView组件
 */
public final class PinnedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * getHeaderView is called once, when the listener is registered; updateHeader is then called
     * with the group index at registration and on each scroll while the header is shown.
     */
    public static interface HeaderUpdateListener {
        View getHeaderView();

        void updateHeader(View headerView, int position);
    }

    /**
     * Set on ACTION_DOWN inside the header band; group toggling on ACTION_UP happens only when the
     * press also began there.
     */
    private boolean tempTouch;
    private boolean headerVisible = false;

    /** 头部View */
    private View headerView;
    /** 滚动监听 */
    private OnScrollListener externalScrollListener;
    /** 头部更新监听对象 */
    private HeaderUpdateListener headerUpdateListener;
    /** 头部宽 */
    private int headerWidth;
    /** 头部高 */
    private int headerHeight;
    /** 按下的View */
    private View preTouch;
    /** 是否允许组的点击标记 */
    private boolean groupClickEnabled = true;

    public PinnedExpandableListView(Context context) {
        super(context);
        setFadingEdgeLength(0);
        // The overridden setOnScrollListener stores null as the outside listener and registers
        // this list with the base class.
        setOnScrollListener(this);
    }

    /**
     * 在指定的位置参数找child中可以点击的View
     * 
     * @param parent 搜索的父容器
     * @param x x坐标值
     * @param y y坐标值
     * @return View
     */
    private View findClickableChild(View parent, int x, int y) {

        // A non-group view is its own click target.
        if (!(parent instanceof ViewGroup))
            return parent;

        ViewGroup group = (ViewGroup) parent;
        int count = group.getChildCount();
        View child = null;
        boolean drawReverse = isChildrenDrawingOrderEnabled();

        // Scans from the last index so the child drawn on top wins; with custom drawing order on,
        // indices are mapped through this list's getChildDrawingOrder.
        for (int i = count - 1; i >= 0; i--) {
            child = group.getChildAt(drawReverse ? getChildDrawingOrder(count, i) : i);
            boolean contain = child.isClickable() && y >= child.getTop() && y <= child.getBottom() && x >= child.getLeft() && x <= child.getRight();
            if (contain)
                break;
            else
                child = null;
        }

        // Returns parent when no clickable child contains the point, so the result is never null.
        return child != null ? child : parent;
    }

    /**
     * 绘制View
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            try {
                // Drawn after the rows so the header sits above them; drawing errors are logged
                // instead of aborting the frame.
                drawChild(canvas, headerView, getDrawingTime());
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * 处理用户触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        // Taken from the raw touch point, which under the header is the row it covers; used to
        // find the group to toggle.
        int pos = pointToPosition(x, y);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tempTouch = false;
            preTouch = null;
        }

        // Bounds are inclusive; any touch in this band is consumed and never reaches the rows.
        if (headerVisible && headerView != null && y >= headerView.getTop() && y <= headerView.getBottom()) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                preTouch = findClickableChild(headerView, x, y);
                tempTouch = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                View current = findClickableChild(headerView, x, y);

                // findClickableChild never returns null here, so a null preTouch (press began
                // outside the header) fails the equality test before isClickable is reached.
                if (current == preTouch && preTouch.isClickable()) {
                    preTouch.performClick();

                    invalidate(new Rect(0, 0, headerWidth, headerHeight));
                } else if (groupClickEnabled) {
                    long flatPos = getExpandableListPosition(pos);
                    int groupPos = getPackedPositionGroup(flatPos);

                    // groupPos of -1 means no group was found for that position.
                    if (groupPos != -1 && tempTouch) {
                        if (isGroupExpanded(groupPos))
                            collapseGroup(groupPos);
                        else
                            expandGroup(groupPos);
                    }
                }

                tempTouch = false;
            }

            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * 布局过程
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (headerView != null) {
            int headerTop = headerView.getTop();
            // Keeps the header's current top so the push-up offset set in onScroll survives a
            // relayout.
            headerView.layout(0, headerTop, headerWidth, headerTop + headerHeight);
        }
    }

    /**
     * 测量过程
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerView != null) {
            // Uses the list's own specs, so the header measures as a child of the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    /**
     * 滚动过程中回调
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The label lets a missing second child skip positioning but still reach the forwarding at
        // the end.
        header:
        if (totalItemCount > 0 && headerView != null) {
            int firstVisiblePos = getFirstVisiblePosition();
            long flatPos = getExpandableListPosition(firstVisiblePos);
            int groupPos = getPackedPositionGroup(flatPos);
            long nextFlatPos = getExpandableListPosition(firstVisiblePos + 1);
            int nextGroupPos = getPackedPositionGroup(nextFlatPos);

            if (groupPos < 0) {
                headerVisible = false;
            } else {
                headerVisible = true;

                // The next row starts the next group, so the incoming group pushes the header up.
                if (nextGroupPos == groupPos + 1) // 推出过程
                {
                    View view1 = getChildAt(1);
                    if (view1 == null) {
                        break header;
                    }
                    // Example: headerHeight 60 and second child top 45 give delta 15, so the
                    // header spans -15 to 45.
                    if (view1.getTop() <= headerHeight) {
                        int delta = headerHeight - view1.getTop();
                        headerView.layout(0, -delta, headerWidth, headerHeight - delta);
                    } else {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                } else {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }

                if (headerUpdateListener != null)
                    headerUpdateListener.updateHeader(headerView, groupPos);
            }
        }

        // Runs on every scroll, whether or not the header was updated.
        if (externalScrollListener != null)
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * 滚动状态改变时回调
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null)
            externalScrollListener.onScrollStateChanged(view, scrollState);
    }

    /**
     * 设置组点击监听, 并关闭头部自带的展开/收起处理
     */
    public void setCustomOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        // Turns off the header's own toggling for good; no shown code turns it back on.
        groupClickEnabled = false;
        super.setOnGroupClickListener(onGroupClickListener);
    }

    /**
     * 设置头部更新适配器
     * 
     * @param listener 头部更新监听对象
     */
    public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
        headerUpdateListener = listener;

        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
        } else {
            // headerVisible is left as is; the next onScroll decides whether the header shows.
            headerView = listener.getHeaderView();
            long flatPos = getExpandableListPosition(getFirstVisiblePosition());
            int groupPos = getPackedPositionGroup(flatPos);
            listener.updateHeader(headerView, groupPos);

            // Triggers onMeasure and onLayout, which size and place the new header.
            requestLayout();
            postInvalidate();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Skips storing the list itself so onScroll cannot forward to itself; the base class
        // always gets this list.
        if (l != this)
            externalScrollListener = l;
        else
            externalScrollListener = null;
        super.setOnScrollListener(this);
    }
}// end of class PinnedExpandableListView
