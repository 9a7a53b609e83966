/*
 * Builds a static intraday or five-day price chart from a TimelineChart and ChartParams and packs
 * it into one KlineLayer. buildChart lays out the chart rectangles and walks the most recent items
 * once. That walk builds per-day price, average-price and filled-area paths. It then adds the
 * previous-close line, corner labels, time labels and volume bars, and for some A-share minute
 * charts a right-hand panel with an order book and recent ticks under a two-tab header. buildChart
 * stores the data, params, style, xStep and startIndex in fields that fillVolumeBars and the row
 * builders read afterwards, so those helpers depend on buildChart having set them first.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PathLayer;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.RectShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.shape.TextItemGroup;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer;
import com.baidu.fb.portfolio.graphics.staticchart.layer.SwitchLayer;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;
import com.baidu.fb.push.net.request.PushRequests;
import com.baidu.fb.util.DeviceUtil;

import dalberen.pb.Ask;
import dalberen.pb.Bid;
import dalberen.pb.Tick;
import dalberen.pb.TimeLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields below carry state from buildChart into its helpers; tickRect, baseRect and detailRect
 * are assigned only in the side-panel branches.
 */
public class StaticChartBuilder extends ChartBase<KlineLayer, TimelineChart> {
    /**
     * Same object as the inherited data field; the label code and fillVolumeBars read items and
     * extremes from it.
     */
    protected TimelineChart stockData;
    protected ChartParams chartParams;
    /**
     * Horizontal distance between neighbouring points: mainRect width divided by one less than the
     * point count, so the first point lands on mainRect.left and the last on mainRect.right.
     */
    protected float xStep;
    /**
     * Tab header strip at the top of the side panel, handed to the layer as its bottom bounds.
     */
    private RectF detailRect;
    /**
     * Side panel to the right of the chart; its top is moved below the header before the order
     * book and tick rows are laid out inside it.
     */
    private RectF tickRect;
    /**
     * Copy of the whole side panel taken before the header shift, handed to the layer as its top
     * bounds.
     */
    private RectF baseRect;
    /**
     * Label colour and size come from the style's grid colour and margin in buildChart and are
     * reused by the label builders.
     */
    private int labelColor;

    private int labelSize;

    /**
     * Background colour of the corner labels, read from the style's highlight colour.
     */
    private int labelOffset;

    /**
     * Index of the first drawn item; earlier items fall outside the window of getPointCount
     * points.
     */
    private int startIndex = 0;

    /**
     * Kept so the row builders can read colours after buildChart returns.
     */
    private StaticChartConfig style;

    /**
     * Callers pass the previous close as local and the quoted price as base. In UP_RED_DOWN_GREEN
     * mode, local 10 with base 11 gives COLOR_RED and base 9 gives COLOR_GREEN; the other mode
     * flips that mapping. Equal or non-finite values give COLOR_NEUTRAL.
     */
    private static int pickChangeColor(float local, float base) {
        UpDownShowType downShowType = LoginHelper.getUpDownShowType(FbApplication.getInstance());
        int color;
        if (!LoginHelper.isFiniteFloat(local) || !LoginHelper.isFiniteFloat(base)) {
            color = ChartColors.COLOR_NEUTRAL;
        } else if (downShowType == UpDownShowType.UP_RED_DOWN_GREEN) {
            if (local > base) {
                color = ChartColors.COLOR_GREEN;
            } else {
                if (base == local) {
                    color = ChartColors.COLOR_NEUTRAL;
                } else {
                    color = ChartColors.COLOR_RED;
                }
            }
        } else {
            if (local < base) {
                color = ChartColors.COLOR_GREEN;
            } else {
                if (base == local) {
                    color = ChartColors.COLOR_NEUTRAL;
                } else {
                    color = ChartColors.COLOR_RED;
                }
            }
        }

        // Checked last, so a zero price overrides whatever colour was picked above.
        if (base == 0) {
            color = ChartColors.COLOR_NEUTRAL;
        }
        return color;
    }

    /**
     * 获取数据量
     */
    private static int getPointCount(ChartParams params) {
        // Slot count across the chart width, from KLineConfig by chart type, reversal flag,
        // exchange and index; it also sets the size of the visible window.
        return KLineConfig.timeSeriesLength(params.getChartType(), params.isReversed(), params.getExchange(),
                params.getIndex());
    }

    /**
     * Sets the fields the helpers depend on first, then builds every shape from mainRect, axisRect
     * and subRect. Side-panel shapes stay null when the panel is not shown.
     */
    public KlineLayer buildChart(TimelineChart data, ChartParams params, StaticChartConfig style) {
        this.stockData = data;
        this.data = data;
        this.chartParams = params;
        this.style = style;

        // Style getters are mapped to roles by position rather than by name; for example, grid
        // width becomes the price line width and margin becomes the label size. The local names
        // give the role each value is used for.
        int riseColor = style.getRiseColor();
        int fallColor = style.getFallColor();

        int lineColor = style.getLineColor();
        int lineWidth = style.getGridWidth();

        int midColor = style.getFillColor();
        int midWidth = style.getLineWidth();

        int baseColor = style.getAxisColor();

        //标签相关
        labelColor = style.getGridColor();
        labelSize = style.getMargin();

        int dashedLineColor = style.getBackgroundColor();
        int dashedLineWidth = style.getPadding();

        //构建长平线
        int middleLineColor = style.getStrokeColor();
        int middleLineWidth = style.getSelectedWidth();

        labelOffset = style.getHighlightColor();

        // These are copies, so narrowing them for the side panel leaves the shared ChartRectLayout
        // rectangles unchanged.
        mainRect = new RectF(ChartRectLayout.upperRect);
        axisRect = new RectF(ChartRectLayout.lowerRect);
        subRect = new RectF(ChartRectLayout.dividerRect);

        // The side panel is used only for minute charts on exchange A with index 0, 5, 14 or 15.
        if (params.getExchange() == KLineConfig.StockExchangeType.A
                && (params.getIndex() == 0 || params.getIndex() == 14
                || params.getIndex() == 15
                || params.getIndex() == 5)
                && params.getChartType() == TrendChartView.ChartType.MINUTES) { //是否实五档
            tickRect = new RectF();
            // The chart keeps 70% of its right coordinate and the panel takes the rest after a
            // 12dp gap. With mainRect.right 1000, the chart ends at 700 and the panel starts at
            // 700 plus 12dp, running from the chart top to the axis bottom.
            tickRect.left = mainRect.right * 0.7f + LoginHelper.dpToPx(FbApplication.getInstance(), 12f);
            tickRect.top = mainRect.top;
            tickRect.bottom = axisRect.bottom;
            tickRect.right = mainRect.right;

            mainRect.right = mainRect.right * 0.7f;
            axisRect.right = axisRect.right * 0.7f;
            subRect.right = subRect.right * 0.7f;

            // Taken before the header moves tickRect.top further down.
            baseRect = new RectF(tickRect);
        }

        // Example: a width of 700 with 241 points gives xStep 700 / 240 ≈ 2.92.
        xStep = mainRect.width() / (getPointCount(params) - 1);

        // These are the price line, the average-price line, the filled area under price and the
        // dashed previous-close line; the first two get one path per trading day.
        SeriesLayer candyLine = new SeriesLayer(PaintFactory.createSolidLinePaint(lineColor, lineWidth));

        SeriesLayer longLine = new SeriesLayer(PaintFactory.createSolidLinePaint(midColor, midWidth));
        PathLayer pathLayer = new PathLayer(PaintFactory.createSolidPaint(baseColor));

        SeriesLayer pricingLine = new SeriesLayer(PaintFactory.createDashedPaint(dashedLineColor, dashedLineWidth));

        List<float[]> pointsList = new ArrayList<float[]>();

        //柱状图
        ShapeGroup dateLines = new ShapeGroup();
        // Volume bars are strokes 80% of a step wide, which leaves a gap between neighbours; rise
        // and fall bars need separate shapes because each shape has one paint.
        PolylineShape redStroke = new PolylineShape(PaintFactory.createStrokePaint(xStep * 0.8f, riseColor));
        PolylineShape greenStroke = new PolylineShape(PaintFactory.createStrokePaint(xStep * 0.8f, fallColor));
        dateLines.addChild(redStroke);
        dateLines.addChild(greenStroke);

        List<PushRequests> segmentPushRequestses = new ArrayList<PushRequests>();

        // Starts at -1 so that the first new date moves it to 0.
        int segmentIndex = -1;
        float xValue = mainRect.left;

        // Only the last getPointCount items are drawn: 300 items with 241 points give startIndex
        // 59.
        this.startIndex = Math.max(0, data.getItems().size() - getPointCount(params));

        // -1 forces a new segment on the first item.
        int preDate = -1;
        float lastCurrentY = -1f;
        float lastCurrentX = -1f;

        int lastSegment = -1;

        List<Integer> pointDates = new ArrayList<Integer>();

        for (int i = startIndex; i < data.getItems().size(); i++) {
            TimeLine line = (TimeLine) data.getItems().get(i);

            // A date change opens a new path in each per-day layer, so separate days are not
            // joined by a line. The date is also kept for the five-day time labels.
            if (line.date != preDate) {
                candyLine.addItem(new PushRequests(new Path()));
                longLine.addItem(new PushRequests(new Path()));

                pointDates.add(line.date);

                segmentPushRequestses.add(new PushRequests(new Path()));
                segmentIndex++;
            }

            // The first item of a segment moves the pen and records the start point; later items
            // extend the paths and keep moving endPoint to the latest point.
            if (lastSegment != segmentIndex) {
                candyLine.getItem(segmentIndex).path.moveTo(xValue, rangeRatio(line.price));
                longLine.getItem(segmentIndex).path.moveTo(xValue, rangeRatio(line.avgPrice));

                segmentPushRequestses.get(segmentIndex).startPoint = new PointF(xValue, rangeRatio(line.price));
                segmentPushRequestses.get(segmentIndex).path.moveTo(xValue, rangeRatio(line.price));
            } else {
                candyLine.getItem(segmentIndex).path.lineTo(xValue, rangeRatio(line.price));
                longLine.getItem(segmentIndex).path.lineTo(xValue, rangeRatio(line.avgPrice));

                segmentPushRequestses.get(segmentIndex).path.lineTo(xValue, rangeRatio(line.price));
                segmentPushRequestses.get(segmentIndex).endPoint = new PointF(xValue, rangeRatio(line.price));
            }

            // Screen points of every drawn item, passed to the layer with setPoints.
            pointsList.add(new float[]{xValue, rangeRatio(line.price)});

            // The last item's position becomes the layer's anchor.
            if (i == data.getItems().size() - 1) {
                lastCurrentY = rangeRatio(line.price);
                lastCurrentX = xValue;
            }

            preDate = line.date;
            xValue += xStep;
            lastSegment = segmentIndex;
        }

        // Turns each segment's price path into a closed area. It runs across to half a step past
        // the last point, down to y 1f, back to half a step before the first point, and up to its
        // start. A single-item segment has no endPoint and is left open.
        for (PushRequests pushRequests : segmentPushRequestses) {
            PointF startPoint = pushRequests.startPoint;
            PointF endPoint = pushRequests.endPoint;

            if (startPoint != null && endPoint != null) {
                pushRequests.path.lineTo(endPoint.x + xStep / 2, endPoint.y);
                pushRequests.path.lineTo(endPoint.x + xStep / 2, 1f);
                pushRequests.path.lineTo(startPoint.x - xStep / 2, 1f);
                pushRequests.path.lineTo(startPoint.x - xStep / 2, startPoint.y);
                pushRequests.path.close();
            }
        }

        // Horizontal line across the full chart width at the previous close.
        float[] fadeLine = new float[4];
        fadeLine[0] = mainRect.left;
        fadeLine[1] = rangeRatio(data.getPreClose());
        fadeLine[2] = mainRect.right;
        fadeLine[3] = fadeLine[1];

        Path path = new Path();
        path.moveTo(fadeLine[0], fadeLine[1]);
        path.lineTo(fadeLine[2], fadeLine[3]);
        pricingLine.addItem(new PushRequests(path));

        // Lines at y 0 and 1 for the price area, plus a separate line at 1 for the volume area.
        ShapeGroup horizontalLines = new ShapeGroup();
        horizontalLines.addChild(buildLine(middleLineColor,
                middleLineWidth, 0.f, mainRect.width()));

        horizontalLines.addChild(buildLine(middleLineColor,
                middleLineWidth, 1f, mainRect.width()));

        PolylineShape horizontalVolumeLines =
                buildLine(middleLineColor,
                        middleLineWidth, 1f, mainRect.width());


        // The closed segment paths become the filled-area items.
        pathLayer.setItems(segmentPushRequestses);

        candyLine.updateItems();
        longLine.updateItems();
        pricingLine.updateItems();
        pathLayer.updateItems();

        // Corner labels show the maximum and the upper change text at the top, and the minimum and
        // the lower change text at the bottom, each inset by defaultMargin. The top labels are
        // also pushed down by their own text height so the text sits inside the chart.
        TextItem topLeft = new TextItem(PaintFactory.createTextPaint(Paint.Align.LEFT, labelColor, labelSize));
        topLeft.setText(formatValue(params, stockData.getMax()));
        topLeft.setX(mainRect.left);
        topLeft.setY(0f);
        topLeft.setOffset(new float[]{ChartRectLayout.defaultMargin,
                ChartRectLayout.defaultMargin + topLeft.getBounds2().height()});
        topLeft.setBackgroundColor(labelOffset);

        TextItem topRight = new TextItem(PaintFactory.createTextPaint(Paint.Align.RIGHT, labelColor, labelSize));
        topRight.setText(stockData.getUpperChangeText());
        topRight.setX(mainRect.right);
        topRight.setY(0f);
        topRight.setOffset(new float[]{-ChartRectLayout.defaultMargin,
                ChartRectLayout.defaultMargin + topRight.getBounds2().height()});
        topRight.setBackgroundColor(labelOffset);
        TextItemGroup topLabels = new TextItemGroup(topLeft, topRight);

        TextItem bottomLeft = new TextItem(PaintFactory.createTextPaint(Paint.Align.LEFT, labelColor, labelSize));
        bottomLeft.setText(formatValue(params, stockData.getMin()));
        bottomLeft.setX(mainRect.left);
        bottomLeft.setY(1f);
        bottomLeft.setOffset(new float[]{ChartRectLayout.defaultMargin,
                -ChartRectLayout.defaultMargin});
        bottomLeft.setBackgroundColor(labelOffset);

        TextItem bottomLite = new TextItem(PaintFactory.createTextPaint(Paint.Align.RIGHT, labelColor, labelSize));
        bottomLite.setText(stockData.getLowerChangeText());
        bottomLite.setX(mainRect.right);
        bottomLite.setY(1f);
        bottomLite.setOffset(new float[]{-ChartRectLayout.defaultMargin,
                -ChartRectLayout.defaultMargin});
        bottomLite.setBackgroundColor(labelOffset);
        TextItemGroup bottomLabels = new TextItemGroup(bottomLeft, bottomLite);

        TextItemGroup timeLabels = buildTimeLabels(params, pointDates);

        // Reads the xStep, startIndex and stockData set above.
        fillVolumeBars(redStroke, greenStroke);

        SwitchLayer switchLayer = null;
        ShapeGroup orderBookGroup = null;
        ShapeGroup tickGroup = null;

        // Panel content is built only when tickRect was laid out above and has an area.
        if (tickRect != null && !tickRect.isEmpty()) {
            switchLayer = new SwitchLayer();
            detailRect = new RectF();
            detailRect.top = tickRect.top;
            detailRect.left = tickRect.left;
            detailRect.right = tickRect.right;
            // The header is 15dp tall.
            detailRect.bottom = detailRect.top + 15 * FbApplication.getDensity();

            // The fill paint is recoloured to the tip background; the outline paint below is a
            // copy, so the two colours stay independent.
            Paint rectPaint = PaintFactory.createFillOutlinePaint(style.getStrokeColor());
            rectPaint.setColor(style.getTipBackgroundColor());
            RectShape rectShape = new RectShape(rectPaint);
            rectShape.setRect(detailRect);
            switchLayer.addChild(rectShape);

            // copy the paint for the outline.
            rectPaint = new Paint(rectPaint);
            rectPaint.setColor(style.getTipBorderColor());
            rectPaint.setStyle(Paint.Style.STROKE);

            rectShape = new RectShape(rectPaint);
            rectShape.setRect(detailRect);
            switchLayer.addChild(rectShape);

            // setup labels
            Paint textPaint =
                    PaintFactory.createTextPaint(Paint.Align.CENTER, style.getTipTextColor(),
                            style.getMargin());
            TextItem orderBookTitle = new TextItem(textPaint);
            TextItem detailTitle = new TextItem(textPaint);

            orderBookTitle.setText("五档");
            detailTitle.setText("明细");

            // Titles are centred on the left and right halves, at one quarter and three quarters
            // of the width.
            orderBookTitle.setX(detailRect.left + detailRect.width() / 4);
            orderBookTitle.setY(textBaseline(detailRect, orderBookTitle.getText(), textPaint));
            detailTitle.setX(detailRect.left + detailRect.width() / 4 * 3);
            detailTitle.setY(textBaseline(detailRect, orderBookTitle.getText(), textPaint));

            switchLayer.addChild(orderBookTitle);
            switchLayer.addChild(detailTitle);

            // The two tab states: trueLayer highlights the left half and shows the order book
            // title in marker colours, while falseLayer does the same for the right half and the
            // detail title.
            ShapeGroup trueLayer = new ShapeGroup();
            ShapeGroup falseLayer = new ShapeGroup();

            switchLayer.setTrueLayer(trueLayer);
            switchLayer.setFalseLayer(falseLayer);

            // Copied from the outline paint, then switched to fill-and-stroke for the highlighted
            // half.
            Paint shadowPaint = new Paint(rectPaint);
            shadowPaint.setColor(style.getMarkerColor());
            shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            rectShape = new RectShape(shadowPaint);
            rectShape.setRect(new RectF(detailRect.left, detailRect.top, detailRect.centerX(), detailRect.bottom));
            trueLayer.addChild(rectShape);

            rectShape = new RectShape(shadowPaint);
            rectShape.setRect(new RectF(detailRect.centerX(), detailRect.top, detailRect.right, detailRect.bottom));
            falseLayer.addChild(rectShape);

            Paint rectPaint2 = new Paint(shadowPaint);
            rectPaint2.setStyle(Paint.Style.STROKE);
            rectPaint2.setColor(style.getMarkerLineColor());

            rectShape = new RectShape(rectPaint2);
            rectShape.setRect(new RectF(detailRect.left, detailRect.top, detailRect.centerX(), detailRect.bottom));
            trueLayer.addChild(rectShape);

            rectShape = new RectShape(rectPaint2);
            rectShape.setRect(new RectF(detailRect.centerX(), detailRect.top, detailRect.right, detailRect.bottom));
            falseLayer.addChild(rectShape);

            textPaint =
                    PaintFactory.createTextPaint(Paint.Align.CENTER, style.getMarkerTextColor(),
                            style.getMargin());
            orderBookTitle = new TextItem(textPaint);
            detailTitle = new TextItem(textPaint);

            orderBookTitle.setText("五档");
            detailTitle.setText("明细");

            orderBookTitle.setX(detailRect.left + detailRect.width() / 4);
            orderBookTitle.setY(textBaseline(detailRect, orderBookTitle.getText(), textPaint));
            detailTitle.setX(detailRect.left + detailRect.width() / 4 * 3);
            detailTitle.setY(textBaseline(detailRect, orderBookTitle.getText(), textPaint));

            trueLayer.addChild(orderBookTitle);
            falseLayer.addChild(detailTitle);

            // Rows start 7dp below the header; this must happen before the row builders run,
            // because they read tickRect.
            tickRect.top = detailRect.bottom + 7 * FbApplication.getDensity();

            orderBookGroup = buildOrderBookRows(data);
            tickGroup = buildTickRows(data);

        }

        // Index 15 drops the average-price line, and KlineLayer receives null for it.
        if (params.getIndex() == 15) {
            longLine = null;
        }
        KlineLayer klineLayer =
                new KlineLayer(candyLine, longLine, pathLayer, pricingLine, horizontalLines, horizontalVolumeLines,
                        dateLines, topLabels, bottomLabels, timeLabels, orderBookGroup, tickGroup
                        ,
                        switchLayer);
        klineLayer.setTopBounds(baseRect);
        klineLayer.setBottomBounds(detailRect);
        // The anchor is the last drawn price point, or (-1, -1) when there are no items.
        klineLayer.setAnchor(new float[]{lastCurrentX, lastCurrentY});

        klineLayer.setScale(xStep);
        klineLayer.setPoints(pointsList);
        getPointCount(params);
        // Number of drawn items, for example 300 - 59 = 241.
        klineLayer.setLayerIndex(data.getItems().size() - startIndex);

        return klineLayer;

    }

    /**
     * Lays out up to ten ticks as rows of time, price and volume filling tickRect. Returns an
     * empty group when the data has no tick list.
     */
    private ShapeGroup buildTickRows(TimelineChart data) {
        ShapeGroup tickRows = new ShapeGroup();

        List<Tick> ticks = data.getData().ticks;
        if (ticks != null) {

            // Two text sizes: index 0 is the device's small text size and index 1 is 8sp for
            // crowded rows.
            float normalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    DeviceUtil.getTextSizeSmall(), FbApplication.getDisplayMetrics());
            float smallSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                    FbApplication.getDisplayMetrics());

            Paint[] leftPaints = new Paint[]{PaintFactory.createTextPaint(Paint.Align.LEFT, style.getGridColor(), normalSize), PaintFactory
                    .createTextPaint(Paint.Align.LEFT, style.getGridColor(), smallSize)};

            Paint[] centerPaints = new Paint[]{PaintFactory.createTextPaint(Paint.Align.CENTER, style.getGridColor(), normalSize), PaintFactory
                    .createTextPaint(Paint.Align.CENTER, style.getGridColor(), smallSize)};

            Paint[] rightPaints = new Paint[]{PaintFactory.createTextPaint(Paint.Align.RIGHT, style.getGridColor(), normalSize), PaintFactory
                    .createTextPaint(Paint.Align.RIGHT, style.getGridColor(), smallSize)};

            // widest row decides whether the smaller text size is needed
            Rect largerRect = new Rect();
            // Finds the widest combined width of time, price and volume over the first ten ticks
            // at the normal size.
            for (int i = 0; i < 5 * 2; i++) {
                if (i < ticks.size()) {
                    Tick tick = ticks.get(i);
                    int preWidth = PaintFactory.measureText(LoginHelper.formatHourMinute(tick.time), leftPaints[0]).width() + PaintFactory
                            .measureText(formatValue(chartParams, tick.price), centerPaints[0]).width() + PaintFactory
                            .measureText(LoginHelper.formatAmountUnits(tick.volume), rightPaints[0]).width();

                    if (preWidth > largerRect.width()) {
                        largerRect.right = preWidth;
                    }
                }
            }

            int index = 0;
            // Example: a 200px panel with a widest row of 185px reaches the 90% limit of 180, so
            // the 8sp paints are used.
            if (largerRect.width() >= this.tickRect.width() * 0.9f) {
                index = 1;
            }

            float textHeight = PaintFactory.measureTextHeight(centerPaints[index]);
            // Ten rows with nine equal gaps. Height 200 and text height 14 give gaps of (200 -
            // 140) / 9 ≈ 6.67 and row 1 at top + 28 + 6.67. Row 9 by the general formula lands
            // exactly on the bottom, which the special case also sets.
            float margin = (this.tickRect.height() - textHeight * 10) / 9;
            for (int i = 0; i < 5 * 2; i++) {
                if (i < ticks.size()) {
                    float pixel = 0;
                    if (i == 0) {
                        pixel = this.tickRect.top + textHeight;
                    } else if (i == 10 - 1) {
                        pixel = this.tickRect.bottom;
                    } else {
                        pixel = this.tickRect.top + (i + 1) * textHeight + i * margin;
                    }
                    Tick tick = ticks.get(i);
                    TextItem timeItem = new TextItem(leftPaints[index]);
                    timeItem.setText(LoginHelper.formatHourMinute(tick.time));
                    timeItem.setX(this.tickRect.left);
                    timeItem.setY(pixel);

                    // Price colour compares the tick price with the previous close through
                    // pickChangeColor.
                    int color = pickChangeColor(data.getData().preClose, tick.price);
                    // A per-row copy, so recolouring it leaves the shared paint used by other rows
                    // unchanged.
                    Paint current1Paint = new Paint(centerPaints[index]);
                    current1Paint.setColor(color);
                    TextItem priceItem = new TextItem(current1Paint);
                    priceItem.setText(formatValue(chartParams, tick.price));
                    priceItem.setX(this.tickRect.centerX());
                    priceItem.setY(pixel);

                    // A flag of "n" in any case becomes "-" and is shown neutral. "S" takes the
                    // fall colour and "B" the rise colour, both matched case-sensitively; any
                    // other flag leaves the volume paint as it is.
                    String bsFlag = null;
                    if (!tick.bsflag.equalsIgnoreCase("n")) {
                        bsFlag = tick.bsflag;
                    } else {
                        bsFlag = "-";
                    }

                    Paint currentPaint = new Paint(rightPaints[index]);

                    TextItem volumeItem = new TextItem(currentPaint);
                    volumeItem.setText(LoginHelper.formatAmountUnits(tick.volume));
                    volumeItem.setX(this.tickRect.right);
                    volumeItem.setY(pixel);

                    if (TextUtils.equals(bsFlag, "-")) {
                        volumeItem.getPaint2().setColor(ChartColors.COLOR_NEUTRAL);
                    } else if (TextUtils.equals(bsFlag, "S")) {
                        volumeItem.getPaint2().setColor(style.getFallColor());
                    } else if (TextUtils.equals(bsFlag, "B")) {
                        volumeItem.getPaint2().setColor(style.getRiseColor());
                    }

                    tickRows.addChild(timeItem);
                    tickRows.addChild(priceItem);
                    tickRows.addChild(volumeItem);

                }
            }
        }


        return tickRows;
    }

    /**
     * Keeps the wider rectangle in largerRect. An empty largerRect takes whatever rect comes
     * first; widths 30, then 42, then 35 leave 42.
     */
    private static void mergeLargerRect(Rect rect, Rect largerRect) {
        if (largerRect.isEmpty()) {
            largerRect.set(rect);
        } else {
            if (rect.width() > largerRect.width()) {
                largerRect.set(rect);
            }
        }
    }

    /**
     * Lays out asks in the upper rows and bids below, each row one tenth of the tickRect height,
     * in two passes. The first pass places level labels and volumes and records the widest label,
     * price and volume. The second pass places prices between them once those widths are known.
     */
    private ShapeGroup buildOrderBookRows(TimelineChart data) {
        ShapeGroup orderBookRows = new ShapeGroup();

        List<Ask> asks = data.getData().asks;
        List<Bid> bids = data.getData().bids;

        // asks in the upper rows, bids in the lower rows
        float rowHeight = tickRect.height() / (5 * 2);

        float normalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DeviceUtil.getTextSizeSmall(), FbApplication.getDisplayMetrics());

        String askText = FbApplication.getInstance().getResources().getString(R.string.stock_buy_xliff);
        String bidText = FbApplication.getInstance().getResources().getString(R.string.stock_sell_xliff);

        Paint askLeftPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, labelColor, normalSize);
        Paint askVolumePaint = PaintFactory.createTextPaint(Paint.Align.RIGHT, labelColor, normalSize);

        // yOffset2 is the paint's ascent, which is negative on Android. Subtracting it drops each
        // ask baseline below the row top, so ask text hangs inside its own row. Bids use a
        // baseline just above the row top (descent over density), so their text sits in the row
        // above.
        float yOffset = askLeftPaint.descent() / FbApplication.getDensity();

        float yOffset2 = askLeftPaint.ascent();
        int rowIndex = 0;

        Rect largerAskLabelRect = new Rect();
        Rect largetVolumeRect = new Rect();
        Rect largerPriceRect = new Rect();

        // Asks are drawn in reverse with descending level numbers, so the last ask sits at the top
        // labelled asks.size(). Asks are labelled with bidText and bids with askText.
        for (int i = 0; i < asks.size(); i++) {
            Ask ask = asks.get(asks.size() - i - 1);
            float y = rowIndex * rowHeight;

            TextItem sliceItem = new TextItem(askLeftPaint);
            sliceItem.setText(String.format(bidText, asks.size() - i));

            sliceItem.setX(this.tickRect.left);
            sliceItem.setY(this.tickRect.top + y - yOffset2);
            orderBookRows.addChild(sliceItem);

            Rect rect = PaintFactory.measureText(sliceItem.getText(), askLeftPaint);
            mergeLargerRect(rect, largerAskLabelRect);

            rect = PaintFactory.measureText(formatValue(chartParams, ask.price), askLeftPaint);
            mergeLargerRect(rect, largerPriceRect);

            TextItem volumeItem = new TextItem(askVolumePaint);
            volumeItem.setText(LoginHelper.formatAmountUnits(ask.volume));
            volumeItem.setX(this.tickRect.right);
            volumeItem.setY(this.tickRect.top + y - yOffset2);
            orderBookRows.addChild(volumeItem);

            rect = PaintFactory.measureText(volumeItem.getText(), askVolumePaint);
            mergeLargerRect(rect, largetVolumeRect);
            rowIndex++;
        }

        // One row is skipped between asks and bids. With five of each and rowHeight 20, ask
        // baselines sit near 0 to 80 minus ascent and bid baselines near 120 to 200, so the last
        // bid lands on the panel bottom.
        rowIndex++;
        for (int i = 0; i < bids.size(); i++) {
            Bid bid = bids.get(i);

            TextItem sliceItem = new TextItem(askLeftPaint);
            float y = rowIndex * rowHeight;
            rowIndex++;

            sliceItem.setText(String.format(askText, i + 1));
            sliceItem.setX(this.tickRect.left);
            sliceItem.setY(this.tickRect.top + y - yOffset);
            orderBookRows.addChild(sliceItem);

            Rect rect = PaintFactory.measureText(sliceItem.getText(), askLeftPaint);
            mergeLargerRect(rect, largerAskLabelRect);

            rect = PaintFactory.measureText(formatValue(chartParams, bid.price), askLeftPaint);
            mergeLargerRect(rect, largerPriceRect);

            TextItem volumeItem = new TextItem(askVolumePaint);
            volumeItem.setText(LoginHelper.formatAmountUnits(bid.volume));
            volumeItem.setX(this.tickRect.right);
            volumeItem.setY(this.tickRect.top + y - yOffset);
            orderBookRows.addChild(volumeItem);

            rect = PaintFactory.measureText(volumeItem.getText(), askVolumePaint);
            mergeLargerRect(rect, largetVolumeRect);
        }

        // price column is centred in the space left between labels and volumes
        float middle = (tickRect.width() - largerAskLabelRect.width() - largetVolumeRect.width() - largerPriceRect
                .width());
        float startXColumn = tickRect.right - largetVolumeRect.width() - middle / 2;

        // The second pass repeats the same row positions so each price lines up with its label and
        // volume.
        rowIndex = 0;
        for (int i = 0; i < asks.size(); i++) {

            Ask ask = asks.get(asks.size() - i - 1);
            // Coloured against the previous close, with a fresh paint per row because each price
            // may get a different colour.
            int color = pickChangeColor(data.getData().preClose, ask.price);
            float y = rowIndex * rowHeight;

            Paint current1Paint = PaintFactory.createTextPaint(Paint.Align.RIGHT, color, normalSize);
            TextItem priceItem = new TextItem(current1Paint);
            priceItem.setText(formatValue(chartParams, ask.price));
            priceItem.setX(startXColumn);
            priceItem.setY(this.tickRect.top + y - yOffset2);
            orderBookRows.addChild(priceItem);

            rowIndex++;

        }
        rowIndex++;
        for (int i = 0; i < bids.size(); i++) {
            Bid bid = bids.get(i);
            int color = pickChangeColor(data.getData().preClose, bid.price);
            float y = rowIndex * rowHeight;

            Paint current1Paint = PaintFactory.createTextPaint(Paint.Align.RIGHT, color, normalSize);
            TextItem priceItem = new TextItem(current1Paint);
            priceItem.setText(formatValue(chartParams, bid.price));
            priceItem.setX(startXColumn);
            priceItem.setY(this.tickRect.top + y - yOffset);
            orderBookRows.addChild(priceItem);
            rowIndex++;
        }

        return orderBookRows;
    }

    /**
     * Minute charts get three fixed labels (start, middle, end) from KLineConfig, chosen by
     * exchange. Five-day charts get one centred date label per day segment. Any other chart type
     * returns an empty group.
     */
    private TextItemGroup buildTimeLabels(ChartParams params, List<Integer> pointDates) {
        TextItemGroup timeLabels = new TextItemGroup();
        String[] times = null;
        if (TrendChartView.ChartType.MINUTES == params.getChartType()) {
            if (KLineConfig.StockExchangeType.A == params.getExchange()) {
                times = KLineConfig.aShareTimeLabels;
            } else if (KLineConfig.StockExchangeType.HK == params.getExchange()) {
                times = KLineConfig.usTimeLabels;
            } else if (KLineConfig.StockExchangeType.US == params.getExchange()) {
                times = KLineConfig.fdTimeLabels;
            }
            if (times != null) {
                TextItem startDate = new TextItem(PaintFactory.createTextPaint(Paint.Align.LEFT, labelColor, labelSize));
                startDate.setText(times[0]);
                startDate.setX(subRect.left + ChartRectLayout.defaultMargin);
                startDate.setY(0);

                TextItem middleDate = new TextItem(PaintFactory.createTextPaint(Paint.Align.CENTER, labelColor,
                        labelSize));
                middleDate.setText(times[1]);
                middleDate.setX(subRect.centerX());
                middleDate.setY(0);

                TextItem endDate = new TextItem(PaintFactory.createTextPaint(Paint.Align.RIGHT, labelColor, labelSize));
                endDate.setText(times[2]);
                endDate.setX(subRect.right - ChartRectLayout.defaultMargin);
                endDate.setY(0);

                timeLabels.addItem(startDate);
                timeLabels.addItem(middleDate);
                timeLabels.addItem(endDate);
            }
        } else if (TrendChartView.ChartType.FIVEDAYS == params.getChartType()) {
            // Example: subRect from 0 to 500 gives label centres at 50, 150, 250, 350 and 450.
            // Fewer than five dates give fewer labels.
            float segWidth = subRect.width() / 5;
            float offset = segWidth / 2 + subRect.left;
            for (int i = 0; i < 5; i++) {
                if (i < pointDates.size()) {
                    TextItem label = new TextItem(PaintFactory.createTextPaint(Paint.Align.CENTER, labelColor,
                            labelSize));
                    label.setText(LoginHelper.formatMonthDayInt(pointDates.get(i)));
                    label.setX(offset + i * segWidth);
                    label.setY(0);
                    timeLabels.addItem(label);
                }
            }
        }
        return timeLabels;
    }

    /**
     * 填充成交量柱
     */
    protected void fillVolumeBars(PolylineShape redStroke, PolylineShape greenStroke) {
        // Relies on the mainRect, xStep, startIndex and stockData set by buildChart. Each bar is a
        // vertical segment from maxRatio(volume) to maxRatio(0), placed half a step left of its
        // price point.
        float left = mainRect.left;
        float half = xStep * 0.5f;

        float preClose = 0f;
        float current = 0f;

        for (int i = startIndex; i < stockData.getItems().size(); i++) {
            TimeLine line = (TimeLine) stockData.getItems().get(i);

            current = line.price;

            // The first line compares against its own preClose, and later ones against the
            // price of the line before.
            if (i > 0) {
                preClose = ((TimeLine) stockData.getItems().get(i - 1)).price;
            } else {
                preClose = line.preClose;
            }

            float[] path = new float[4];

            path[0] = left - half;
            path[1] = maxRatio(line.volume);
            path[2] = path[0];
            path[3] = maxRatio(0);
            // An unchanged price counts as a rise: 10.0 then 10.0 goes to redStroke, while 10.0
            // then 9.9 goes to greenStroke.
            if (current >= preClose) {
                redStroke.addPath(path);
            } else {
                greenStroke.addPath(path);
            }

            left += xStep;
        }

        redStroke.flattenPaths();
        greenStroke.flattenPaths();
    }
}
