/*
 * Builds a static candlestick chart as a ChartGroup from a KlineDataSet. build stores the data,
 * params and style and reruns initLayout so the inherited geometry (mainRect, barStep, dataCount,
 * paints) matches them. It then adds grid lines, candles, event bars, indicator polylines, max/min
 * price labels and x-axis labels, and hands the group to the lower indicator chosen in draw. Bars
 * are laid out left to right, each centred half a step further along than the last, and vertical
 * positions are normalised values (0, 0.5 and 1 for grid lines, rangeRatio for prices) that the
 * group's matrices map later. applyMatrices runs last so every part set on the group is attached
 * to a scene layer.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.SparseArray;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.DoubleLineShape;
import com.baidu.fb.chart.shape.EventBarShape;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.shape.TextItemGroup;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.DividendAdjustType;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.KLineType;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.Kline;
import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

public class StaticKlineBuilder extends BaseIndicatorChart {

    private BaseIndicatorChart indicator;

    public StaticKlineBuilder(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        super(data, config, style);
        initLayout();
    }

    /**
     * Takes y before x, unlike Path; callers pass the first-point flag so a series starts with
     * moveTo and then joins later points with lineTo.
     */
    private static void moveOrLine(Path path, boolean moveTo, float y, float x) {
        if (moveTo) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
    }

    /**
     * Writes bar i into slot index of a per-class array that holds all bodies first and all wicks
     * after them, four floats (x, y, x, y) each. For example, with count 3 and index 1, the body
     * goes to 4..7 and the wick to 16..19.
     */
    private static void copyCandlePoints(float[] result, float[] bodyPoints, float[] outLinePoints, int index, int count, int i) {
        // body 4
        result[index << 2] = bodyPoints[i << 2];
        result[(index << 2) + 1] = bodyPoints[(i << 2) + 1];
        result[(index << 2) + 2] = bodyPoints[(i << 2) + 2];
        result[(index << 2) + 3] = bodyPoints[(i << 2) + 3];
        // outline 4
        result[(count + index) << 2] = outLinePoints[i << 2];
        result[((count + index) << 2) + 1] = outLinePoints[(i << 2) + 1];
        result[((count + index) << 2) + 2] = outLinePoints[(i << 2) + 2];
        result[((count + index) << 2) + 3] = outLinePoints[(i << 2) + 3];
    }

    /**
     * 绘制 k 线图
     * @param data 数据集
     * @param config 图表参数
     * @param style 图表样式
     * @return 构建好的 ChartGroup
     */
    public final ChartGroup build(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        // The fields are replaced before initLayout so the layout is computed from this call's
        // data rather than the constructor's.
        this.data = data;
        this.config = config;
        this.style = style;

        initLayout();

        ChartGroup result = new ChartGroup();
        // horizontal grid lines
        Paint axisPaint = PaintFactory.createSolidLinePaint(this.style.getBackgroundColor(),
                (float) this.style.getPadding());
        // Three horizontal segments: across mainRect at 0 and 0.5, and across axisRect at 1.
        PolylineShape axis = new PolylineShape(axisPaint, new float[]{
                mainRect.left, 0, mainRect.right, 0,
                mainRect.left, 0.5f, mainRect.right, 0.5f,
                axisRect.left, 1, axisRect.right, 1
        });
        result.setYAxisLeft(axis);
        PolylineShape yAxisRight = new PolylineShape(axisPaint, new float[] {
                mainRect.left, 1.0f, mainRect.right, 1.0f
        });
        result.setYAxisRight(yAxisRight);

        // vertical grid lines at labelled bars
        float x = barStep / 2 + mainRect.left;
        PolylineShape yAxis = new PolylineShape(axisPaint);
        result.setXAxis(yAxis);
        for (int i = 0; i < dataCount; i++) {
            String label = (String) data.getLabels().get(i);
            if (label != null) {
                float[] yPos = new float[4];
                yPos[0] = x;
                yPos[1] = 0;
                yPos[2] = yPos[0];
                yPos[3] = 1;
                yAxis.addPath(yPos);
            }

            x += barStep;
        }

        addCandles(result);

        // Resets x to the first bar centre, because the grid loop left it past the last bar.
        x = mainRect.left + barStep / 2;
        ShapeGroup eventBars = new ShapeGroup((byte) 0);
        // Walks every item in the set, not just dataCount, and adds an event bar only where the
        // event is non-null and non-empty; x still advances for bars without events so the markers
        // stay aligned.
        for (Mash item : ((KlineDataSet) this.data).getItems()) {
            if (item.event != null && !item.event.isEmpty()) {
                EventBarShape eventBar = new EventBarShape(this.style.getEventTextColor(), this.style.getEventBorderColor(), this.style.getEventFillColor(), this.style.getBackgroundColor2());
                eventBars.addChild(eventBar);
                eventBar.setEvents(item.event);
                eventBar.setBarX(x);
                eventBar.setBarWidth(barWidth);
            }
            x += barStep;
        }
        result.getGridLayer().addChild(eventBars);

        addMarkers(result);

        Paint labelPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, this.style.getGridColor(),
                this.style.getMargin());
        Paint textTopPaint = PaintFactory.createTextPaint(Paint.Align.CENTER, this.style.getGridColor(),
                this.style.getMargin());
        TextItem labelMax = new TextItem(labelPaint);
        TextItem labelMin = new TextItem(labelPaint);
        String maxStr = formatValue(this.config, this.data.getMax());
        String minStr = formatValue(this.config, this.data.getMin());

        labelMax.setText(maxStr);
        labelMin.setText(minStr);
        labelMax.setX(mainRect.left);
        labelMax.setY(0);
        // The max label is shifted right by the margin and down by the margin plus its own text
        // height, so its text sits inside the chart below the line at 0. The min label at 1 is
        // lifted by the margin instead.
        labelMax.setOffset(new float[]{
                ChartRectLayout.defaultMargin,
                ChartRectLayout.defaultMargin + labelMax.getBounds2().height()
        });
        labelMin.setX(mainRect.left);
        labelMin.setY(1);
        labelMin.setOffset(new float[]{ChartRectLayout.defaultMargin, -ChartRectLayout.defaultMargin});

        labelMax.setBackgroundColor(this.style.getHighlightColor());
        labelMin.setBackgroundColor(this.style.getHighlightColor());

        result.setTitleItems(new TextItemGroup(labelMax));
        result.setUnitItems(new TextItemGroup(labelMin));

        x = barStep / 2 + mainRect.left;
        TextItemGroup axisLabels = new TextItemGroup();
        for (int i = 0; i < dataCount; i++) {
            String label = (String) ((KlineDataSet) this.data).getLabels().get(i);
            if (label != null) {
                TextItem xLabel = new TextItem(textTopPaint);
                xLabel.setText(label);
                // clampTextPosition is given the measured label width so a label near an edge is
                // moved to keep it within the chart.
                PointF pos = ChartRectLayout.clampTextPosition(x,
                        PaintFactory.measureText(label, textTopPaint), textTopPaint);
                xLabel.setX(pos.x);
                xLabel.setY(pos.y);
                axisLabels.addItem(xLabel);
            }
            x += barStep;
        }
        TextItem rightTopLabel = null;
        // The adjust label is shown only when the params are reversed, the index is 0 and the
        // global dividend adjust type is anything other than NO_ADJUST. It is placed at the top of
        // subRect with equal padding on every side.
        if (this.config.isReversed() && this.config.getIndex() == 0
                && CommonEnv.getDividendAdjustType() != DividendAdjustType.NO_ADJUST) {
            String adjustLabel = (String) FbApplication.getInstance().getResources()
                    .getText(R.string.tchart_titlebar_before_adjust);
            rightTopLabel = new TextItem(PaintFactory.createTextPaint(Paint.Align.LEFT,
                    this.style.getHighlightLineColor(), this.style.getHighlightWidth()));
            PaintFactory.measureText(adjustLabel, rightTopLabel.getPaint2());
            rightTopLabel.setText(adjustLabel);
            rightTopLabel.setX(subRect.left);
            rightTopLabel.setY(0f);
            float PADDING_Y = ChartRectLayout.defaultMargin;
            rightTopLabel.setOffset(new float[]{ChartRectLayout.defaultMargin, 0});
            rightTopLabel.setPadding(PADDING_Y, PADDING_Y, PADDING_Y, PADDING_Y);
            rightTopLabel.setBackgroundColor(style.getHighlightColor2());

        }
        axisLabels.addItem(rightTopLabel);
        result.setTopLabels(axisLabels);
        // The indicator draws into the same group before layer index, line width and matrices are
        // set.
        draw(result);
        result.setLayerIndex(dataCount);
        result.setLineWidth(barStep);
        // Must come after every setter above, because ChartGroup.applyMatrices attaches the stored
        // parts to the scene layers.
        result.applyMatrices();

        return result;
    }

    /**
     * Classifies each bar as rising (1), falling (2) or flat (3), builds its body (open to close)
     * and wick (high to low) segments, and splits them into one array per class for three
     * DoubleLineShapes. It also records each bar's close end point for the group.
     */
    protected void addCandles(ChartGroup result) {
        float x = barStep / 2 + mainRect.left;

        float[] bodyPoints = new float[dataCount << 2];
        float[] outLinePoints = new float[dataCount << 2];
        int[] stats = new int[dataCount];
        int upCount = 0;
        int downCount = 0;
        int nonCount = 0;

        List<float[]> bodyPositions = new ArrayList<>();
        for (int i = 0; i < dataCount; i++) {
            int stat;

            Kline item = ((KlineDataSet) this.data).getItems().get(i).kline;

            // A change in the open–close direction decides the class. When open equals close, the
            // previous close breaks the tie: for example, open = close = 10 with preClose 9.8
            // counts as rising, and only a bar that also equals preClose is flat.
            if (item.open > item.close) {
                downCount++;
                stat = 2;
            } else if (item.close > item.open) {
                upCount++;
                stat = 1;
            } else {
                if (item.close < item.preClose) {
                    downCount++;
                    stat = 2;
                } else if (item.close > item.preClose) {
                    upCount++;
                    stat = 1;
                } else {
                    nonCount++;
                    stat = 3;
                }
            }

            stats[i] = stat;

            bodyPoints[i << 2] = x;
            bodyPoints[(i << 2) + 1] = rangeRatio(item.open.floatValue());
            bodyPoints[(i << 2) + 2] = x;
            bodyPoints[(i << 2) + 3] = rangeRatio(item.close.floatValue());

            // The thick falling-line stroke width, expressed as a fraction of upperRect's height,
            // is the smallest body height drawn. For example, a 2 px stroke over 200 px gives
            // 0.01.
            float dis = this.lineTwoThickPaint.getStrokeWidth() / ChartRectLayout.upperRect.height();

            // A thinner body has its open end shifted by the shortfall: added for rising bars,
            // subtracted for falling and flat ones. With dis 0.01 and a gap of 0.004, the open end
            // moves by 0.006.
            if (Math.abs(bodyPoints[(i << 2) + 1] - bodyPoints[(i << 2) + 3]) < dis) {

                dis = this.lineTwoThickPaint.getStrokeWidth() / ChartRectLayout.upperRect.height();
                switch (stat) {
                case 1:
                    bodyPoints[(i << 2) + 1] += (dis - Math.abs(bodyPoints[(i << 2) + 1] - bodyPoints[(i << 2) + 3]));
                    break;
                case 2:
                    bodyPoints[(i << 2) + 1] -= (dis - Math.abs(bodyPoints[(i << 2) + 1] - bodyPoints[(i << 2) + 3]));
                    break;
                case 3:
                    bodyPoints[(i << 2) + 1] -= (dis - Math.abs(bodyPoints[(i << 2) + 1] - bodyPoints[(i << 2) + 3]));
                    break;
                default:
                    break;
                }
            }

            outLinePoints[i << 2] = x;
            outLinePoints[(i << 2) + 1] = rangeRatio(item.high.floatValue());
            outLinePoints[(i << 2) + 2] = x;
            outLinePoints[(i << 2) + 3] = rangeRatio(item.low.floatValue());

            // The stored point is the close end of the body after any widening, one entry per bar
            // in bar order.
            bodyPositions.add(new float[]{
                    x, bodyPoints[(i << 2) + 3]
            });

            x += barStep;
        }

        // Eight floats per bar in each class: four for the body and four for the wick, in the
        // layout copyCandlePoints writes.
        float[] upPoints = new float[upCount << 3];
        float[] downPoints = new float[downCount << 3];
        float[] nonPoints = new float[nonCount << 3];

        // The arrays are handed to the shapes before the loop below fills them. XOR drawing is
        // enabled for rising candles only when the global K-line type is HOLLOW.
        DoubleLineShape lineShape = new DoubleLineShape(this.lineOnePaint, this.lineOneThickPaint);
        lineShape.setPoints(upPoints);
        lineShape.setXorEnabled(CommonEnv.getKLineType() == KLineType.HOLLOW);

        DoubleLineShape lineShape2 = new DoubleLineShape(this.lineTwoPaint, this.lineTwoThickPaint);
        lineShape2.setPoints(downPoints);
        lineShape2.setXorEnabled(false);

        DoubleLineShape lineShape3 = new DoubleLineShape(this.lineThreePaint, this.lineThreeThickPaint);
        lineShape3.setPoints(nonPoints);
        result.setTopLayer(new ShapeGroup(lineShape, lineShape2, lineShape3));
        result.setPoints(bodyPositions);

        // Counters start at -1 so the pre-increment gives slot 0 for the first bar of each class.
        int[] index = new int[]{-1, -1, -1};
        for (int i = 0; i < stats.length; i++) {
            switch (stats[i]) {
            case 1:
                index[0]++;
                copyCandlePoints(upPoints, bodyPoints, outLinePoints, index[0], upCount, i);
                break;
            case 2:
                index[1]++;
                copyCandlePoints(downPoints, bodyPoints, outLinePoints, index[1], downCount, i);
                break;
            case 3:
                index[2]++;
                copyCandlePoints(nonPoints, bodyPoints, outLinePoints, index[2], nonCount, i);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Picks the lower indicator from the global index type code, falling back to BollChart for any
     * code not listed. It keeps the choice in the indicator field and lets it draw into the same
     * group.
     */
    @Override
    public final void draw(ChartGroup result) {
        if (CommonEnv.getKIndexType().code == KIndexType.TURN_OVER.code) {
            this.indicator = new VolumeRenderer(this.data, this.config, this.style);
        } else if (CommonEnv.getKIndexType().code == KIndexType.MOOD.code) {
            this.indicator = new MoodLineChart(this.data, this.config, this.style);
        } else if (CommonEnv.getKIndexType().code == KIndexType.MACD.code) {
            this.indicator = new MacdChart(this.data, this.config, this.style);
        } else if (CommonEnv.getKIndexType().code == KIndexType.KDJ.code) {
            this.indicator = new KdjChart(this.data, this.config, this.style);
        } else if (CommonEnv.getKIndexType().code == KIndexType.RSI.code) {
            this.indicator = new RsiChart(this.data, this.config, this.style);
        } else if (CommonEnv.getKIndexType().code == KIndexType.WR.code) {
            this.indicator = new WrRenderer(this.data, this.config, this.style);
        } else if (CommonEnv.getKIndexType().code == KIndexType.DMI.code) {
            this.indicator = new DmiChart(this.data, this.config, this.style);
        } else if (CommonEnv.getKIndexType().code == KIndexType.OBV.code) {
            this.indicator = new ObvChart(this.data, this.config, this.style);
        } else if (CommonEnv.getKIndexType().code == KIndexType.SAR.code) {
            this.indicator = new SarChart(this.data, this.config, this.style);
        } else {
            this.indicator = new BollChart(this.data, this.config, this.style);
        }

        this.indicator.draw(result);
    }

    /**
     * Draws up to four polylines from indicator series keyed 1 to 4, each with its own colour and
     * width, into the group's bottom layer. A series that is absent gets no layer.
     */
    protected void addMarkers(ChartGroup result) {
        SparseArray<List> pointSeries = ((KlineDataSet) this.data).getIndicatorValues();
        if (pointSeries != null && pointSeries.size() > 0) {
            List ma5Points = pointSeries.get(1);
            Path ma5Path = null;
            SeriesLayer ma5Layer = null;
            if (ma5Points != null) {
                ma5Layer = new SeriesLayer(PaintFactory.createSolidLinePaint(this.style.getDownColor(),
                        (float) this.style.getLabelWidth()));
                ma5Path = new Path();
                // The Path is wrapped and added before any points exist; it is filled in the loop
                // below and updateItems is called once it is complete.
                ma5Layer.addItem(new PushRequests(ma5Path));
            }

            List ma10Points = pointSeries.get(2);
            Path ma10Path = null;
            SeriesLayer ma10Layer = null;
            if (ma10Points != null) {
                ma10Layer = new SeriesLayer(PaintFactory.createSolidLinePaint(this.style.getAverageColor(),
                        (float) this.style.getLabelHeight()));
                ma10Path = new Path();
                ma10Layer.addItem(new PushRequests(ma10Path));
            }

            List minPoints = pointSeries.get(3);
            Path minPath = null;
            SeriesLayer minLayer = null;
            if (minPoints != null) {
                minLayer = new SeriesLayer(PaintFactory.createSolidLinePaint(this.style.getUpColor(),
                        (float) this.style.getPaddingLeft()));
                minPath = new Path();
                minLayer.addItem(new PushRequests(minPath));
            }

            List maxPoints = pointSeries.get(4);
            Path maxPath = null;
            SeriesLayer maxLayer = null;
            if (maxPoints != null) {
                maxLayer = new SeriesLayer(PaintFactory.createSolidLinePaint(this.style.getVolumeColor(),
                        (float) this.style.getPaddingRight()));
                maxPath = new Path();
                maxLayer.addItem(new PushRequests(maxPath));
            }

            ShapeGroup markers = new ShapeGroup(ma5Layer, ma10Layer, minLayer, maxLayer);

            result.setBottomLayer(markers);

            boolean ma5First = true;
            boolean ma10First = true;
            boolean minFirst = true;
            boolean maxFirst = true;

            float x = barWidth / 2 + mainRect.left;
            for (int i = 0; i < dataCount; i++) {
                // Values of 0 or less are skipped without breaking the line, so the path joins the
                // previous positive point to the next one. For example, values [0, 0, 10.5, 10.7]
                // give moveTo at bar 2 and lineTo at bar 3. A list shorter than dataCount just
                // ends early.
                if (ma5Layer != null && ma5Points != null && ma5Points.size() > i
                        && ((Float) ma5Points.get(i)).floatValue() > 0) {
                    moveOrLine(ma5Path, ma5First, rangeRatio(((Float) ma5Points.get(i)).floatValue()), x);
                    ma5First = false;
                }

                if (ma10Layer != null && ma10Points != null && ma10Points.size() > i
                        && ((Float) ma10Points.get(i)).floatValue() > 0) {
                    moveOrLine(ma10Path, ma10First, rangeRatio(((Float) ma10Points.get(i)).floatValue()), x);
                    ma10First = false;
                }

                if (minLayer != null && minPoints != null && minPoints.size() > i
                        && ((Float) minPoints.get(i)).floatValue() > 0) {
                    moveOrLine(minPath, minFirst, rangeRatio(((Float) minPoints.get(i)).floatValue()), x);
                    minFirst = false;
                }

                if (maxLayer != null && maxPoints != null && maxPoints.size() > i
                        && ((Float) maxPoints.get(i)).floatValue() > 0) {
                    moveOrLine(maxPath, maxFirst, rangeRatio(((Float) maxPoints.get(i)).floatValue()), x);
                    maxFirst = false;
                }

                x += barStep;
            }

            // updateItems runs only after each path holds all its points.
            if (ma5Layer != null) {
                ma5Layer.updateItems();
            }
            if (ma10Layer != null) {
                ma10Layer.updateItems();
            }
            if (minLayer != null) {
                minLayer.updateItems();
            }
            if (maxLayer != null) {
                maxLayer.updateItems();
            }
        }
    }

}
