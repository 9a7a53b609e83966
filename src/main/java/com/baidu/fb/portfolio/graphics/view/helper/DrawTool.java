/*
 * Keeps the user's drawn line segments for a kline chart and turns touches into edits on them.
 * Lines are stored in chart units, each with the pixels-per-item and pixels-per-price-unit scale
 * in force when it was drawn. So onTouch rescales touch points into each line's own units, and
 * getVisibleLines clips the lines to the current data range and maps them back to pixels. The
 * current ToolAction decides what a touch does, and the draw modes fall back to EditLine once a
 * line is placed. loadSegments replaces the list from KLineRepository, EditController deletes the
 * picked line there too, and bounds stays unset until updateBounds runs, though onTouch and
 * getVisibleLines both read it.
 */
package com.baidu.fb.portfolio.graphics.view.helper;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.common.db.KLineRecord;
import com.baidu.fb.portfolio.db.KLineRepository;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.portfolio.graphics.view.helper.a.Point2;
import com.baidu.fb.portfolio.graphics.view.helper.a.SnapLine;
import com.baidu.fb.portfolio.graphics.view.helper.a.ZonedSnapLine;

import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DrawTool {
    /**
     * Used only to reach KLineRepository when loading and deleting lines.
     */
    private final Context context;

    /**
     * Chart area in pixels; touches are clamped to it, and its size sets the scale of every unit
     * conversion.
     */
    private RectF bounds;

    /**
     * Current mode; it starts as EditLine and is set back to it after a horizontal or vertical
     * line is placed, after an oblique drag ends, and by the editor.
     */
    private ToolAction action;

    /**
     * Newest lines go to the front, so hit tests try the most recent line first and an oblique
     * drag reaches its line through getFirst.
     */
    private final LinkedList<SnapLine> lines;

    /**
     * Last touch point in chart units: the start of a new line on DOWN, and the reference for the
     * 1 dp move threshold while dragging.
     */
    private Point2 lastPoint;

    /**
     * Line being dragged or picked; its enabled flag is set while it is held and cleared on UP,
     * and getVisibleLines copies that flag.
     */
    private SnapLine selectedLine;

    /**
     * Second pointer's position in pixels, taken when a second finger goes down on the selected
     * line.
     */
    private Point2 secondPoint;

    /**
     * Line picked in Remove mode; EditController.deleteSelected removes this one.
     */
    private SnapLine removeLine;

    private final DrawTool.EditController editor;

    /**
     * Created in the constructor, so it posts to the Looper of the thread that built this tool; it
     * runs the delayed removal task, and UP cancels it.
     */
    private Handler handler;

    public DrawTool(Context context) {
        this.lines = new LinkedList<>();
        new LinkedList<>();
        this.editor = new EditController();
        this.action = DrawTool.ToolAction.EditLine;
        this.handler = new Handler();
        this.context = context;
    }

    /**
     * Measures x leftward from the right edge, so a larger chart x lies further left; toScreenX
     * uses the same formula and undoes it, e.g. with right 500, 120 becomes 380 and 380 becomes
     * 120 again.
     */
    private float toChartX(float value) {
        return this.bounds.right - value;
    }

    /**
     * y of the line through (x1, y1) and (x2, y2) at the given x.
     */
    private static float yAtX(float x1, float y1, float x2, float y2, float x) {
        // A horizontal line keeps y1 for any x; otherwise y = slope * x + intercept, e.g. through
        // (0,0) and (10,20), x = 5 gives slope 2 and y = 10.
        if (y2 != y1) {
            float slope = (y2 - y1) / (x2 - x1);
            y1 = slope * x + (y1 - slope * x1);
        }
        return y1;
    }

    private float toScreenX(float value) {
        return this.bounds.right - value;
    }

    /**
     * x of the line through (x1, y1) and (x2, y2) at the given y.
     */
    private static float xAtY(float x1, float y1, float x2, float y2, float y) {
        // A vertical line keeps x1 for any y; otherwise x = (y - intercept) / slope, e.g. through
        // (0,0) and (10,20), y = 10 gives x = 5.
        if (x2 != x1) {
            float slope = (y2 - y1) / (x2 - x1);
            x1 = (y - (y1 - slope * x1)) / slope;
        }
        return x1;
    }

    /**
     * Measures y upward from the bottom edge, so chart y grows with price; toScreenY undoes it
     * with the same formula.
     */
    private float toChartY(float value) {
        return this.bounds.bottom - value;
    }

    private float toScreenY(float value) {
        return this.bounds.bottom - value;
    }

    /**
     * Clips the stored lines to the visible range and maps them to screen coordinates.
     */
    public final synchronized List<SnapLine> getVisibleLines(KlineDataSet dataSet, ChartParams params) {
        // This method builds fresh SnapLine copies and leaves the stored lines unchanged; it is
        // synchronized with onTouch, so touch edits and this iteration don't interleave.
        List<SnapLine> list = new ArrayList<>();
        // Lines are produced only when the ratio is exactly zero, or NaN, which fails both
        // comparisons; any other ratio returns an empty list.
        if (!(params.getRatio() < 0.0F) && !(params.getRatio() > 0.0F)) {
            for (SnapLine line : this.lines) {
                // The visible window is expressed in the line's own units: x runs from minX across
                // items.size() items, and y from the data minimum across max - min, each scaled by
                // the line's stored offsets. E.g. 100 items, period 0 and offsetX 2 give x from 0
                // to 200.
                float minX = line.offsetX * -(dataSet.getItems().size() + dataSet.getPeriod() - 100);
                float minY = dataSet.getMin() * line.offsetY;
                float maxX = minX + dataSet.getItems().size() * line.offsetX;
                float maxY = (dataSet.getMax() - dataSet.getMin()) * line.offsetY + minY;
                float startX = line.getStart().x;
                float startY = line.getStart().y;
                // An endpoint outside the x range slides along the line to the nearest edge,
                // keeping its direction. E.g. with x range 0..200, start (-20,10) and end (20,30)
                // have slope 0.5, so the start becomes (0,20).
                if (startX > maxX) {
                    startY = yAtX(line.getStart().x, line.getStart().y, line.getEnd().x, line.getEnd().y, maxX);
                    startX = maxX;
                } else if (startX < minX) {
                    startY = yAtX(line.getStart().x, line.getStart().y, line.getEnd().x, line.getEnd().y, minX);
                    startX = minX;
                }
                float endX = line.getEnd().x;
                float endY = line.getEnd().y;
                if (endX > maxX) {
                    endY = yAtX(line.getStart().x, line.getStart().y, line.getEnd().x, line.getEnd().y, maxX);
                    endX = maxX;
                } else if (endX < minX) {
                    endY = yAtX(line.getStart().x, line.getStart().y, line.getEnd().x, line.getEnd().y, minX);
                    endX = minX;
                }
                // The y range is applied next in the same way; xAtY works from the original
                // endpoints, which lie on the same line, so the replaced x stays on it.
                if (startY > maxY) {
                    startX = xAtY(line.getStart().x, line.getStart().y, line.getEnd().x, line.getEnd().y, maxY);
                    startY = maxY;
                } else if (startY < minY) {
                    startX = xAtY(line.getStart().x, line.getStart().y, line.getEnd().x, line.getEnd().y, minY);
                    startY = minY;
                }
                if (endY > maxY) {
                    endX = xAtY(line.getStart().x, line.getStart().y, line.getEnd().x, line.getEnd().y, maxY);
                    endY = maxY;
                } else if (endY < minY) {
                    endX = xAtY(line.getStart().x, line.getStart().y, line.getEnd().x, line.getEnd().y, minY);
                    endY = minY;
                }
                if (startX == endX && (startY == this.bounds.top || startY == this.bounds.bottom)
                        || startY == endY && (startX == this.bounds.left || startX == this.bounds.right)) {
                    continue;
                }
                // Each position becomes a fraction of the window's width or height times the pixel
                // size, and toScreenX/toScreenY then flip it, so minX lands on the right edge and
                // minY on the bottom. E.g. x 50 in a 200-wide window with a 400 px width gives 100
                // px, drawn 100 px left of bounds.right.
                float screenStartX = (startX - minX) / (dataSet.getItems().size() * line.offsetX) * this.bounds.width();
                float screenEndX = (endX - minX) / (dataSet.getItems().size() * line.offsetX) * this.bounds.width();
                float screenStartY = (startY - minY) / ((dataSet.getMax() - dataSet.getMin()) * line.offsetY)
                        * this.bounds.height();
                float screenEndY = (endY - minY) / ((dataSet.getMax() - dataSet.getMin()) * line.offsetY)
                        * this.bounds.height();
                SnapLine visible = new SnapLine(new Point2(toScreenX(screenStartX), toScreenY(screenStartY)),
                        new Point2(toScreenX(screenEndX), toScreenY(screenEndY)));
                // Only the enabled flag is carried over to the copy; index, labels and offsets
                // stay on the stored line.
                visible.enabled = line.enabled;
                list.add(visible);
            }
        }
        return list;
    }

    /**
     * Call again after the chart layout changes, so touch clamping and clipping follow the new
     * rectangle.
     */
    public final void updateBounds() {
        this.bounds = ChartRectLayout.getRect(100);
    }

    public final void loadSegments(KlineDataSet dataSet, TrendChartView.ChartType type) {
        // Clearing first makes each load a replacement, and a null query result leaves the list
        // empty.
        this.lines.clear();
        // Rows are looked up by the data set's label and the chart type's string form.
        List<KLineRecord> records = KLineRepository.getInstance(this.context).queryLines(dataSet.getLabel(), type.toString());
        if (records != null) {
            for (KLineRecord record : records) {
                Point2 start = new Point2(record.startX, record.startY);
                Point2 end = new Point2(record.endX, record.endY);
                // Shape 1 is rebuilt as a ZonedSnapLine with minCount 1 and no maxCount taken from
                // the row; every other shape becomes a plain SnapLine with minCount 0 and the
                // stored maxCount. The stored unit sizes become offsetX/offsetY, the scale the
                // line's coordinates are in.
                if (record.shape == 1) {
                    ZonedSnapLine zoned = new ZonedSnapLine(start, end);
                    zoned.minCount = 1;
                    zoned.index = record.index;
                    zoned.endLabel = record.endLabel;
                    zoned.offsetX = record.unitX;
                    zoned.offsetY = record.unitY;
                    zoned.startLabel = record.startLabel;
                    this.lines.add(zoned);
                    continue;
                }

                SnapLine line = new SnapLine(start, end);
                line.index = record.index;
                line.minCount = 0;
                line.offsetX = record.unitX;
                line.offsetY = record.unitY;
                line.startLabel = record.startLabel;
                line.endLabel = record.endLabel;
                line.maxCount = record.maxCount;
                this.lines.add(line);
            }
        }

    }

    /**
     * Returns true when the event placed, hit, moved or released a line, and false otherwise; it
     * is synchronized with getVisibleLines, so the list is not edited during a draw.
     */
    public final synchronized boolean onTouch(MotionEvent event, KlineDataSet dataSet, int position) {
        int eventAction = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Clamping pins touches that leave the chart to its edge, so a drag past the border keeps
        // the point on that edge.
        if (x < this.bounds.left) {
            x = this.bounds.left;
        } else if (x > this.bounds.right) {
            x = this.bounds.right;
        }

        if (y < this.bounds.top) {
            y = this.bounds.top;
        } else if (y > this.bounds.bottom) {
            y = this.bounds.bottom;
        }

        // unitX is pixels per item and unitY pixels per price unit at the current scale, while
        // originX and originY shift pixel offsets into chart units. E.g. 400 px over 100 items
        // gives unitX 4, and with period 0, originX is 0.
        float unitX = this.bounds.width() / dataSet.getItems().size();
        float originX = unitX * -(dataSet.getItems().size() + dataSet.getPeriod() - 100);
        float unitY = this.bounds.height() / (dataSet.getMax() - dataSet.getMin());
        float originY = dataSet.getMin() * unitY;
        // The low byte holds the MotionEvent action: 0 DOWN, 1 UP, 2 MOVE, 5 POINTER_DOWN.
        switch (eventAction & 0xff) {
            case 0: {
                // New lines are stored in the current scale, so the touch point is just its offset
                // from the right and bottom edges plus the origin.
                float downX = this.toChartX(x) + originX;
                float downY = this.toChartY(y) + originY;
                this.lastPoint = new Point2(downX, downY);
                ((Mash) dataSet.getItems().get(position)).date.intValue();
                // A zero-length line starts here; MOVE and UP stretch its end through getFirst,
                // which is this line because it was added at the front. maxCount stores the first
                // item's date.
                if (this.action == DrawTool.ToolAction.DrawObliqueLine) {
                    ZonedSnapLine zoned = new ZonedSnapLine(this.lastPoint, this.lastPoint);
                    zoned.offsetY = unitY;
                    zoned.offsetX = unitX;
                    zoned.startLabel = dataSet.getLabel();
                    zoned.maxCount = ((Mash) dataSet.getItems().get(0)).date;
                    this.lines.addFirst(zoned);
                    return true;
                }
                if (this.action != DrawTool.ToolAction.DrawHoriLine && this.action != DrawTool.ToolAction.DrawVerLine) {
                    if (this.action == DrawTool.ToolAction.EditLine) {
                        // The hit test runs front to back (newest first) and converts the touch
                        // into each line's own units: pixels divided by the current unit give
                        // items or price units, and multiplying by the line's offset gives its
                        // stored units. E.g. 100 px from the right at unitX 2 is 50 items, which a
                        // line saved with offsetX 4 sees as its origin + 200.
                        Iterator<SnapLine> iterator = this.lines.iterator();
                        SnapLine line;
                        float lineOriginX;
                        float lineOriginY;
                        do {
                            if (!iterator.hasNext()) {
                                return false;
                            }

                            line = iterator.next();
                            lineOriginX = line.offsetX * -(dataSet.getItems().size() + dataSet.getPeriod() - 100);
                            lineOriginY = line.offsetY * dataSet.getMin();
                        }
                        while (!line.trySnap(new Point2(lineOriginX + this.toChartX(x) / unitX * line.offsetX,
                                lineOriginY + this.toChartY(y) / unitY * line.offsetY)));

                        // The first line that accepts the snap is selected; with no hit, the event
                        // is left unhandled.
                        this.selectedLine = line;
                        this.selectedLine.enabled = true;
                        return true;
                    }

                    if (this.action == DrawTool.ToolAction.Remove) {
                        Iterator<SnapLine> iterator = this.lines.iterator();
                        SnapLine line;
                        float lineOriginX;
                        float lineOriginY;
                        do {
                            if (!iterator.hasNext()) {
                                return false;
                            }

                            line = iterator.next();
                            lineOriginX = line.offsetX * -(dataSet.getItems().size() + dataSet.getPeriod() - 100);
                            lineOriginY = line.offsetY * dataSet.getMin();
                        }
                        while (!line.trySnap(new Point2(lineOriginX + this.toChartX(x) / unitX * line.offsetX,
                                lineOriginY + this.toChartY(y) / unitY * line.offsetY)));

                        // The line is marked for deletion, and RemoveDelayTask runs after one
                        // second unless UP comes first and cancels it.
                        this.removeLine = line;
                        this.selectedLine = line;
                        line.enabled = true;
                        this.handler.postDelayed(new RemoveDelayTask(), 1000L);
                        return true;
                    }
                    break;
                }

                // A horizontal line spans the full chart width at the touch y, and a vertical one
                // the full height at the touch x; both are stored in the current scale.
                if (this.action == DrawTool.ToolAction.DrawHoriLine) {
                    SnapLine line = new SnapLine(new Point2(this.toChartX(this.bounds.left) + originX, this.lastPoint.y),
                            new Point2(originX + this.toChartX(this.bounds.right), this.lastPoint.y));
                    line.offsetY = unitY;
                    line.offsetX = unitX;
                    line.maxCount = ((Mash) dataSet.getItems().get(0)).date;
                    this.selectedLine = line;
                    line.startLabel = dataSet.getLabel();
                    this.lines.addFirst(line);
                } else {
                    SnapLine line = new SnapLine(new Point2(this.lastPoint.x, this.toChartY(this.bounds.top) + originY),
                            new Point2(this.lastPoint.x, this.toChartY(this.bounds.bottom) + originY));
                    line.offsetY = unitY;
                    line.offsetX = unitX;
                    line.maxCount = ((Mash) dataSet.getItems().get(0)).date;
                    this.selectedLine = line;
                    line.startLabel = dataSet.getLabel();
                    this.lines.addFirst(line);
                }

                // The new line stays selected until UP, and the mode returns to EditLine, so each
                // tap draws one line.
                this.selectedLine.enabled = true;
                this.selectedLine.reset();
                this.action = DrawTool.ToolAction.EditLine;
                return true;
            }
            case 1:
                // UP fixes the oblique line's end and ends drawing.
                if (this.action == DrawTool.ToolAction.DrawObliqueLine) {
                    Point2 end = new Point2(this.toChartX(x) + originX, this.toChartY(y) + originY);
                    this.lines.getFirst().setEnd(end);
                    this.action = DrawTool.ToolAction.EditLine;
                    return true;
                }
                if (this.action == DrawTool.ToolAction.Remove && this.selectedLine != null) {
                    // Lifting before the one-second delay cancels the pending removal; the null
                    // argument clears every callback and message on this handler.
                    this.handler.removeCallbacksAndMessages(null);
                }

                // Releasing drops the selection; with nothing selected, UP is not handled.
                if (this.selectedLine != null) {
                    this.selectedLine.enabled = false;
                    this.selectedLine = null;
                    return true;
                }
                break;
            case 2:
                if (this.action == DrawTool.ToolAction.DrawObliqueLine) {
                    Point2 end = new Point2(this.toChartX(x) + originX, this.toChartY(y) + originY);
                    this.lines.getFirst().setEnd(end);
                    return true;
                }
                // Dragging in EditLine converts the touch into the selected line's own units, as
                // the DOWN hit test does.
                if (this.action == DrawTool.ToolAction.EditLine && this.selectedLine != null) {
                    float lineOriginX = this.selectedLine.offsetX * -(dataSet.getItems().size() + dataSet.getPeriod() - 100);
                    float lineOffsetY = this.selectedLine.offsetY;
                    float lineOriginY = dataSet.getMin() * lineOffsetY;
                    Point2 point = new Point2(lineOriginX + this.toChartX(x) / unitX * this.selectedLine.offsetX,
                            this.toChartY(y) / unitY * this.selectedLine.offsetY + lineOriginY);
                    // Moves shorter than 1 dp from the last point are left unhandled. lastPoint
                    // only advances once the threshold is passed, so small moves add up until they
                    // reach 1 dp.
                    if ((float) Math.sqrt(Math.pow(this.lastPoint.x - point.x, 2.0) + Math.pow(this.lastPoint.y - point.y, 2.0))
                            < DisplayUtils.dpToPx(FbApplication.getInstance(), 1.0F)) {
                        return false;
                    }

                    this.lastPoint = point;
                    // getState picks the edit: 0 translates the whole line from its snapped point
                    // (or from the touch point if there is none) to the touch, 1 moves the start,
                    // 2 moves the end, and other states do nothing.
                    switch (this.selectedLine.getState()) {
                        case 0: {
                            Point2 snapped = this.selectedLine.getSnapped();
                            Point2 from = snapped == null ? point : snapped;
                            this.selectedLine.translate(from, point);
                            break;
                        }
                        case 1:
                            this.selectedLine.setStart(point);
                            break;
                        case 2:
                            this.selectedLine.setEnd(point);
                            break;
                        default:
                            break;
                    }

                    return true;
                }

                // In GestureEdit, every move is left unhandled.
                if (this.action == DrawTool.ToolAction.GestureEdit) {
                    return false;
                }
                break;
            case 5:
                // A second finger that hits the selected line, tested at pointer index 1 in the
                // line's units, switches to GestureEdit; UP does not switch back, only the
                // editor's methods do.
                if (this.action == DrawTool.ToolAction.EditLine && event.getPointerCount() == 2
                        && this.selectedLine != null) {
                    this.secondPoint = new Point2(event.getX(1), event.getY(1));
                    float lineOriginX = this.selectedLine.offsetX * -(dataSet.getItems().size() + dataSet.getPeriod() - 100);
                    float lineOriginY = this.selectedLine.offsetY * dataSet.getMin();
                    Point2 point = new Point2(lineOriginX + this.toChartX(this.secondPoint.x) / unitX * this.selectedLine.offsetX,
                            lineOriginY + this.toChartY(this.secondPoint.y) / unitY * this.selectedLine.offsetY);
                    if (this.selectedLine.trySnap(point)) {
                        this.action = DrawTool.ToolAction.GestureEdit;
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    public final DrawTool.EditController getEditor() {
        return this.editor;
    }

    /**
     * Lets callers end a mode or commit a removal on the enclosing tool.
     */
    public final class EditController {
        private DrawTool owner = DrawTool.this;

        public final void deleteSelected() {
            // Removes the picked line from memory and from the repository by its stored index,
            // then returns to EditLine; with nothing picked, it only resets the mode.
            if (this.owner.removeLine != null) {
                this.owner.lines.remove(this.owner.removeLine);
                KLineRepository.getInstance(this.owner.context).deleteLine(this.owner.removeLine.index);
            }

            this.owner.action = ToolAction.EditLine;
        }

        public final void resetAction() {
            this.owner.action = ToolAction.EditLine;
        }
    }

    /**
     * Touch modes: three draw modes that place new lines, EditLine for selecting and dragging,
     * GestureEdit after a two-finger hit, and Remove for picking a line to delete.
     */
    public static enum ToolAction {
        DrawHoriLine,
        DrawVerLine,
        DrawObliqueLine,
        EditLine,
        GestureEdit,
        Remove
    }
}
