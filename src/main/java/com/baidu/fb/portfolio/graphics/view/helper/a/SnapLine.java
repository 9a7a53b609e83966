/*
 * Models a segment between two integer points that a touch point can snap to. trySnap measures the
 * point's distance to the line through the ends with Heron's formula, accepts it within
 * snapDistance, and on success records the point and sets state 0. translate then moves both ends
 * by the offset between a touch point and a snapped point, going through the setters so subclasses
 * can keep derived data in step.
 */
package com.baidu.fb.portfolio.graphics.view.helper.a;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * 吸附线
 */
public class SnapLine extends SnapBase {

    /**
     * 吸附距离
     */
    protected static int snapDistance = DisplayUtils.dpToPx(FbApplication.getInstance(),10);

    private Point2 start;
    private Point2 end;

    /**
     * Last point accepted by trySnap or passed to translate; null until one of them runs.
     */
    private Point2 snapped;

    public float offsetX;
    public float offsetY;

    /**
     * 构造
     * <p>
     * 吸附线至少两个点
     * </p>
     *
     * @param start 起点
     * @param end   终点
     */
    public SnapLine(Point2 start, Point2 end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Returns the height of the triangle formed by the point and the two ends, that is the
     * perpendicular distance to the infinite line through start and end, not to the segment.
     */
    private double distanceToLine(Point2 point) {
        double lineLength = Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow(start.y - end.y, 2));
        double x1p = Math.sqrt(Math.pow(start.x - point.x, 2) + Math.pow(start.y - point.y, 2));
        double xp2 = Math.sqrt(Math.pow(end.x - point.x, 2) + Math.pow(end.y - point.y, 2));
        double result;

        // An exact sum match means the point lies between the ends on the segment, so the distance
        // is 0 without computing any area.
        if (lineLength == x1p + xp2) {
            result = 0;
        } else if (lineLength <= 0.000001) {
            result = 100;
        } else {
            // 海伦公式
            double helenP = (lineLength + x1p + xp2) / 2;
            // Worked example: start (0, 0), end (4, 0), point (0, 3) give sides 4, 3 and 5, helenP
            // 6, sS 6 × 2 × 3 × 1 = 36, area 6, and height 6 × 2 / 4 = 3.
            double sS = helenP * (helenP - lineLength) * (helenP - x1p) * (helenP - xp2);
            result = Math.sqrt(sS) * 2 / lineLength;
        }

        return result;
    }

    public final Point2 getStart() {
        return start;
    }

    public void setStart(Point2 start) {
        this.start = start;
    }

    /**
     * 平移吸附线
     *
     * @param origin 触点
     * @param delta  吸附点
     */
    public final void translate(Point2 origin, Point2 delta) {
        // The snapped position becomes delta even though trySnap was not called with it.
        snapped = delta;
        double dx = delta.x - origin.x;
        double dy = delta.y - origin.y;

        // The setters are called rather than assigning fields, so ZonedSnapLine rebuilds its end
        // zones around the moved ends. Example: origin (10, 10) and delta (15, 12) give dx 5 and
        // dy 2, moving a start of (0, 0) to (5, 2).
        setStart(new Point2((int) (start.x + dx), (int) (start.y + dy)));
        setEnd(new Point2((int) (end.x + dx), (int) (end.y + dy)));
    }

    public final Point2 getEnd() {
        return end;
    }

    public void setEnd(Point2 end) {
        this.end = end;
    }

    public final Point2 getSnapped() {
        return snapped;
    }

    /**
     * 尝试吸附线
     *
     * @param point 触摸点
     * @return 返回true如果此条可吸附, 此时{@see getSnapped}获得吸附后的触摸点
     */
    public boolean trySnap(Point2 point) {
        boolean snap = false;

        // This is the cross product of the vectors from the point to start and to end;
        // snapping on the zero-distance branch also requires it to be 0.
        int areaCompare = (start.x - point.x) * (end.y - point.y) - (end.x - point.x) * (start.y - point.y);
        // The zero branch also needs the point inside the bounding box of the two ends on both
        // axes; a point on the segment passes, one beyond either end does not.
        if (distanceToLine(point) == 0) {
            // 点在线上
            if (areaCompare == 0) {
                // 点在线段内
                if ((point.x > start.x && point.x > end.x)
                        || (point.x < start.x && point.x < end.x)) {
                    // invalid
                } else {
                    if ((point.y > start.y && point.y > end.y)
                            || (point.y < start.y && point.y < end.y)) {
                        // invalid
                    } else {
                        snap = true;
                    }
                }
            }
        } else {
            // Off the line, snapping depends only on the distance being at most snapDistance,
            // which is 10 dp converted to pixels when the class loads.
            if (distanceToLine(point) <= snapDistance) {
                snap = true;
            }
        }

        // state and snapped change only on success; a failed attempt leaves the previous values in
        // place.
        if (snap) {
            snapped = point;
            // 吸附在线上
            state = 0;
        }

        return snap;
    }
}
