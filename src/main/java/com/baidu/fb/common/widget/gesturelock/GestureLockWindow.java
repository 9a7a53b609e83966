/*
 * Shows a small, non-touchable copy of a GestureLock's input. The main lock calls onGestureStart,
 * onCellAdded and onGestureFinished while this window is set, enabled and shown. The window
 * records the cell indexes in its own gesture array, builds a polyline through the cell centers
 * and recolors its cells from the result. While windowLocked is true the last two callbacks do
 * nothing and AbstractLock.reset stops before this window, so its last drawing stays.
 */
package com.baidu.fb.common.widget.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class GestureLockWindow extends AbstractLock implements AbstractLock.OnGestureEventListener {

    private WindowCell[] cells;
    /** Set to true to draw the connecting line between the cells. */
    private boolean pathEnabled = false;

    public GestureLockWindow(final Context context) {
        this(context, null);
    }

    public GestureLockWindow(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockWindow(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final float ratio = getResources().getDisplayMetrics().density;
        strokeWidth = ratio;
        paint.setStrokeWidth(strokeWidth);
        cellMargin = (int) (ratio * 2.5f);

        touchable = false;
    }

    /**
     * The mode is set even when the window is locked; a window left in EDIT is skipped by reset,
     * and only an unlocked onGestureFinished returns it to IDEL.
     */
    @Override
    public final void onGestureStart() {
        /**
         * See {@link AbstractLock#reset()}.
         */
        mode = Mode.EDIT;
    }

    @Override
    public final void onCellAdded(final int cellId) {
        if (!windowLocked) {
            // cellId is the 0-based index sent by GestureLock, while cell view ids start at 1.
            final View v = findViewById(cellId + 1);
            boolean selected = false;
            for (int i : gesture) {
                if (i == cellId) {
                    selected = true;
                    break;
                }
            }

            if (!selected) {
                GestureCell gc = (GestureCell) v;
                gc.setMode(512);

                int x = v.getLeft() + v.getWidth() / 2;
                int y = v.getTop() + v.getHeight() / 2;
                // Unlike the main lock, the path joins centers with straight lines not trimmed at
                // the rings, and it is drawn only when pathEnabled is set.
                if (path == null) {
                    path = new Path();
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }

                // Repeated indexes are skipped above, so at most nine entries fill the nine-slot
                // array.
                gesture[selectedCount] = cellId;
                selectedCount++;
            }
            invalidate();
        }
    }

    @Override
    public final void onGestureFinished(final int[] gesture, final MatchResult result, final int unmatchedCount) {
        if (!windowLocked) {
            mode = Mode.IDEL;
            // Cell modes: 512 selected, 1024 error, 1280 access.
            int cellMode = 512;

            switch (result) {
                case ACCESS:
                    cellMode = 1280;
                    paint.setColor(accessColor);
                    break;
                case FAIL:
                    cellMode = 1024;
                    paint.setColor(errorColor);
                    break;
                default:
                    paint.setColor(selectedColor);
            }

            // The passed array and count are ignored; cells are colored from this window's own
            // record, whose -1 entries look up id 0, which no cell has.
            for (int i : this.gesture) {
                View v = findViewById(i + 1);
                if (v != null && v instanceof GestureCell) {
                    GestureCell gc = (GestureCell) v;
                    gc.setMode(cellMode);
                }
            }
            invalidate();
        }
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        if (path != null && pathEnabled) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = width <= height ? width : height;

        // Cells are created once, with a cellSize from the first measure that later passes leave
        // unchanged. addView requests a new layout, in which the new cells get measured.
        if (cells == null) {
            cellSize = (size - (cellMargin << 1)) / 3;
            cells = new WindowCell[9];

            for (int i = 0; i < cells.length; i++) {
                cells[i] = new WindowCell(getContext());
                cells[i].setId(i + 1);

                LayoutParams rp = new LayoutParams(cellSize, cellSize);

                // Same grid rules as GestureLock.layoutCell: right of the previous cell in a row,
                // below the cell three back, with margins only between cells.
                if (i % 3 != 0) {
                    rp.addRule(RIGHT_OF, cells[i - 1].getId());
                }
                if (i > 2) {
                    rp.addRule(BELOW, cells[i - 3].getId());
                }

                rp.setMargins(0, 0, (i + 1) % 3 != 0 ? cellMargin: 0, i < 6 ? cellMargin : 0);
                addView(cells[i], rp);

                cells[i].setMode(256);
            }
        }
    }

    /**
     * Set to show the connecting line between the cells.
     */
    public void setPathEnable(final boolean enabled) {
        this.pathEnabled = enabled;
    }
}
