/*
 * Implements the full-size 3x3 gesture pad. onMeasure creates nine ArrowCells with view ids 1 to 9
 * and places them with RelativeLayout rules; the gesture array stores 0-based cell indexes, so
 * index i maps to id i + 1 and -1 marks an empty slot. onTouchEvent starts a gesture on down, adds
 * cells on move while growing the shared path, and on up or cancel matches the drawn cells,
 * recolors them and notifies the mini window and listeners. dispatchDraw paints the path plus a
 * live line from the last cell center to the finger.
 */
package com.baidu.fb.common.widget.gesturelock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GestureLock extends AbstractLock {

    /** All 9 nodes of this lock. */
    private ArrowCell[] cells;
    /** The size of the whole area. */
    private int totalSize;
    /** Center of the last connected cell. */
    private int lastX, lastY;
    /** Endpoint of the current connecting line. */
    private int currentX, currentY;
    /**
     * Helper class represents a line segment connecting two cells.
     */
    static final class LineSegment {

        float startX, startY, endX, endY;

        public LineSegment(final float startX, final float startY,
                final float endX, final float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }

    public GestureLock(final Context context) {
        this(context, null);
    }

    public GestureLock(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLock(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Convert dp to px.
        float ratio = getResources().getDisplayMetrics().density;
        // Stroke 1.5 dp and cell gap 25 dp are turned into pixels with the screen density; at
        // density 3 that gives 4.5 px and 75 px.
        strokeWidth = 1.5f * ratio;
        paint.setStrokeWidth(strokeWidth);
        cellMargin = (int) (ratio * 25);

        // No mini window is attached yet, so only this lock's counter is cleared.
        resetUnmatchedCount();
        this.touchable = true;
    }

    /**
     * Helper method to determine the line-end position while
     * connecting two cells.
     */
    private float clampCoordinate(final float x1, final float x2, float cellRadius) {
        // Walks one grid step at a time: when x2 is further than one gap plus one and a half cells
        // away, it returns the point exactly one cell pitch (gap plus cell side) from x1,
        // otherwise x2 itself. With a 25 px gap and radius 50, x1 = 0 and x2 = 250 give 125, and
        // from 125 the next call gives 250.
        if (Math.abs(x2 - x1) > cellMargin + 3 * cellRadius) {
            if (x2 > x1) {
                return x1 + cellMargin + 2 * cellRadius;
            } else {
                return x1 - cellMargin - 2 * cellRadius;
            }
        }

        return x2;
    }

    /**
     * Compare two float numbers.
     */
    private static int compare(final float x1, final float x2) {
        // Returns the sign of x2 - x1, the direction to move from x1.
        return x1 > x2 ? -1 : (x1 < x2 ? 1 : 0);
    }

    /**
     * Computes the line segments between two cell centers, leaving out
     * the parts inside the cells.
     */
    private List<LineSegment> computeSegments(float x1, float y1,
            final float x2, final float y2, final float cellRadius, final float innerCircleRadius, boolean triDir) {
        // Called with (x1, y1) at the new cell and (x2, y2) at the last one. Segments stop one
        // outer radius from each center, so lines end at the rings and leave a gap over any cell
        // passed in between.
        List<LineSegment> segments = new ArrayList<LineSegment>();
        // For a diagonal the offset is applied on both axes, so dividing by the square root of 2
        // keeps the total distance from the center equal to the outer radius.
        float radius = (float) (triDir ? cellRadius : (cellRadius / Math.sqrt(2)));

        // A line that is neither straight nor at exactly 45 degrees, such as a knight's move,
        // passes through no cell center, so one trimmed segment is drawn. On this grid the step
        // counts give |dx/dy| of 0.5, 1 or 2, and only 1 counts as diagonal.
        if (x1 != x2 && y1 != y2
                && (int) Math.abs((x2 - x1) / (y2 - y1)) != 1) {
            float factor = (float) (cellRadius / Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));
            segments.add(new LineSegment((x2 - x1) * factor + x1, (y2 - y1) * factor + y1,
                    x2 - (x2 - x1) * factor, y2 - factor * (y2 - y1)));
            return segments;
        }

        // Straight and diagonal lines are split at every cell they cross. With outer radius 37.5,
        // a 25 px gap and radius 50, going from (300, 50) to (50, 50) adds segments 262.5 to 212.5
        // and 137.5 to 87.5, skipping the middle cell at 175.
        do {
            float x = clampCoordinate(x1, x2, innerCircleRadius);
            float y = clampCoordinate(y1, y2, innerCircleRadius);
            int xDir = compare(x1, x);
            int yDir = compare(y1, y);
            segments.add(new LineSegment(x1 + xDir * radius, y1 + yDir
                    * radius, x - xDir * radius, y - yDir * radius));
            if (x == x2 && y == y2) {
                break;
            }
            x1 = x;
            y1 = y;
        } while (true);
        return segments;
    }

    /**
     * Re-compute the cell position and layout.
     *
     * This helper simply align the {@link GestureCell}s vertically or horizontally, a
     * 3*3 matrix looks like:
     * <pre>
     *  [0] - [1] - [2]
     *  | /   | /   | /
     *  /     /     /
     *  [3] - [4] - [5]
     *  | /   | /   | /
     *  /     /     /
     *  [6] - [7] - [8]
     * </pre>
     *
     * @param params  Layout parameters of the target.
     * @param position How many cells from the left-top of the matrix, 0 indicate the first.
     */
    private void layoutCell(final LayoutParams params, final int position) {
        // Position 4, the center, goes right of id 4 and below id 2 with right and bottom margins;
        // the last column gets no right margin and the last row no bottom margin, so margins only
        // separate cells.
        params.width = cellSize;
        params.height = cellSize;

        if (position % 3 != 0) {
            params.addRule(RIGHT_OF, cells[position - 1].getId());
        }
        if (position > 2) {
            params.addRule(BELOW, cells[position - 3].getId());
        }
        params.setMargins(0, 0, (position + 1) % 3 != 0 ? cellMargin : 0, position < 6 ? cellMargin : 0);
    }

    /**
     * Determine whether the 2D point lies within the given radius
     * around the center of the target cell.
     */
    private static boolean isTouchingCell(final int currentX, final int currentY,
            final View target, final float radius) {
        boolean result = false;
        if (target != null) {
            int centerX = target.getLeft() + target.getWidth() / 2;
            int centerY = target.getTop() + target.getHeight() / 2;
            int xDistance = centerX - currentX;
            int yDistance = centerY - currentY;
            // Squared distances avoid a square root; a point exactly on the radius counts as
            // outside, and a null target never touches.
            if ((xDistance * xDistance + yDistance * yDistance) < radius * radius) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        if (path != null) {
            canvas.drawPath(path, paint);
        }

        float startX = lastX;
        float startY = lastY;
        float endX = currentX;
        float endY = currentY;

        // The markers start at different values so a pass that hits no cell still draws the line.
        // startNode is the cell under the finger and moves the end point in; endNode is the cell
        // holding the last point and moves the start point out.
        int startNode = -2;
        int endNode = -3;
        // The factor is the outer radius over the line length, e.g. 37.5 / 150 = 0.25, so scaling
        // by it moves an end one radius toward the other. When the finger sits on the last center
        // the length is zero, but both markers then hit the same cell and no line is drawn.
        float outerRaiuds = ((GestureCell) findViewById(1)).getOutterCellRadius();
        float  normalizeFactor = (float) (outerRaiuds / Math.sqrt((currentX - lastX)
                * (currentX - lastX) + (currentY - lastY) * (currentY - lastY)));
        if (gesture[0] == -1) {
            return;
        }

        for (int i = 0; i < cells.length; i++) {
            GestureCell g = (GestureCell) findViewById(i + 1);
            if (startNode < 0 && isTouchingCell(currentX, currentY, g, g.getOutterCellRadius())) {
                startNode = i + 1;
                endX = currentX + (lastX - currentX) * normalizeFactor;
                endY = currentY + (lastY - currentY) * normalizeFactor;
            }

            if (endNode < 0 && isTouchingCell(lastX, lastY, g, g.getOutterCellRadius())) {
                endNode = i + 1;
                startX = lastX - (lastX - currentX) * normalizeFactor;
                startY = lastY - (lastY - currentY) * normalizeFactor;
            }

            // Stops once both ends are placed, or when both fall in one cell, meaning the finger
            // is still inside the last selected cell; the line is then skipped.
            if (startNode == endNode || (startNode > 0 && endNode > 0)) {
                break;
            }
        }

        if (startNode != endNode) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The lock is square on the smaller side; at 1080 px and a 75 px gap each cell is (1080 -
        // 150) / 3 = 310 px and totalSize is 1080. Integer division can leave totalSize a few
        // pixels under size.
        int size = width <= height ? width : height;
        cellSize = (size - (cellMargin << 1)) / 3;
        totalSize = cellSize * 3 + (cellMargin << 1);

        // Cells are built once; later passes only reapply the layout with the new cellSize.
        // super.onMeasure runs last so RelativeLayout measures the cells with the updated
        // parameters.
        if (cells == null) {
            cells = new ArrowCell[9];

            for (int i = 0; i < cells.length; i++) {
                cells[i] = new ArrowCell(getContext());
                cells[i].setId(i + 1);

                LayoutParams rp = new LayoutParams(cellSize, cellSize);

                layoutCell(rp, i);
                addView(cells[i], rp);
                cells[i].setMode(256);
            }
        } else {
            for (int i = 0; i < cells.length; i++) {
                LayoutParams lp = (LayoutParams) cells[i].getLayoutParams();

                layoutCell(lp, i);
                cells[i].setLayoutParams(lp);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        // The event is consumed even when touch is disabled, so this view keeps receiving the rest
        // of the stream.
        if (touchable) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // reset runs before the mode becomes EDIT because it skips a lock in EDIT; it
                    // also clears the chain of unlocked mini windows. The start point doubles as
                    // the line end, so the live line begins with zero length.
                    reset();
                    mode = Mode.EDIT;
                    lastX = currentX = (int) e.getX();
                    lastY = currentY = (int) e.getY();
                    paint.setColor(selectedColor);

                    if (listeners != null) {
                        for (final OnGestureEventListener listener : listeners) {
                            listener.onGestureStart();
                        }
                    }
                    if (miniWindow != null && miniWindowEnabled && miniWindow.isShown()) {
                        miniWindow.onGestureStart();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mode = Mode.IDEL;

                    // Cells fill gesture from index 0, so the first count entries are exactly the
                    // selected indexes in drawing order.
                    if (gesture[0] != -1) {
                        int count = 0;
                        for (int i : gesture) {
                            if (i != -1) {
                                ++count;
                            }
                        }
                        int[] tmp = new int[count];
                        for (int i = 0; i < count; i++) {
                            tmp[i] = gesture[i];
                        }
                        MatchResult result;
                        // Cell modes: 512 selected, 1024 error, 1280 access.
                        int cellMode = 512;

                        // A match processor wins over a stored correct gesture; with neither, the
                        // result is NAN and the cells keep the selected look.
                        if (matchProcessor != null) {
                            result = matchProcessor.match(tmp);
                        } else if (correctGesture != null){
                            result = Arrays.equals(tmp, correctGesture) ?
                                    MatchResult.ACCESS :
                                    MatchResult.FAIL;
                        } else {
                            result = MatchResult.NAN;
                        }

                        switch (result) {
                            case FAIL:
                                // Only FAIL raises the counter; ACCESS and NAN clear it for this
                                // lock and its mini windows.
                                unmatchedCount++;
                                cellMode = 1024;
                                paint.setColor(errorColor);
                                break;
                            case ACCESS:
                                resetUnmatchedCount();
                                cellMode = 1280;
                                paint.setColor(accessColor);
                                break;
                            default:
                                resetUnmatchedCount();
                                paint.setColor(selectedColor);
                        }

                        // Entries of -1 look up id 0, which no cell has, so only the drawn cells
                        // are recolored.
                        for (int i : gesture) {
                            View v = findViewById(i + 1);
                            if (v != null && v instanceof GestureCell) {
                                GestureCell gc = (GestureCell) v;
                                gc.setMode(cellMode);
                            }
                        }

                        // The mini window hears the result before the listeners.
                        if (miniWindow != null && miniWindowEnabled && miniWindow.isShown()) {
                            miniWindow.onGestureFinished(tmp, result, unmatchedCount);
                        }

                        // The counter is checked after each listener, so once it reaches the
                        // maximum only the first listener sees it: with a maximum of 5, the fifth
                        // failure reaches the first listener as 5 and the rest as 0. Without
                        // listeners the counter is not cleared here.
                        if (listeners != null) {
                            for (final OnGestureEventListener listener : listeners) {
                                listener.onGestureFinished(tmp, result,
                                        unmatchedCount);

                                // Auto reset the unmatched counter.
                                if (unmatchedCount >= maxUnmatchedCount) {
                                    resetUnmatchedCount();
                                }
                            }
                        }
                    }

                    // Reset the GestureLock data.
                    selectedCount = 0;
                    // The path and cell colors stay as they are, so the finished drawing remains
                    // until reset runs, as on the next touch down. Moving the finger point onto
                    // the last cell center collapses the live line.
                    gesture = emptyGesture.clone();
                    lastX = currentX = lastX;
                    lastY = currentY = lastY;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    paint.setColor(selectedColor);

                    // Update the end point of the pass line.
                    currentX = (int) e.getX();
                    currentY = (int) e.getY();

                    // Find out which cell are touched.
                    int tag = -1;
                    // The area is split into thirds of totalSize, giving index column + 3 × row;
                    // at totalSize 1080, a touch at (500, 900) gives column 1, row 2 and index 7.
                    // Outside the area the index stays -1, and no cell has the id 0 looked up.
                    if (currentX >= 0 && currentX <= totalSize
                            && currentY >= 0 && currentY <= totalSize) {
                        tag = (int) (currentX / (float) totalSize * 3)
                                + (int) (currentY / (float) totalSize * 3) * 3;
                    }

                    final View point = findViewById(tag + 1);
                    boolean organized = false;
                    for (int g : gesture) {
                        if (g == tag) {
                            organized = true;
                            break;
                        }
                    }

                    if (point != null && point instanceof GestureCell) {
                        GestureCell gc = (GestureCell) point;
                        // The hit circle is the inscribed circle of the cell view, larger than the
                        // drawn ring.
                        if (isTouchingCell(currentX, currentY, point,
                                (point.getWidth() > point.getHeight() ?
                                point.getHeight() :
                                point.getWidth()) / 2)) {
                            // A cell already in the gesture gets the selected look again but is
                            // not added twice, which also caps the gesture at nine entries.
                            gc.setMode(512);

                            if (!organized) {
                                int centerX = point.getLeft() + point.getWidth() / 2;
                                int centerY = point.getTop() + point.getHeight() / 2;


                                // The first cell only starts the path; each later cell adds
                                // trimmed segments back to the previous cell center.
                                if (path == null) {
                                    path = new Path();
                                } else {
                                    List<LineSegment> segments = computeSegments(centerX,
                                            centerY, lastX, lastY,
                                            gc.getOutterCellRadius(), (point.getWidth() > point.getHeight() ?
                                            point.getHeight() :
                                            point.getWidth()) / 2, ((lastX == centerX || lastY  == centerY) ?
                                            true :
                                            false));

                                    for (LineSegment segment : segments) {
                                        path.moveTo(segment.startX, segment.startY);
                                        path.lineTo(segment.endX, segment.endY);
                                    }
                                }

                                // Moving to the new center makes the next segments and the live
                                // line start there.
                                path.moveTo(centerX, centerY);
                                lastX = centerX;
                                lastY = centerY;
                                gesture[selectedCount] = tag;
                                selectedCount++;

                                if (miniWindow != null && miniWindowEnabled && miniWindow.isShown()) {
                                    // The mini window and listeners get the 0-based index, not the
                                    // view id.
                                    miniWindow.onCellAdded(tag);
                                }
                                if (listeners != null) {
                                    for (final OnGestureEventListener listener : listeners) {
                                        listener.onCellAdded(tag);
                                    }
                                }
                            }
                        }
                    }
                    invalidate();
                    break;
                default:
            }
        }

        return true;
    }

    /**
     * Lock or unlock the mini window, if a mini window is enabled.
     */
    public void setWindowLock(boolean state) {
        // Writes the flag straight onto the mini window; while it is set, that window ignores
        // added cells and results, and reset stops before it.
        if (miniWindowEnabled && miniWindow != null) {
            miniWindow.windowLocked = state;
        }
    }

}
