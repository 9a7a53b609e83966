/*
 * Grid that starts a drag after a long press and lets the finger carry a translucent snapshot of
 * the pressed item. trackLongPress posts startDragRunnable on ACTION_DOWN and cancels it on
 * movement beyond the touch slop or on any other action. When the runnable fires, startDrag asks
 * the listener canDrag and getDragView, snapshots the view into floatBitmap and calls onDragStart.
 * While floatBitmap is set, every event goes to onTouchEvent. Moves shift the snapshot and report
 * onItemMoved each time the finger enters another draggable cell, and ACTION_UP or ACTION_CANCEL
 * end the drag with onDragEnd.
 */
package com.baidu.fb.common.widget.draggridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * 长按格子后可拖动换位的GridView；拖过别的格子时即时通知移动
 */
public class DragGridView extends GridView {

    /**
     * 拖动过程的监听
     */
    public interface OnDragListener {

        /**
         * 这个位置是否可以拖动
         */
        boolean canDrag(int position);

        /**
         * 拖动时跟随手指的View
         */
        View getDragView(int position);

        void onDragStart(int position);

        void onItemMoved(int oldPosition, int newPosition);

        void onDragEnd();
    }

    private OnDragListener dragListener;
    /**
     * Alpha 200 of 255 makes the floating snapshot partly transparent.
     */
    private final Paint floatPaint = new Paint();
    private final int touchSlop;
    private Bitmap floatBitmap;
    private int floatLeft;
    private int floatTop;
    private int touchOffsetX;
    private int touchOffsetY;
    private final Point down = new Point();
    /**
     * Position the dragged item is currently reported at; it advances with each onItemMoved.
     */
    private int dragPosition = INVALID_POSITION;
    private final Runnable startDragRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs after the long-press timeout, so it uses the point saved at ACTION_DOWN.
            startDrag(down.x, down.y);
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatPaint.setAlpha(200);
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (floatBitmap != null) {
            // While dragging, take the whole gesture so the children stop receiving it.
            return true;
        }
        trackLongPress(this, ev, down, touchSlop, startDragRunnable);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatBitmap == null) {
            // Not dragging: watch for a long press and keep the normal grid behaviour.
            trackLongPress(this, ev, down, touchSlop, startDragRunnable);
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 按下后停留到长按时限、且未移出touchSlop时，在view上运行startDrag；down记下按下的位置
     */
    public static void trackLongPress(View view, MotionEvent ev, Point down, int touchSlop, Runnable startDrag) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down.set((int) ev.getX(), (int) ev.getY());
                // Clearing first keeps a repeated ACTION_DOWN from leaving two timers queued.
                view.removeCallbacks(startDrag);
                view.postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - down.y) > touchSlop || Math.abs(ev.getX() - down.x) > touchSlop) {
                    view.removeCallbacks(startDrag);
                }
                break;
            default:
                // ACTION_UP, ACTION_CANCEL and any other action end the press before the timeout,
                // so the pending drag is dropped.
                view.removeCallbacks(startDrag);
                break;
        }
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        // x and y are the ACTION_DOWN point. Nothing happens over empty space, without a listener,
        // or for a position the listener refuses.
        if (position == INVALID_POSITION || dragListener == null || !dragListener.canDrag(position)) {
            return;
        }
        // Child indexes count from the first visible cell, not from the adapter start.
        View cell = getChildAt(position - getFirstVisiblePosition());
        View dragView = dragListener.getDragView(position);
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured drag view is
        // skipped.
        if (cell == null || dragView == null || dragView.getWidth() == 0 || dragView.getHeight() == 0) {
            return;
        }
        floatBitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(), Bitmap.Config.ARGB_8888);
        dragView.draw(new Canvas(floatBitmap));
        // The snapshot is placed over the cell, and this offset keeps the grabbed point under the
        // finger. A touch at (130, 210) on a cell at (100, 200) gives an offset of (30, 10).
        touchOffsetX = x - cell.getLeft();
        touchOffsetY = y - cell.getTop();
        floatLeft = cell.getLeft();
        floatTop = cell.getTop();
        dragPosition = position;
        if (getParent() != null) {
            // Stops an enclosing scroller from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A synthetic ACTION_CANCEL sent to GridView clears its pressed state, so lifting the
        // finger does not count as an item click.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        dragListener.onDragStart(position);
        invalidate();
    }

    private void moveFloat(int x, int y) {
        // Continuing the example, the finger at (180, 260) puts the snapshot at (150, 250).
        floatLeft = x - touchOffsetX;
        floatTop = y - touchOffsetY;
        int position = pointToPosition(x, y);
        // Each crossing reports one step: dragging from cell 2 across 3 to 4 gives onItemMoved(2,
        // 3) and then onItemMoved(3, 4). startDrag sets floatBitmap only when a listener is
        // present.
        if (position != INVALID_POSITION && position != dragPosition && dragListener.canDrag(position)) {
            dragListener.onItemMoved(dragPosition, position);
            dragPosition = position;
        }
        invalidate();
    }

    private void stopDrag() {
        // Recycling frees the pixels; clearing the field is what ends dragging mode for the touch
        // methods.
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        dragPosition = INVALID_POSITION;
        invalidate();
        if (dragListener != null) {
            dragListener.onDragEnd();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            // Drawn after the children, so the snapshot floats above the grid.
            canvas.drawBitmap(floatBitmap, floatLeft, floatTop, floatPaint);
        }
    }
}
