/*
 * List that, after a long press on a data row, floats a translucent snapshot of that row under the
 * finger and reports where it was dropped. Long-press detection reuses
 * DragGridView.trackLongPress, and startDrag snapshots the row and records dragFrom. moveFloat
 * sets dragTo from the row under the snapshot's centre and scrolls the list near its edges.
 * stopDrag then reports the move. Header and footer rows can neither start nor receive a drag, and
 * the reported positions have the header count removed.
 */
package com.baidu.fb.common.widget.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.baidu.fb.common.widget.draggridview.DragGridView;

/**
 * 长按列表项后可拖动排序的ListView；松手时把起止位置（不含头部）交给监听
 */
public class DragSortListView extends ListView {

    /**
     * 拖动结束，项从from移到to
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * 拖动结束，项从from移到to
     */
    public interface DragMoveListener {
        void onItemMoved(int from, int to);
    }

    /**
     * Both listeners get the same pair of positions; the DragMoveListener one is set through the
     * second setDropListener overload.
     */
    private DropListener dropListener;
    private DragMoveListener moveListener;
    private final Paint floatPaint = new Paint();
    private final int touchSlop;
    private Bitmap floatBitmap;
    private int floatTop;
    private int touchOffsetY;
    private final Point down = new Point();
    private int lastY;
    /**
     * Adapter positions that include headers; dragTo starts equal to dragFrom.
     */
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;
    private final Runnable startDragRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag(down.x, down.y);
        }
    };

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatPaint.setAlpha(180);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDropListener(DragMoveListener listener) {
        moveListener = listener;
    }

    public boolean isDragging() {
        return floatBitmap != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDragging()) {
            return true;
        }
        DragGridView.trackLongPress(this, ev, down, touchSlop, startDragRunnable);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            DragGridView.trackLongPress(this, ev, down, touchSlop, startDragRunnable);
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat(y);
                break;
            case MotionEvent.ACTION_UP:
                // Applying the final position before stopping makes the release point count.
                moveFloat(y);
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without notifying any listener.
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isItemPosition(int position) {
        // True only for rows between the headers and the footers.
        return position != INVALID_POSITION && position >= getHeaderViewsCount()
                && position < getCount() - getFooterViewsCount();
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (!isItemPosition(position)) {
            return;
        }
        View item = getChildAt(position - getFirstVisiblePosition());
        if (item == null || item.getWidth() == 0 || item.getHeight() == 0) {
            return;
        }
        floatBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(floatBitmap));
        // The offset between the touch and the row top keeps the grabbed point under the finger.
        // The snapshot is always drawn at x 0.
        touchOffsetY = y - item.getTop();
        dragFrom = position;
        dragTo = position;
        lastY = y;
        floatTop = item.getTop();
        // 拖动中外层的滚动容器不再拦截事件
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 取消列表自己的按下和长按状态
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    private void moveFloat(int y) {
        lastY = y;
        // Clamped to stay inside the list: a height of 600, a snapshot of 100 and an offset of 40
        // with the finger at 700 give min(660, 500) = 500.
        floatTop = Math.max(0, Math.min(y - touchOffsetY, getHeight() - floatBitmap.getHeight()));
        // The row under the snapshot's centre, taken at the ACTION_DOWN x, becomes the target.
        // Over a header, a footer or a gap, the previous target stays.
        int position = pointToPosition(down.x, floatTop + floatBitmap.getHeight() / 2);
        if (isItemPosition(position)) {
            dragTo = position;
        }
        // 拖到边缘时滚动列表
        int edge = getHeight() / 6;
        if (y < edge) {
            smoothScrollBy(-floatBitmap.getHeight() / 2, 50);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(floatBitmap.getHeight() / 2, 50);
        }
        invalidate();
    }

    private void stopDrag(boolean drop) {
        int headers = getHeaderViewsCount();
        // Computed before the reset below, which sets both fields to INVALID_POSITION. With 2
        // headers, a move from row 5 to row 3 is reported as 3 to 1.
        int from = dragFrom - headers;
        int to = dragTo - headers;
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        dragFrom = INVALID_POSITION;
        dragTo = INVALID_POSITION;
        invalidate();
        // Nothing is reported when the row ends where it started.
        if (drop && from != to) {
            if (dropListener != null) {
                dropListener.drop(from, to);
            }
            if (moveListener != null) {
                moveListener.onItemMoved(from, to);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
        }
    }
}
