package com.baidu.fb.portfolio.graphics.view.helper.a;

/**
 * 两端有方形吸附区的吸附线
 */
public final class ZonedSnapLine extends SnapLine {

    private PointZone startZone;
    private PointZone endZone;

    /**
     * 构造
     *
     * @param start 起点
     * @param end   终点
     */
    public ZonedSnapLine(Point2 start, Point2 end) {
        super(start, end);

        // The constructor builds end zones with snapDistance * 2, the same size the setters use,
        // so the zones keep their size after a translate.
        startZone = new PointZone(start, snapDistance * 2);
        endZone = new PointZone(end, snapDistance * 2);
    }

    @Override
    public final void setStart(Point2 start) {
        super.setStart(start);
        this.startZone = new PointZone(start, snapDistance * 2);
    }

    @Override
    public final void setEnd(Point2 end) {
        super.setEnd(end);
        this.endZone = new PointZone(end, snapDistance * 2);
    }

    @Override
    public final boolean trySnap(Point2 point) {
        boolean snap;

        // The start zone is tested first, so a point inside both zones reports state 1; the line
        // body is only tried outside both zones.
        if (startZone.contains(point)) {
            // 在起点吸附区内
            snap = true;
            // Unlike the line case, snapped is left unchanged here.
            state = 1;
        } else if (endZone.contains(point)) {
            // 在终点吸附区内
            snap = true;
            state = 2;
        } else {
            snap = super.trySnap(point);
        }

        return snap;
    }
}
