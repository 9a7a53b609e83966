/*
 * Describes an axis-aligned square centred on a point and tests whether another point falls inside
 * it, edges included; ZonedSnapLine builds one around each end of its line.
 */
package com.baidu.fb.portfolio.graphics.view.helper.a;

final class PointZone {
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    /**
     * 构造
     * @param point 点
     * @param size 点到矩形边界的距离
     */
    public PointZone(Point2 point, float size) {
        // Each bound lies size away from the centre, so the square is 2 × size wide: a centre of
        // (10, 10) with size 5 covers x and y from 5 to 15.
        minX = point.x - size;
        minY = point.y - size;
        maxX = point.x + size;
        maxY = point.y + size;
    }

    public final boolean contains(Point2 point) {
        // All four comparisons are inclusive, so a point exactly on an edge, such as (15, 15) in
        // that example, counts as inside.
        boolean included = point.x >= minX && point.x <= maxX
                && point.y >= minY && point.y <= maxY;

        return included;
    }
}
