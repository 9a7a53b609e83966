/*
 * Draws a stock price curve around an announcement day, marking that day with guide lines and
 * labels. setData stores the price points, the announcement and the current price. buildChart then
 * rebuilds a ClipLayer tree from scratch: a frame, then the curve and markers from buildCurve in
 * the clipped group, then price, percent and date labels in the overlay group. setToday adds a
 * today price and rebuilds the same way. An ObjectAnimator drives setPhase from 0 to 1 over 2000
 * ms, widening the renderer's clip rect so the chart appears left to right, and a BreatheListener
 * is told where todayPoint lies once it is revealed. Every coordinate comes from the static
 * IndicatorRegions rects, which onLayout computes.
 */
package com.baidu.fb.hot.graphics2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.c.chart.BaseChartView;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.DotShape;
import com.baidu.fb.chart.shape.DrawableShape;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.hot.graphics2.layer.ClipLayer;
import com.baidu.fb.hot.graphics2.layout.IndicatorRegions;
import com.baidu.fb.portfolio.graphics.staticchart.BreatheListener;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.push.net.request.PushRequests;
import com.nineoldandroids.animation.ObjectAnimator;

import dalberen.pb.AnnounceCurvPointToday;
import dalberen.pb.AnnounceCurvePoint;
import dalberen.pb.AnnounceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公告折线图View，仅仅用于绘制折线图
 */
@SuppressLint("NewApi")
public class NoticeStockTreadView extends BaseChartView {

    /**
     * 渐进渐出图
     */
    private ObjectAnimator phaseAnimator;

    /**
     * 渐出渐进部分
     */
    private ClipLayer renderer;

    /**
     * 内间距
     */
    private int padding;

    /**
     * 末端标记颜色
     */
    private int textColor;

    /**
     * 末端标记画笔
     */
    private Paint paint;

    /**
     * 当前价格
     */
    private float currentPrice;

    /**
     * 配置信息，用于颜色控制等
     */
    private StaticChartConfig style;

    /**
     * 最大值
     */
    private float maxPrice;

    /**
     * 最小值
     */
    private float minPrice;

    private int lineColor;

    private float lineWidth;

    private Drawable markerDrawable;

    /**
     * 当前fs折线图位置
     */
    private PointF endPoint;

    /**
     * 今天位置
     */
    private PointF todayPoint;

    private AnnounceCurvePoint publishData;//公告日

    private PointF publishPoint;//公告日坐标点

    private AnnounceCurvePoint prevPoint;//公告日前一天的数据

    private BreatheListener breatheListener;

    private AnnounceList announce;

    public NoticeStockTreadView(Context context) {
        this(context, null);
    }

    public NoticeStockTreadView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.noticeStockTreadStyle);
    }

    public NoticeStockTreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads the marker drawable, the line color (gray by default) and the line width (1 dp by
        // default) from styleable indices 0, 1 and 2. The phase animator reaches setPhase through
        // its property name "phase", so that method must keep its name and float parameter.
        super(context, attrs, defStyleAttr);
        style = new StaticChartConfig(context, attrs, defStyleAttr);
        final float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoticeStockTreadView,
                defStyleAttr, 0);
        this.markerDrawable = a.getDrawable(0);
        this.lineColor = a.getColor(1, Color.GRAY);
        this.lineWidth = a.getDimensionPixelSize(2, (int) density);
        a.recycle();
        // Label inset of 2 dp, e.g. 4 px at density 2.
        padding = (int) (density * 2.0f);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(style.getLineColor());
        textColor = context.getResources().getColor(R.color.stock_1);
        phaseAnimator = ObjectAnimator.ofFloat(this, "phase", new float[]{0.0f, 1.0f});
        phaseAnimator.setDuration(2000);
    }

    private AnnounceCurvPointToday today;

    private List<AnnounceCurvePoint> points;

    /**
     * Linear map of price into middleRect, with minPrice on the bottom edge and maxPrice on the
     * top. Example: bottom 100, height 100, range 10 to 20, price 15 gives 100 - 100 / 10 * 5 =
     * 50. It reads maxPrice and minPrice, so buildChart must set them before any call.
     */
    private float priceToY(float price) {
        return IndicatorRegions.middleRect.bottom
                - IndicatorRegions.middleRect.height() / (maxPrice - minPrice) * (price - minPrice);
    }

    /**
     * Baseline that vertically centers text of the given height in rect. Example: top 200, height
     * 40, text height 10 gives 200 + 20 + 5 = 225.
     */
    private static float textBaseline(RectF rect, float height) {
        return rect.top + rect.height() / 2 + height / 2;
    }

    /**
     * 构造周期指标树结构以及描述标签部分
     */
    private void buildChart() {
        float x;

        // Build the periodic indicator rendering tree struct and label parts
        this.renderer = new ClipLayer();
        // A new ClipLayer replaces the previous tree on each build, and onDraw draws whichever
        // tree renderer holds.
        ShapeGroup root = renderer;

        // Chart lattice part
        RectF rect = IndicatorRegions.middleRect;
        Paint latticePaint = PaintFactory.createSolidLinePaint(style.getBackgroundColor(), style.getPadding());
        PolylineShape chartLattice = new PolylineShape(latticePaint);
        root.addChild(chartLattice);

        // Coordinates run along the top edge of middleRect and then along its bottom edge.
        float linePath[] = new float[8];
        linePath[0] = linePath[4] = rect.left;
        linePath[2] = linePath[6] = rect.right;

        linePath[1] = linePath[3] = rect.top;
        linePath[5] = linePath[7] = rect.bottom;

        chartLattice.addPath(linePath);

        // With no points the tree holds only the frame. The clipped and overlay groups are never
        // set, and the range fields keep their earlier values.
        if (points == null || points.size() <= 0) {
            return;
        }

        // 计算标签中显示的百分比信息涉及的最大最小值
        maxPrice = Float.MIN_VALUE;
        // maxPrice starts at Float.MIN_VALUE, the smallest positive float. Only prices above zero
        // update the range, so zero or negative entries never widen it.
        minPrice = Float.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            float value = points.get(i).stockPrice;
            if (value > 0) {
                if (value > maxPrice) {
                    maxPrice = value;
                }
                if (value < minPrice) {
                    minPrice = value;
                }
            }

            // The publish day is matched by comparing stockDate with publishtime as text.
            // prevPoint is the entry just before it in the list as received, because sorting
            // happens only further down. A match at index 0 leaves prevPoint unset.
            if (TextUtils.equals(points.get(i).stockDate, String.valueOf(announce.publishtime))) {
                publishData = points.get(i);
                if (i != 0) {
                    prevPoint = points.get(i - 1);
                }
            }
        }

        // The today price widens the range the same way, but without the positive check.
        if(today != null) {
            if(today.stockPrice > maxPrice) {
                maxPrice = today.stockPrice;
            }
            if(today.stockPrice < minPrice) {
                minPrice = today.stockPrice;
            }
        }

        // currentPrice widens the range with no positive check, so a current price of 0 pulls
        // minPrice down to 0.
        if (currentPrice > maxPrice) {
            maxPrice = currentPrice;
        }
        if (currentPrice < minPrice) {
            minPrice = currentPrice;
        }

        // 图中线条部分
        points = new ArrayList<>(points);
        Collections.sort(points, new AnnounceCurvePointComparator());

        ShapeGroup clippedGroup = new ShapeGroup((byte) 0);
        ShapeGroup overlayGroup = new ShapeGroup((byte) 0);
        renderer.setClipped(clippedGroup);
        renderer.setOverlay(overlayGroup);
        // buildCurve must run before the marker code below, because it sets endPoint, todayPoint
        // and publishPoint.
        buildCurve(clippedGroup);

        if (endPoint != null && markerDrawable != null) { //绘制fs线最后的点
            paint.setColor(textColor);
            DotShape mark = new DotShape(new Paint(paint));
            mark.setCenter(endPoint);
            // The dot radius is twice the text size: a shift by 1 doubles it.
            int radius = style.getTextSize() << 1;
            mark.setRadius(radius);
            clippedGroup.addChild(mark);

            // The drawable's bottom-left corner sits on endPoint, shifted 1 px left. Example:
            // endPoint (100, 50) with a 20 x 30 drawable gives bounds (99, 20, 119, 50).
            Rect markerBounds = new Rect();
            markerBounds.left = (int) endPoint.x - 1;
            markerBounds.top = (int) (endPoint.y - markerDrawable.getIntrinsicHeight());
            markerBounds.right = markerBounds.left + markerDrawable.getIntrinsicWidth();
            markerBounds.bottom = (int) endPoint.y;

            markerDrawable.setBounds(markerBounds);
            clippedGroup.addChild(new DrawableShape(markerDrawable));
        }

        if (endPoint != null) { //绘制fs线最后价格的水平线
            // Dashed horizontal line across middleRect at endPoint's height, which buildCurve sets
            // from currentPrice. This local array hides the field points inside this block.
            float points[] = new float[4];
            PolylineShape line = new PolylineShape(PaintFactory.createDashedPaint(textColor, style.getTextSize()));
            line.addPath(points);
            clippedGroup.addChild(line);

            points[0] = IndicatorRegions.middleRect.left;
            points[1] = endPoint.y;
            points[2] = IndicatorRegions.middleRect.right;
            points[3] = endPoint.y;
        }

        // buildCurve gives todayPoint and endPoint the same x, so this dashed line is vertical and
        // joins the today price to the current price.
        if(todayPoint != null && endPoint != null) { //绘制从fs虚线到今天的位置.即最新的数据位置
            Paint paint = PaintFactory.createDashedPaint(lineColor, lineWidth);
            PolylineShape dashline = new PolylineShape(paint);
            float[] data = new float[] {todayPoint.x, todayPoint.y, endPoint.x, endPoint.y};
            dashline.addPath(data);
            clippedGroup.addChild(dashline);
        }

        // 左侧的价格标签
        rect = IndicatorRegions.middleRect;
        Paint textPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, style.getGridColor(), style.getMargin());
        final float textHeight = PaintFactory.measureTextHeight(textPaint);

        // The max price sits top-left, one text height plus padding below the top edge; the min
        // price sits padding above the bottom edge.
        TextItem maxValue = new TextItem(textPaint);
        maxValue.setText(LoginHelper.formatTwoDecimals(maxPrice));
        x = rect.left;
        maxValue.setX(x);
        maxValue.setY(rect.top + padding + textHeight);
        overlayGroup.addChild(maxValue);

        TextItem minValue = new TextItem(textPaint);
        minValue.setText(LoginHelper.formatTwoDecimals(minPrice));
        x = rect.left;
        minValue.setX(x);
        minValue.setY(rect.bottom - padding);
        overlayGroup.addChild(minValue);

        // 右侧的百分比标签
        Paint rightTextPaint = PaintFactory.createTextPaint(Paint.Align.RIGHT, style.getGridColor(), style.getMargin());
        TextItem maxPercent = new TextItem(rightTextPaint);
        TextItem minPercent = new TextItem(rightTextPaint);

        // Percent change from the previous day's price. Example: previous 10, max 12, min 9 gives
        // (12 - 10) / 10 * 100 = 20 and -10 before formatting. Without a previous day, or when its
        // price is not above zero, both labels show "--".
        if (prevPoint != null && prevPoint.stockPrice > 0) {
            maxPercent.setText(LoginHelper.formatTwoDecimals((maxPrice - prevPoint.stockPrice)
                    / prevPoint.stockPrice * 100) + "%");
            minPercent.setText(LoginHelper.formatTwoDecimals((minPrice - prevPoint.stockPrice)
                    / prevPoint.stockPrice * 100) + "%");
        } else {
            maxPercent.setText("--");
            minPercent.setText("--");
        }

        x = rect.right;
        maxPercent.setX(x);
        maxPercent.setY(rect.top + padding + textHeight);
        x = rect.right;
        minPercent.setX(x);
        minPercent.setY(rect.bottom - padding);

        maxValue.setBackgroundColor(style.getHighlightColor());
        minValue.setBackgroundColor(style.getHighlightColor());
        maxPercent.setBackgroundColor(style.getHighlightColor());
        minPercent.setBackgroundColor(style.getHighlightColor());

        overlayGroup.addChild(maxPercent);
        overlayGroup.addChild(minPercent);

        // 底部的时间标签
        rect = IndicatorRegions.bottomRect;
        TextItem minTime = new TextItem(textPaint);
        TextItem maxTime = new TextItem(rightTextPaint);

        // stockDate is parsed with Integer.valueOf, so a non-numeric date throws
        // NumberFormatException. Index 0 and the last index are the ends of the sorted list.
        int min_wan = StockFormatter.toWan(Integer.valueOf(points.get(0).stockDate));
        int max_wan = StockFormatter.toWan(Integer.valueOf(points.get(points.size() - 1).stockDate));
        minTime.setText(StockFormatter.formatIntDateMd(Integer.valueOf(points.get(0).stockDate)));
        if (max_wan > min_wan) {//跨年,所以要带上年份
            maxTime.setText(StockFormatter.formatIntDateYmd(Integer.valueOf(points.get(points.size() - 1).stockDate)));
        } else {
            maxTime.setText(StockFormatter.formatIntDateMd(Integer.valueOf(points.get(points.size() - 1).stockDate)));
        }

        minTime.setX(rect.left);
        minTime.setY(textBaseline(rect, textHeight));

        maxTime.setX(rect.right);
        maxTime.setY(textBaseline(rect, textHeight));

        overlayGroup.addChild(minTime);//左侧标签
        overlayGroup.addChild(maxTime);//右侧标签

        // The label is centered because this paint aligns CENTER. Its x comes from publishPoint,
        // which buildCurve sets only when it reaches the publish-day point.
        if (publishData != null) {
            //绘制公告日标签
            textPaint = PaintFactory.createTextPaint(Paint.Align.CENTER, style.getGridColor(), style.getMargin());
            TextItem publishTime = new TextItem(textPaint);
            publishTime.setText(StockFormatter.formatIntDateMd(Integer.valueOf(publishData.stockDate)));
            publishTime.setX(publishPoint.x);
            publishTime.setY(textBaseline(rect, textHeight));
            overlayGroup.addChild(publishTime);

            Rect rect1 = minTime.getBounds2();
            Rect rect2 = publishTime.getBounds2();
            if (!rect1.isEmpty() && !rect2.isEmpty()) {
                // intersect also shrinks rect1 to the overlap when the two rects meet.
                if (rect1.intersect(rect2)) { //公告日标签和开始标签有交集,标签重合了,所以删除左侧的开始标签
                    overlayGroup.removeChild(minTime);
                } else if ((rect2.left - rect1.right) < 5 * FbApplication.getDensity()) { //离开始标签间隔较近就要调整位置了
                    float dis = rect2.left - rect1.right;
                    publishTime.setX(5 * FbApplication.getDensity() - dis + publishTime.getX());
                }
            }

            //公告日补充标签
            TextItem detail = new TextItem(textPaint);
            detail.setText("(公告日)");
            overlayGroup.addChild(detail);

            rect1 = publishTime.getBounds2();
            rect2 = PaintFactory.measureText(detail.getText(), textPaint);
            // The suffix paint is also centered, so adding half its width puts its left edge 4 px
            // right of the publish label.
            detail.setX(rect1.right + rect2.width() / 2 + 4);
            detail.setY(textBaseline(rect, textHeight));
            // Near the right end the publish label and its suffix move left to end at the chart's edge, and the
            // end label they cover is dropped, as the start label is on the left.
            int over = detail.getBounds2().right - (int) rect.right;
            if (over > 0) {
                publishTime.setX(publishTime.getX() - over);
                detail.setX(detail.getX() - over);
            }
            if (detail.getBounds2().right > maxTime.getBounds2().left) {
                overlayGroup.removeChild(maxTime);
            }
        }
    }

    private void buildCurve(ShapeGroup group) {
        // One step per point across middleRect. Example: width 300 and 4 points give x = 0, 100,
        // 200, 300. x starts at 0 and advances for every point, skipped ones included, so each
        // point keeps its index position.
        float timeStep = IndicatorRegions.middleRect.width() / (points.size() - 1);
        float x = 0;
        boolean nonempty = false;
        Path path = new Path();

        for (int i = 0; i < points.size(); i++) {
            AnnounceCurvePoint point = points.get(i);
            long publish = Long.valueOf(points.get(i).stockDate); //该点日期
            // After the publish day, points without a positive price are skipped and leave a gap.
            // Points on or before that day are not skipped here.
            if (announce.publishtime < publish && point.stockPrice <= 0) {
                x += timeStep;
                continue;
            }

            // publishData is reassigned here from the sorted list, and publishPoint is set only at
            // this point.
            if (TextUtils.equals(point.stockDate, String.valueOf(announce.publishtime))) { //公告日
                publishData = point;
                publishPoint = new PointF(x, priceToY(point.stockPrice));
                //以公告日为基准点,画出垂直和水平的虚线
                float linePath[] = new float[8];
                linePath[0] = linePath[2] = publishPoint.x;
                linePath[1] = IndicatorRegions.middleRect.top;
                linePath[3] = IndicatorRegions.middleRect.bottom;

                linePath[4] = IndicatorRegions.middleRect.left;
                linePath[6] = IndicatorRegions.middleRect.right;

                // The horizontal guide sits at the price of the previous day, or at the publish
                // day's own price when no previous day exists.
                linePath[5] = linePath[7] = priceToY(prevPoint != null ? prevPoint.stockPrice : point.stockPrice);

                Paint latticePaint = PaintFactory.createSolidLinePaint(style.getBackgroundColor(), style.getPadding());
                PolylineShape chartLattice = new PolylineShape(latticePaint);
                chartLattice.addPath(linePath);

                group.addChild(chartLattice);
            }

            // The first positive price starts the path. Before that, points with no positive price
            // add nothing.
            if (point.stockPrice > 0 && !nonempty) {
                path.moveTo(x, priceToY(point.stockPrice));
                nonempty = true;
            } else if (nonempty) {
                // A point counts as a last valid point when the next one has no positive price or
                // when it is the final entry. endPoint and todayPoint take its x, and a later such
                // point overwrites them, so the final one wins. The curve ends at the today price
                // when setToday has supplied one, otherwise at this point's own price.
                if ((i != points.size() - 1 && points.get(i + 1).stockPrice <= 0) || (i == points.size() - 1)) { // 最后一个有效点
                    if(today != null) {
                        endPoint = new PointF(x, priceToY(currentPrice));
                        todayPoint = new PointF(x, priceToY(today.stockPrice));
                    } else {
                        endPoint = new PointF(x, priceToY(currentPrice));
                        todayPoint = new PointF(x, priceToY(point.stockPrice));
                    }
                    path.lineTo(todayPoint.x, todayPoint.y);
                } else {
                    // Once the path has started, a point before the publish day with no positive
                    // price still adds a segment, using priceToY of that price.
                    path.lineTo(x, priceToY(point.stockPrice));
                }
            }
            x += timeStep; //一天一天向后递进
        }

        // Add the price progress
        PushRequests series = new PushRequests(path);
        SeriesLayer progress = new SeriesLayer(
                PaintFactory.createSolidLinePaint(style.getLineColor(), (float) style.getLineWidth()));
        progress.addItem(series);
        progress.updateItems();
        group.addChild(progress);

        // 绘制最后一个点
        if (todayPoint != null) {
            Paint markPaint = PaintFactory.createPaint();
            markPaint.setColor(style.getLineColor());
            markPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            DotShape mark = new DotShape(markPaint);
            mark.setCenter(todayPoint);
            // The end dot has a fixed radius of 2 dp.
            mark.setRadius(2 * FbApplication.getDensity());
            group.addChild(mark);
        }
    }

    public final void setToday(AnnounceCurvPointToday today) {
        // Rebuilds with the new today price. If the animator is not running, the chart is revealed
        // in full at once. Called before setData, points is still null, so only the frame is
        // built.
        this.today = today;
        buildChart();
        if(!phaseAnimator.isRunning()) {
            setPhase(1);
        }
        invalidate();
        if((todayPoint != null) && breatheListener != null && !phaseAnimator.isRunning()) {
            breatheListener.onCursorMoved(todayPoint.x, todayPoint.y);
        }
    }

    public final void setData(List<AnnounceCurvePoint> points, AnnounceList ypre, float todayPirce) {
        // When points is not empty, ypre must not be null, because buildChart and buildCurve read
        // its publishtime.
        this.points = points;
        this.announce = ypre;
        this.currentPrice = todayPirce;

        buildChart();
        invalidate();

        // isStarted stays true until the animation ends, so a call during the reveal does not
        // restart it, but a call after it has finished plays it again.
        if(!phaseAnimator.isStarted()) {
            phaseAnimator.start();
        }

        // While the animator runs, setPhase sends this notification instead, once the clip reaches
        // todayPoint.
        if((todayPoint != null) && breatheListener != null && !phaseAnimator.isRunning()) {
            breatheListener.onCursorMoved(todayPoint.x, todayPoint.y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The regions are static and shared, and buildChart reads them only when it runs, so a
        // tree built before a resize keeps the old coordinates until setData or setToday rebuilds
        // it.
        if (changed) {
            int rw = getWidth() - getPaddingRight();
            final int totalHeight = getHeight();
            IndicatorRegions.computeRects(getContext(), rw, totalHeight);
        }
    }

    /**
     * Reveals the chart from the left. Example: width 400 and phase 0.5 clip to 200 px. From then
     * on, each call whose clip passes todayPoint.x notifies the listener.
     */
    public void setPhase(float phase) {
        if (renderer != null) {
            Rect bounds = new Rect();
            bounds.top = 0;
            bounds.left = 0;
            bounds.right = (int) (getWidth() * phase);
            bounds.bottom = getHeight();
            renderer.setClipRect(bounds);
            invalidate();
            if((todayPoint != null) && breatheListener != null && bounds.right > todayPoint.x) {
                breatheListener.onCursorMoved(todayPoint.x, todayPoint.y);
            }
        }
    }

    public void setBreatheListener(BreatheListener breatheListener) {
        this.breatheListener = breatheListener;
    }


}
