/*
 * Builds the OpenGL vertex and text data for a candlestick chart: a price pane with a frame grid,
 * candle bodies, wicks, up to four moving-average point sets, close-price dots and event markers,
 * plus a technical-indicator sub-pane, price-scale labels, time labels and a crosshair. buildChart
 * is the entry point. It stores the bar count and price range in fields, picks one indicator layer
 * from the global index type and builds the scale labels. It then calls buildKLineData, which
 * walks the bars once and feeds each bar's x position to both the price meshes and the indicator.
 * The static bounds and chartRect fields are set during buildChart and read by addGridLines,
 * addEventLines and label placement, so buildChart must run before updateCrosshair or
 * refreshChartData. buildTrendLines works on its own, turning pixel-space snap lines into GL
 * segments.
 */
package com.baidu.fb.portfolio.graphics.chart;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.SparseArray;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.DividendAdjustType;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.KLineType;
import com.baidu.fb.common.KlineFollowType;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.CircleData;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.shapes.LabelBatch;
import com.baidu.fb.opengl.shapes.LabelMesh;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.model.shapes.LineSegment;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextLabel;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.indicator.BollLayer;
import com.baidu.fb.portfolio.graphics.indicator.DmiLayer;
import com.baidu.fb.portfolio.graphics.indicator.KdjLayer;
import com.baidu.fb.portfolio.graphics.indicator.MacdLayer;
import com.baidu.fb.portfolio.graphics.indicator.MoodIndicator;
import com.baidu.fb.portfolio.graphics.indicator.ObvIndicator;
import com.baidu.fb.portfolio.graphics.indicator.RsiIndicator;
import com.baidu.fb.portfolio.graphics.indicator.SarIndicatorLayer;
import com.baidu.fb.portfolio.graphics.indicator.VolumeBarLayer;
import com.baidu.fb.portfolio.graphics.indicator.WilliamsRLayer;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.ChartGroup;
import com.baidu.fb.portfolio.graphics.chart2.ChartLayout;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;
import com.baidu.fb.portfolio.graphics.view.helper.a.SnapLine;

import dalberen.pb.Event;
import dalberen.pb.Kline;
import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

/**
 * K线图数据构造器
 */
public class KLineChartBuilder extends LayoutConstants {
    /** 指标数据 */
    private BaseChartLayer mIndicator;

    /** 最小值 */
    private float minPrice;
    /** 最大值 */
    private float maxPrice;

    /** opengl坐标绘制界限 */
    private static GlRect bounds;

    /** k线个数 */
    private int barCount;

    /** 当前x坐标 */
    private float barX;

    /**
     * Pixel rectangle of layout area 2, which holds the time labels. buildChart assigns it before
     * calling buildKLineData, which reads its width and height to place and clamp each time label.
     */
    private static RectF chartRect;

    /**
     * Builds the text panel of event descriptions for the bar at dataIndex, or returns null when
     * that bar has no events. Each event becomes one row stacked downward in layout area 104,
     * coloured by its type. When isReversed is true, rows are left-aligned two dp from the edge;
     * otherwise each row is right-aligned to the area width. A tap statistic is recorded each time
     * a non-empty panel is built. The items list is cast to Mash, so it must hold Mash entries.
     */
    private static LabelBatch buildEventMarkers(KlineDataSet processedData, int dataIndex,
            boolean isReversed) {
        List<Event> event = ((Mash) processedData.getItems().get(dataIndex)).event;

        LabelBatch eventLabels = null;
        if (event.size() != 0) {
            List<TextLabel> eventTextList = new ArrayList<TextLabel>();
            RectF rectEvent = ChartRectLayout.getRect(104);
            GlRect eventRect =
                    LoginHelper.toGlRect(rectEvent, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                            GLRenderer.viewHeight, GLRenderer.viewScale);

            String strEvent = null;

            LogUtil.recordUserTapEvent(FbApplication.getInstance(), "A_dK_ZNdot", "A_dK_ZNdot");

            for (int i = 0; i < event.size(); i++) {
                // Rows are spaced 1.3 label margins apart, starting one margin down; with
                // labelMargin 10 the rows sit at 10, 23 and 36.
                float y = 1.3f * labelMargin * i + labelMargin;

                // Each row is the bar's integer date, formatted, followed by a space and the event
                // description.
                strEvent =
                        LoginHelper.formatDateNumber2(
                                (long) ((Mash) processedData.getItems().get(dataIndex)).date.intValue())
                                + " " + event.get(i).desc;

                float x;
                if (isReversed) {
                    x = LoginHelper.getTwoDp();
                } else {
                    x = LoginHelper.getRightAlignedX(strEvent, labelSize, rectEvent.width());
                }

                // Types 1, 2 and 3 get their own colours; every other type value, including 0 or
                // negative ones, falls to the fourth colour.
                switch (event.get(i).type) {
                    case 1:
                        eventTextList.add(new TextLabel(strEvent, x, y, labelSize,
                                ChartColors.eventColor1));
                        break;
                    case 2:
                        eventTextList.add(new TextLabel(strEvent, x, y, labelSize,
                                ChartColors.eventColor2));
                        break;
                    case 3:
                        eventTextList.add(new TextLabel(strEvent, x, y, labelSize,
                                ChartColors.eventColor3));
                        break;
                    default:
                        eventTextList.add(new TextLabel(strEvent, x, y, labelSize,
                                ChartColors.eventColor4));
                        break;
                }
            }

            // The panel background covers the whole GL rectangle of area 104 at depth 1.5, so its
            // size does not depend on the number of rows.
            eventLabels =
                    new LabelBatch(eventTextList,
                            LoginHelper.buildRectVertices(eventRect, 1.5f),
                            ChartColors.defaultFloats);
        }
        return eventLabels;
    }

    /** 构建K线图层 */
    private ChartLayout buildKLineData(KlineDataSet processedData, List<Mash> dataList,
            ChartParams params, ArrayList<TextStyle> labelList) {

        // The main price pane in GL coordinates. It is kept in a static field because addGridLines
        // and addEventLines read it, so it must be set before either is called below.
        bounds =
                LoginHelper.toGlRect(ChartRectLayout.getRect(100),
                        GLRenderer.viewWidth, GLRenderer.aspectRatio, GLRenderer.viewHeight,
                        GLRenderer.viewScale);

        // Hollow mode is read from global settings on every build. Only in this mode are the extra
        // inner-rectangle arrays allocated and later put into the layout footer.
        boolean hollow = CommonEnv.getKLineType() == KLineType.HOLLOW;

        // Grid lists follow a fixed pairing: every vertex entry gets exactly two colour entries,
        // one per endpoint. addGridLines, addQuad and the time-label vertical lines all keep that
        // ratio.
        List<float[]> gridVertices = new ArrayList<float[]>();
        List<float[]> gridColors = new ArrayList<float[]>();

        // 事件线
        List<float[]> lotteryLines = new ArrayList<float[]>();
        // Event marker lists: each marker vertex entry is matched by six copies of its colour,
        // added in addEventLines.
        ArrayList<float[]> lotteryLineColors = new ArrayList<float[]>();

        // 6组3角
        float[] barVertices = new float[barCount * 18];
        // 6个点24个float
        float[] barColors = new float[barCount * 24];

        // These stay null unless hollow is true; they are only read under the same hollow check
        // after the loop.
        float[] hollowVertices = null;
        float[] hollowColors = null;

        if (hollow) {
            hollowVertices = new float[barCount * 18];
            hollowColors = new float[barCount * 24];
        }

        // 3个点6个float
        float[] lineVertices = new float[barCount * 6];
        // 2个点8个float
        float[] lineColors = new float[barCount * 8];

        // 均线顶点
        ArrayList<float[]> maVertices5 = new ArrayList<float[]>(barCount);

        // 均线颜色
        ArrayList<float[]> maColor5 = new ArrayList<float[]>(barCount);

        // 此实现只支持四种均线数据指标
        ArrayList<float[]> maVertices10 = new ArrayList<float[]>(barCount);
        // Slots 1 to 4 of the indicator values map to these four lists. Any other key in the data
        // is ignored by this method.
        ArrayList<float[]> maColor10 = new ArrayList<float[]>(barCount);

        ArrayList<float[]> maVertices20 = new ArrayList<float[]>(barCount);
        ArrayList<float[]> maColor20 = new ArrayList<float[]>(barCount);

        ArrayList<float[]> maVertices30 = new ArrayList<float[]>(barCount);
        ArrayList<float[]> maColor30 = new ArrayList<float[]>(barCount);

        // 收盘价点

        List<float[]> lineClosePointColors = new ArrayList<float[]>(barCount);

        // Close-price dots get one vertex and one colour per bar with a non-zero close, so both
        // lists can be shorter than barCount.
        List<float[]> lineClosePointVertices = new ArrayList<float[]>(barCount);

        // A negative ratio moves the first bar right by |ratio| of the pane width, leaving empty
        // space on the left for the cloud label built below. With bounds -1..1 and ratio -0.25,
        // barX starts at -1 + 0.25 * 2 = -0.5.
        barX = 0;
        if (params.getRatio() < 0) {
            barX = bounds.left - params.getRatio() * (bounds.right - bounds.left);
        } else {
            barX = bounds.left;
        }
        // A positive ratio pulls the end of the bar area left instead. With bounds -1..1 and ratio
        // 0.25, the end is 1 - 0.25 * 2 = 0.5. At ratio 0 the bars span the full pane.
        float barXEnd = 0;
        if (params.getRatio() > 0) {
            barXEnd = bounds.right - params.getRatio() * (bounds.right - bounds.left);
        } else {
            barXEnd = bounds.right;
        }
        // Maps a price to a GL y as (price - minPrice) * scale + bounds.bottom. With bottom -0.5,
        // top 0.5 and a range of 10..20, the scale is 0.1, so a price of 15 maps to 0. When
        // maxPrice is 0 the scale is 0 and every point sits on the bottom edge.
        float verticalScale =
                (maxPrice == 0) ? 0 : (bounds.top - bounds.bottom) / (maxPrice - minPrice);

        float barWidth;
        // With fewer than 20 bars at ratio 0, slots are sized as if there were 20 bars, so a short
        // series stays left-aligned instead of stretching. For example, 5 bars over a span of 2
        // get width 0.1 each and fill the first quarter. updateCrosshair uses the same 20
        // threshold.
        if (barCount < 20 && params.getRatio() == 0) {
            barWidth = (barXEnd - barX) / 20;
        } else {
            barWidth = (barXEnd - barX) / barCount;
        }
        // The candle body takes 80% of its slot, leaving a gap between bars. maX is the body
        // centre, shared by wicks, MA points, close dots, grid lines and time labels.
        float bodyWidth = barWidth * 0.8f;
        float halfWidth = bodyWidth / 2;

        TextMesh label14Up = null;

        float maX = barX + halfWidth;
        // The five frame lines go in first, so they are always the first entries of the grid
        // lists.
        addGridLines(gridVertices, gridColors);
        float size = 0;

        // 绘制提示文字
        if (params.getRatio() < 0) {
            // When the bars start right of the pane's left edge, a tag showing params.getLabel()
            // is built on bitmap 102. Its right edge is at the first bar and it is centred
            // vertically in the pane. Bitmap pixels become GL units by dividing by half the view
            // size; the width is also multiplied by the aspect ratio, matching the x axis scaling.
            Bitmap cloudBitmap = ChartBitmapCache.getInstance().getBitmap(102);

            size =
                    (float) cloudBitmap.getHeight()
                            / ((float) GLRenderer.viewHeight / (float) 2);
            float leftBackground =
                    barX
                            - ((float) cloudBitmap.getWidth() / ((float) GLRenderer.viewWidth / (float) 2))
                            * GLRenderer.aspectRatio;
            float baseBackground = (bounds.top + bounds.bottom) / 2 - size / 2;

            TextStyle labelRight =
                    new TextStyle(params.getLabel(), 0, labelMargin + ((float) cloudBitmap.getHeight()
                            - labelMargin) / 2, labelSize, ChartColors.textColor);

            float[] vertices =
                    LoginHelper.buildVertices5(leftBackground, baseBackground + size, barX,
                            baseBackground, 1.5f);

            label14Up = new TextMesh(labelRight, vertices, ChartColors.defaultFloats);
        }

        // Baseline of the time labels, centred in the time-label area below one margin. For a
        // height of 30 and a margin of 10: (30 - 10) / 2 + 10 = 20.
        float eventLabelTop = (chartRect.height() - labelMargin) / 2 + labelMargin;

        // Inset used to hollow out rising bodies: four units scaled by aspect ratio horizontally
        // and by the Y scale factor vertically.
        float maWidth = GLRenderer.getAspectRatio() * 4;
        float maHeight = GLRenderer.getScaleFactorY() * 4;

        // Indicator series keyed by slot. The same SparseArray supplies the MA legend in
        // buildMaLabels.
        SparseArray<List> maValues = processedData.getIndicatorValues();

        // One pass per bar. It writes at fixed offsets (i*18, i*24, i*6, i*8) into arrays sized by
        // barCount, so dataList must have barCount entries; buildChart sets both from the same
        // list. The same x values are also passed to whichever indicator layer buildChart created,
        // so that layer's points line up with the candles.
        for (int i = 0; i < dataList.size(); i++) {
            Mash item = dataList.get(i);

            Kline kline = item.kline;

            // 6组3角
            int barVertexIndex = i * 18;

            // 6个点24个float
            int barColorIndex = i * 24;

            // 3个点6个float
            int lineVertexIndex = i * 6;

            // 2个点8个float
            int lineColorIndex = i * 8;

            // getLabels() runs parallel to the items. A non-null entry marks a bar that gets a
            // vertical grid line through the pane and a time label under it.
            String labelText = (String) processedData.getLabels().get(i);
            if (null != labelText) {
                // 主线竖线
                float ma5Top = bounds.top;
                float ma5Bottom = bounds.bottom;
                // Vertical line at the bar centre across the full pane height, followed by its two
                // colour entries.
                gridVertices.add(LoginHelper.buildQuadVertices(maX, ma5Top, ma5Bottom, -1f));
                gridColors.add(ChartColors.lineColor);
                gridColors.add(ChartColors.lineColor);

                // 计算横跨标签的占位区域
                float pixels = LoginHelper.measureTextWidth(labelText, labelSize);

                // Converts the GL x of the bar centre back to pixels: px = w/2 + (x / aspect) *
                // (w/2). With a view width of 1000, aspect 1 and maX 0, this gives 500.
                float lableXOffset =
                        (GLRenderer.viewWidth / 2f)
                                + (maX / GLRenderer.aspectRatio) * (GLRenderer.viewWidth / 2f);
                // The overflow check uses a full text width on each side of the centre, not half.
                float endPix = lableXOffset + pixels;
                float startPix = lableXOffset - pixels;

                // 右边溢出
                if (endPix > chartRect.width()) {
                    lableXOffset =
                            FbApplication.getInstance().getResources()
                                    .getDimension(R.dimen.trendchart_static_left_margin)
                                    + FbApplication
                                            .getInstance()
                                            .getResources()
                                            .getDimension(
                                                    R.dimen.trendchart_static_chart_right_margin)
                                    + chartRect.width() - 2 * pixels;
                }
                // 左边溢出
                else if (startPix < 0) {
                    lableXOffset =
                            FbApplication.getInstance().getResources()
                                    .getDimension(R.dimen.trendchart_static_left_margin)
                                    + FbApplication
                                            .getInstance()
                                            .getResources()
                                            .getDimension(
                                                    R.dimen.trendchart_static_chart_right_margin);
                }
                lableXOffset = lableXOffset - pixels;

                labelList.add(new TextStyle(labelText, lableXOffset, eventLabelTop, labelSize,
                        ChartColors.textColor));
            }

            // For each MA slot, a point is added only when that series covers index i and its
            // value is non-zero. Zero is treated as no value, so each MA list can have fewer
            // points than there are bars.
            if (null != maValues && maValues.size() > 0) {
                List ma5List = maValues.get(1);
                if (null != ma5List && ma5List.size() > i) {
                    float ma5 = (Float) ma5List.get(i);
                    if (ma5 != 0) {
                        maVertices5.add(new float[] {maX,
                                (ma5 - minPrice) * verticalScale + bounds.bottom, 1});
                        maColor5.add(ChartColors.maColor1);
                    }
                }

                List ma10List = maValues.get(2);
                if (null != ma10List && ma10List.size() > i) {
                    float ma10 = (Float) ma10List.get(i);
                    if (ma10 != 0) {
                        maVertices10.add(new float[] {maX,
                                (ma10 - minPrice) * verticalScale + bounds.bottom, 1});
                        maColor10.add(ChartColors.maColor2);
                    }
                }

                List ma20List = maValues.get(3);
                if (null != ma20List && ma20List.size() > i) {
                    float ma20 = (Float) ma20List.get(i);
                    if (ma20 != 0) {
                        maVertices20.add(new float[] {maX,
                                (ma20 - minPrice) * verticalScale + bounds.bottom, 1});
                        maColor20.add(ChartColors.maColor3);
                    }
                }

                List ma30List = maValues.get(4);
                if (null != ma30List && ma30List.size() > i) {
                    float ma30 = (Float) ma30List.get(i);
                    if (ma30 != 0) {
                        maVertices30.add(new float[] {maX,
                                (ma30 - minPrice) * verticalScale + bounds.bottom, 1});
                        maColor30.add(ChartColors.maColor4);
                    }
                }
            }

            // Must run before barX advances at the end of the iteration, because addEventLines
            // reads the barX field as the current bar's left edge. The body width is passed as its
            // halfWidth argument.
            addEventLines(params.isReversed(), item.event, bodyWidth, lotteryLines,
                    lotteryLineColors);

            // 方块上下位置
            float barTop = (kline.open - minPrice) * verticalScale + bounds.bottom;
            float barBottom = (kline.close - minPrice) * verticalScale + bounds.bottom;

            // 影线上下位置
            float wickTop = (kline.high - minPrice) * verticalScale + bounds.bottom;
            // Wick ends come from high and low at the body centre.
            float wickBottom = (kline.low - minPrice) * verticalScale + bounds.bottom;

            // Colour rule: close below open means fall, above means rise. On a doji, close is
            // compared with the previous close instead. For example, open = close = 10 with
            // preClose 9.8 gives the rise colour and upDay true; equal to preClose gives the flat
            // colour.
            boolean upDay = false;

            float[] color = null;
            if (kline.close < kline.open) {
                // 跌
                color = ChartColors.fallColor;
            } else if (kline.close > kline.open) {
                // 涨
                color = ChartColors.riseColor;
                upDay = true;
            } else {
                // 比较昨收
                if (kline.close < kline.preClose) {
                    // 跌
                    color = ChartColors.fallColor;
                } else if (kline.close > kline.preClose) {
                    // 涨
                    upDay = true;
                    color = ChartColors.riseColor;
                } else {
                    // 平
                    color = ChartColors.flatColor;
                }
            }

            // A zero close adds no dot, like the zero checks for MA values. The dot uses depth 1,
            // the same as the MA points.
            if (kline.close != 0) {
                // 使用点画收盘线
                float lineClosePointVertice =
                        (kline.close - minPrice) * verticalScale + bounds.bottom;
                float[] vertice = new float[] {maX, lineClosePointVertice, 1};
                float[] lineClosePointColor = ChartColors.closeDotColor;
                lineClosePointColors.add(lineClosePointColor);
                lineClosePointVertices.add(vertice);
            }

            // 技术指标数据计算
            if (mIndicator instanceof VolumeBarLayer) {
                ((VolumeBarLayer) mIndicator).addVolumeBar(item, i, barX, bodyWidth, labelText, barX
                        + halfWidth);
            } else if (mIndicator instanceof MoodIndicator) {
                ((MoodIndicator) mIndicator).fillPoint(item, i, labelText, barX + halfWidth,
                        bodyWidth);
            } else if (mIndicator instanceof MacdLayer) {
                ((MacdLayer) mIndicator).updatePoint(item.macd, i, barX, barWidth, labelText, barX
                        + halfWidth);
            } else if (mIndicator instanceof KdjLayer) {
                ((KdjLayer) mIndicator).updatePoint(item.kdj, i, labelText, barX + halfWidth);
            } else if (mIndicator instanceof RsiIndicator) {
                ((RsiIndicator) mIndicator).fillPoint(item.rsi, i, labelText, barX + halfWidth);
            } else if (mIndicator instanceof BollLayer) {
                ((BollLayer) mIndicator).fillData(item, i, labelText, barX + halfWidth,
                        bodyWidth);
            } else if (mIndicator instanceof WilliamsRLayer) {
                ((WilliamsRLayer) mIndicator).addLevelLabel(labelText, barX + halfWidth);
            } else if (mIndicator instanceof DmiLayer) {
                ((DmiLayer) mIndicator).addGrid(labelText, barX + halfWidth);
            } else if (mIndicator instanceof ObvIndicator) {
                ((ObvIndicator) mIndicator).updateHighlight(labelText, barX + halfWidth);
            } else if (mIndicator instanceof SarIndicatorLayer) {
                ((SarIndicatorLayer) mIndicator).addCandleAndDots(item, i, labelText, barX
                        + halfWidth, bodyWidth);
            }

            // 开盘价等于收盘价时绘制水平线
            if (barTop == barBottom) {
                // When open equals close the body has zero height, so a horizontal line in the bar
                // colour is added to the grid lists at that price to keep the bar visible. Its two
                // colour entries come from addQuad.
                addQuad(
                        gridVertices,
                        gridColors,
                        color,
                        LoginHelper.buildQuadCoords(barX, barX + bodyWidth, barTop, 0));
            }

            // Right edge of the body. barX is the left edge until it advances at the end of this
            // iteration.
            float right = barX + bodyWidth;

            // In hollow mode a rising body gets an inner rectangle in the hollow colour, placed in
            // the footer over the solid body. This happens only when the body is wider than two
            // horizontal insets and taller than two vertical insets. For barX 0, right 0.1 and
            // maWidth 0.01, the inner x range is 0.01..0.09. The branch on barTop >= barBottom
            // moves the inset inward whichever edge is higher. Bars that don't qualify leave their
            // hollow slots at zero.
            if (upDay && hollow) {
                if (Math.abs(right - barX) > 2 * maWidth
                        && Math.abs(barTop - barBottom) > 2 * maHeight) {
                    if (barTop >= barBottom) {
                        LoginHelper.fillVertices5(hollowVertices, barVertexIndex,
                                barX + maWidth, barTop - maHeight, right - maWidth, barBottom
                                        + maHeight, 0);
                        LoginHelper.fillSixQuads(hollowColors, barColorIndex,
                                ChartColors.hollowColor);
                    } else {
                        LoginHelper.fillVertices5(hollowVertices, barVertexIndex,
                                barX + maWidth, barTop + maHeight, right - maWidth, barBottom
                                        - maHeight, 0);
                        LoginHelper.fillSixQuads(hollowColors, barColorIndex,
                                ChartColors.hollowColor);
                    }
                }
            }

            // Every bar always gets its solid body, six vertices of xyz (18 floats) and 24 colour
            // floats at its index, so the arrays have no unfilled gaps.
            LoginHelper.fillVertices5(barVertices, barVertexIndex, barX, barTop, right,
                    barBottom, 0);
            LoginHelper.fillSixQuads(barColors, barColorIndex, color);

            // Wick: two vertices (6 floats) from high to low at the bar centre, with 8 colour
            // floats in the body colour.
            LoginHelper.fillQuadVertices(lineVertices, lineVertexIndex, maX, wickTop,
                    wickBottom, 0);
            LoginHelper.fillQuadFloats(lineColors, lineColorIndex, color);

            // Advance by one full slot; the next centre is recomputed from the new left edge.
            barX += barWidth;
            maX = barX + halfWidth;
        }
        // Frame lines, time-label verticals and doji lines all go into one grid mesh.
        Scene lines = new Scene(gridVertices, gridColors);
        VertexData bars = new VertexData(barVertices, barColors);

        VertexData candleWicks = new VertexData(lineVertices, lineColors);

        Scene maVertexes5 = new Scene(maVertices5, maColor5);

        Scene maVertexes10 = new Scene(maVertices10, maColor10);
        Scene maVertexes20 = new Scene(maVertices20, maColor20);
        Scene maVertexes30 = new Scene(maVertices30, maColor30);
        Scene closeLineMesh = new Scene(lineClosePointVertices, lineClosePointColors);

        // The constructor argument order fixes which part each mesh plays in the layout.
        // updateCrosshair later reads the foreground vertices as six floats per bar with x first,
        // which is the layout of the wick array.
        ChartLayout kLineLayer =
                new ChartLayout(lines, bars, candleWicks, maVertexes5, maVertexes10, maVertexes20,
                        maVertexes30, closeLineMesh);

        // The footer is set only in hollow mode; otherwise hollowVertices is null and no footer is
        // assigned.
        if (hollow) {
            VertexData bodySolids = new VertexData(hollowVertices, hollowColors);
            kLineLayer.setFooter(bodySolids);
        }

        // The event overlay is attached only when at least one bar produced a marker; in reversed
        // mode addEventLines adds none.
        if (lotteryLines.size() != 0) {
            Scene eventMesh = new Scene(lotteryLines, lotteryLineColors);
            kLineLayer.setOverlay(eventMesh);
        }
        // label14Up is null unless the ratio was negative, so the primary texture is cleared in
        // that case.
        kLineLayer.setPrimaryTexture(label14Up);

        return kLineLayer;
    }

    /**
     *  添加Mesh至数组
     * @param quad 顶点数组
     * @param color 颜色数组
     * @param colorP 颜色
     * @param vertices 顶点
     */
    protected void addQuad(List<float[]> quad, List<float[]> color, float[] colorP,
            float[] vertices) {
        // One vertex entry plus two colour entries, keeping the two-colours-per-line pairing of
        // the grid lists.
        quad.add(vertices);
        color.add(colorP);
        color.add(colorP);
    }

    /**
     * Converts each snap line from pixel to GL coordinates and adds a 2 dp wide segment at depth
     * 1.9 in the crosshair colour. For each enabled line it also builds a filled band 5 dp to each
     * side of the line. boxMesh is overwritten in the loop, so only the last enabled line's band
     * is kept. The header is set to null when no line is enabled. Both the header and the segment
     * list are replaced on every call.
     */
    public static void buildTrendLines(ChartGroup layers, List<SnapLine> lines) {

        VertexData boxMesh = null;

        List<LineSegment> segs = new ArrayList<LineSegment>();

        for (SnapLine l : lines) {
            float sx =
                    LoginHelper.computeOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio,
                            l.getStart().x);
            float sy =
                    LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale,
                            l.getStart().y);

            float ex =
                    LoginHelper.computeOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio,
                            l.getEnd().x);
            float ey =
                    LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale,
                            l.getEnd().y);

            LineSegment lineMesh =
                    new LineSegment(new float[] {
                            sx, sy, 1.9f, ex, ey, 1.9f
                    }, LoginHelper.duplicateFloats(ChartColors.crosshairColor),
                            DisplayUtils.dpToPx(FbApplication.getInstance(), 2.0f));

            if (l.enabled) {
                float bw = DisplayUtils.dpToPx(FbApplication.getInstance(), 5.0f);
                float bx0 = 0;
                float bx1 = 0;
                float by0 = 0;
                float by1 = 0;
                float bx2 = 0;
                float bx3 = 0;
                float by2 = 0;
                float by3 = 0;
                // 垂直
                if (l.getStart().x == l.getEnd().x) {

                    bx0 = l.getStart().x - bw;
                    bx1 = l.getStart().x + bw;
                    by0 = l.getStart().y;
                    by1 = l.getStart().y;

                    bx2 = l.getEnd().x - bw;
                    bx3 = l.getEnd().x + bw;
                    by2 = l.getEnd().y;
                    by3 = l.getEnd().y;
                }
                // 水平
                else if (l.getStart().y == l.getEnd().y) {
                    // A horizontal line is widened up and down by ±bw at both ends.
                    bx0 = l.getStart().x;
                    bx1 = l.getStart().x;
                    by0 = l.getStart().y - bw;
                    by1 = l.getStart().y + bw;

                    bx2 = l.getEnd().x;
                    bx3 = l.getEnd().x;
                    by2 = l.getEnd().y - bw;
                    by3 = l.getEnd().y + bw;
                } else {
                    // 角度
                    double k =
                            Math.atan((double) (l.getEnd().y - l.getStart().y)
                                    / (l.getEnd().x - l.getStart().x)) - Math.PI / 2;

                    float kw = (float) (bw * Math.cos(k));
                    float kh = (float) (Math.sin(k) * bw);

                    bx0 = l.getStart().x - kw;
                    bx1 = l.getStart().x + kw;
                    by0 = l.getStart().y - kh;
                    by1 = l.getStart().y + kh;

                    bx2 = l.getEnd().x - kw;
                    bx3 = kw + l.getEnd().x;
                    by2 = l.getEnd().y - kh;
                    by3 = l.getEnd().y + kh;
                }

                // The corners are offset in pixels before conversion, so the band width is a fixed
                // number of screen pixels whatever the view size.
                float bx0t = LoginHelper.computeOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, bx0);
                float bx1t = LoginHelper.computeOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, bx1);
                float bx2t = LoginHelper.computeOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, bx2);
                float bx3t = LoginHelper.computeOffset(GLRenderer.viewWidth, GLRenderer.aspectRatio, bx3);

                float by0t = LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale, by0);
                float by1t = LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale, by1);
                float by2t = LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale, by2);
                float by3t = LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale, by3);

                // Two triangles, (0,1,2) and (2,1,3), form the quad. They sit at depth 1.89, just
                // off the segment's 1.9.
                float[] boxPositions =
                        new float[] {
                                bx0t, by0t, 1.89f, bx1t, by1t, 1.89f, bx2t, by2t, 1.89f,
                                bx2t, by2t, 1.89f, bx1t, by1t, 1.89f, bx3t, by3t, 1.89f
                        };

                float[] boxColor = ChartColors.lineColor;
                // Six copies of the RGBA grid colour, one per triangle vertex (24 floats).
                float[] boxColors =
                        new float[] {
                                boxColor[0], boxColor[1], boxColor[2], boxColor[3],
                                boxColor[0], boxColor[1], boxColor[2], boxColor[3],
                                boxColor[0], boxColor[1], boxColor[2], boxColor[3],
                                boxColor[0], boxColor[1], boxColor[2], boxColor[3],
                                boxColor[0], boxColor[1], boxColor[2], boxColor[3],
                                boxColor[0], boxColor[1], boxColor[2], boxColor[3]
                        };
                boxMesh = new VertexData(boxPositions, boxColors);
            }
            segs.add(lineMesh);
        }
        layers.getLayout().setHeader(boxMesh);
        layers.getLayout().setItems(segs);
    }

    /**
     * Adds the frame from the static bounds: three horizontals (middle, bottom, top) and two
     * verticals (left, right). After that come ten colour entries, two per line, so bounds must
     * already be set.
     */
    private static void addGridLines(List<float[]> gridVertices, List<float[]> gridColors) {
        // x轴
        float midLineY = (bounds.top + bounds.bottom) / 2;
        gridVertices.add(LoginHelper.buildQuadCoords(bounds.left, bounds.right, midLineY, -1f));
        gridVertices.add(LoginHelper.buildQuadCoords(bounds.left, bounds.right, bounds.bottom, -1f));
        gridVertices.add(LoginHelper.buildQuadCoords(bounds.left, bounds.right, bounds.top, -1f));

        // Y轴
        gridVertices.add(LoginHelper.buildQuadVertices(bounds.left, bounds.top, bounds.bottom, -1f));
        gridVertices.add(LoginHelper.buildQuadVertices(bounds.right, bounds.top, bounds.bottom, -1f));

        for (int i = 0; i < 5; i++) {
            gridColors.add(ChartColors.lineColor);
            gridColors.add(ChartColors.lineColor);
        }
    }

    /**
     * For each event on the current bar, adds a marker at the bar's left edge, stacked upward from
     * the pane bottom. Each marker is coloured by event type, with the same mapping as
     * buildEventMarkers. Nothing is added in reversed mode or when the bar has no events. The
     * halfWidth parameter receives the body width from buildKLineData.
     */
    private void addEventLines(boolean isReversed, List<Event> event, float halfWidth,
            List<float[]> lotteryLines, List<float[]> lotteryLineColors) {
        // 反转模式下不绘制事件标记
        if (isReversed == true || event.size() == 0) {
            return;
        }

        for (int i = 0; i < event.size(); i++) {
            float startX = barX;
            // Markers are spaced two halfWidth units apart. With halfWidth 0.04 they start at
            // bottom, bottom + 0.08, bottom + 0.16 and so on, each spanning halfWidth in both x
            // and y.
            float startY = bounds.bottom + i * halfWidth * 2;
            lotteryLines.add(LoginHelper.buildVertices5(startX, startY + halfWidth, barX
                    + halfWidth, startY, 1.5f));

            float[] lineColor = null;
            switch (event.get(i).type) {
                case 1:
                    lineColor = ChartColors.eventLineColor1;
                    break;
                case 2:
                    lineColor = ChartColors.eventLineColor2;
                    break;
                case 3:
                    lineColor = ChartColors.eventLineColor3;
                    break;
                default:
                    lineColor = ChartColors.eventLineColor4;
                    break;
            }
            // Six colour entries per marker, added once for each event.
            for (int j = 0; j < 6; j++) {
                lotteryLineColors.add(lineColor);
            }
        }
    }

    /**
     * Clears the crosshair config stored in the layout, marks the layout visible and resets the MA
     * legend to the values at the data set's max index. If no crosshair config is stored, it
     * returns at once and leaves the legend unchanged. Both paths return true.
     */
    public static boolean refreshChartData(ChartGroup layers, KlineDataSet processedData) {
        if (layers == null) {
            LogUtils.warn("processedData is null");
        }

        ChartLayout kLineLayers = layers.getLayout();
        if (kLineLayers.getLayout() == null) {
            return true;
        }

        kLineLayers.setLayout(null);
        kLineLayers.setVisible(true);

        int maxIndex = processedData.getMaxIndex();
        // 更新均线信息
        layers.getLayout().getMesh().setTexts(buildMaLabels(maxIndex, processedData));

        return true;
    }

    /**
     * True only for the six month and year chart types. updateCrosshair uses it to snap the
     * horizontal crosshair line to the close price and to add a dot.
     */
    private static boolean isMonthOrYearType(ChartType type) {
        boolean month =
                (type == ChartType.KMONTH_1 || type == ChartType.KMONTH_3
                        || type == ChartType.KMONTH_6 || type == ChartType.KYEAR_1
                        || type == ChartType.KYEAR_3 || type == ChartType.KYEAR_5);
        return month;
    }

    /**
     * Collects the indicator keys in SparseArray index order, which is ascending key order. It
     * returns an empty array when there are no indicator values. buildChart passes these keys to
     * the MA legend mesh.
     */
    private static int[] getMaKeys(KlineDataSet processedData) {
        SparseArray<List> maValues = processedData.getIndicatorValues();
        List<Integer> keys = new ArrayList<Integer>();
        if (null != maValues && maValues.size() > 0) {
            for (int i = 0; i < maValues.size(); i++) {
                int key = maValues.keyAt(i);
                keys.add(key);
            }
        }

        int[] array = new int[keys.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = keys.get(i).intValue();
        }
        return array;
    }

    /**
     * Builds legend strings of the form "MA<period> <value>" for the bar at dataIndex. CommonEnv
     * maps each key to its period. Keys that map to 0 or less, or whose series does not reach
     * dataIndex, are skipped. A value formatted as "0.00" is shown as "--". For example, a period
     * of 5 and a formatted value of 12.34 give "MA5 12.34". It returns null for a negative index
     * or no indicator values, and can return an empty array when every key is skipped.
     */
    private static String[] buildMaLabels(int dataIndex, KlineDataSet processedData) {

        SparseArray<List> maValues = processedData.getIndicatorValues();
        String[] strings = null;

        if (dataIndex >= 0) {
            if (null != maValues && maValues.size() > 0) {
                List<String> labels = new ArrayList<String>();
                for (int i = 0; i < maValues.size(); i++) {
                    int key = maValues.keyAt(i);
                    key = CommonEnv.getKlineMaValue(key);
                    List maList = maValues.valueAt(i);
                    if ((key > 0) && (null != maList) && (maList.size() > dataIndex)) {
                        StringBuilder label = new StringBuilder();
                        label.append("MA").append(key).append(' ');
                        String value =
                                LoginHelper.formatTwoDecimals((Float) maList.get(dataIndex));

                        if (value.equals("0.00")) {
                            value = "--";
                        }

                        label.append(value);
                        labels.add(label.toString());
                    }
                }
                strings = new String[labels.size()];
                labels.toArray(strings);
            }
        }

        return strings;
    }

    /**
     * 构建图层缓存数据
     */
    public final ChartGroup buildChart(KlineDataSet processedData, ChartParams params) {

        // The bar count and price range are stored in fields because buildKLineData,
        // updateCrosshair and the scale labels all read them.
        List<Mash> dataList = processedData.getItems();

        barCount = dataList.size();

        // When every price is equal, the minimum is dropped to 0 so the range is not zero. For
        // prices all at 10, the pane spans 0..10 and every bar sits at the top.
        minPrice = processedData.getMin();
        maxPrice = processedData.getMax();
        if (maxPrice == minPrice) {
            minPrice = 0;
        }

        // The indicator range gets the same treatment before being handed to the indicator
        // constructors.
        double maxValue = processedData.getMaxValue();
        double minValue = processedData.getMinValue();
        if (maxValue == minValue) {
            minValue = 0;
        }

        // Exactly one indicator layer is created, chosen by the globally selected index type code.
        // Each type takes different constructor data; for example, MACD gets a range symmetric
        // around zero from maxValue.
        if (CommonEnv.getKIndexType().code == KIndexType.TURN_OVER.code) {
            mIndicator = new VolumeBarLayer(params, barCount, maxValue);
        } else if (CommonEnv.getKIndexType().code == KIndexType.MOOD.code) {
            mIndicator = new MoodIndicator(params, barCount);
        } else if (CommonEnv.getKIndexType().code == KIndexType.MACD.code) {
            mIndicator = new MacdLayer(params, barCount, maxValue, -maxValue);
        } else if (CommonEnv.getKIndexType().code == KIndexType.KDJ.code) {
            mIndicator = new KdjLayer(params, barCount);
        } else if (CommonEnv.getKIndexType().code == KIndexType.RSI.code) {
            mIndicator = new RsiIndicator(params, barCount, maxValue, minValue);
        } else if (CommonEnv.getKIndexType().code == KIndexType.BOLL.code) {
            mIndicator = new BollLayer(params, barCount, maxValue, minValue);
        } else if (CommonEnv.getKIndexType().code == KIndexType.WR.code) {
            mIndicator = new WilliamsRLayer(params);
        } else if (CommonEnv.getKIndexType().code == KIndexType.DMI.code) {
            mIndicator = new DmiLayer();
        } else if (CommonEnv.getKIndexType().code == KIndexType.OBV.code) {
            mIndicator = new ObvIndicator();
        } else if (CommonEnv.getKIndexType().code == KIndexType.SAR.code) {
            mIndicator = new SarIndicatorLayer(params, barCount, maxValue, minValue);
        }

        // Clears the indicator's accumulated state before buildKLineData feeds it one call per
        // bar.
        mIndicator.reset();
        ArrayList<TextStyle> labelList = new ArrayList<TextStyle>();
        // Layout area 0 holds the price scale text.
        RectF rect = ChartRectLayout.getRect(0);
        GlRect startRect =
                LoginHelper.toGlRect(rect, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                        GLRenderer.viewHeight, GLRenderer.viewScale);
        List<TextStyle> numbers = new ArrayList<TextStyle>();
        String maxText = null;
        String midText = null;
        String minText = null;

        float marginX = 0;
        float labelBaseY = 0;
        {
            // Reversed mode puts only the max and min prices at the left, two dp in, with the
            // label size unchanged. Normal mode right-aligns max, mid and min, using a font size
            // fitted so the max text fits the area width.
            maxText =
                    LoginHelper.formatPriceByExchange(params.getExchange(), params.getIndex(),
                            maxPrice);
            // 标尺
            if (params.isReversed()) {
                marginX = LoginHelper.getTwoDp();
                labelBaseY = labelMargin;
                numbers.add(new TextStyle(maxText, marginX, labelBaseY, labelSize,
                        ChartColors.textColor));

                // 最低价y坐标
                minText =
                        LoginHelper.formatPriceByExchange(params.getExchange(),
                                params.getIndex(), minPrice);
                // The min label baseline sits one label height above the bottom of the area.
                labelBaseY = rect.height() - labelHeight;
                numbers.add(new TextStyle(minText, marginX, labelBaseY, labelSize,
                        ChartColors.textColor));
            } else {

                // 修正最大宽度
                int digitWidth =
                        LoginHelper.fitTextSize(rect.width(), maxText, labelSize);

                // The max label baseline is half the text height of the fitted font, so its top
                // touches the area top.
                labelBaseY = LoginHelper.getTextHalfHeight(digitWidth);
                marginX =
                        LoginHelper.getRightAlignedX(maxText, digitWidth, rect.width());
                numbers.add(new TextStyle(maxText, marginX, labelBaseY,

                digitWidth, ChartColors.textColor));

                // 中间价y坐标
                midText =
                        LoginHelper.formatPriceByExchange(params.getExchange(),
                                params.getIndex(), (maxPrice + minPrice) / 2);
                // The mid label baseline sits halfway between the max baseline and the area
                // height. For a max baseline of 8 and a height of 100, that gives 54.
                labelBaseY = (labelBaseY + rect.height()) / 2;
                marginX = LoginHelper.getRightAlignedX(midText, digitWidth, rect.width());
                numbers.add(new TextStyle(midText, marginX, labelBaseY,

                digitWidth, ChartColors.textColor));

                // 最低价y坐标
                minText =
                        LoginHelper.formatPriceByExchange(params.getExchange(),
                                params.getIndex(), minPrice);
                labelBaseY = rect.height() - labelHeight;
                marginX = LoginHelper.getRightAlignedX(minText, digitWidth, rect.width());
                numbers.add(new TextStyle(minText, marginX, labelBaseY,

                digitWidth, ChartColors.textColor));
            }
        }

        // 数字符，MA等
        LayerRef mNumber =
                new LayerRef(
                        new TextBatch(numbers, LoginHelper.buildRectVertices(startRect, 1.51f),
                                ChartColors.defaultFloats));
        // 时间标签
        // [left,bottom,right,top]
        chartRect = ChartRectLayout.getRect(2);
        // Time-label area in GL coordinates. labelList is still empty here; buildKLineData adds
        // the time labels to this same list object afterward.
        GlRect startRect2 =
                LoginHelper.toGlRect(chartRect, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                        GLRenderer.viewHeight, GLRenderer.viewScale);

        float[] vertices = LoginHelper.buildRectVertices(startRect2, 1.5f);
        float[] colorL = ChartColors.defaultFloats;
        LayerRef mGrid = new LayerRef(new TextBatch(labelList, vertices, colorL));

        // Also sets the static bounds and fills the indicator with per-bar data, so it must run
        // before the indicator's style and labels are created at the end.
        ChartLayout kLineLayers = buildKLineData(processedData, dataList, params, labelList);

        LabelMesh maLabels = null;

        // 均线标签
        if (!params.isReversed()) {
            // The MA legend is built only when not reversed, showing the values at the data set's
            // max index. The key array is passed along with the strings.
            GlRect maLabelsRect =
                    LoginHelper.toGlRect(ChartRectLayout.getRect(101), GLRenderer.viewWidth,
                            GLRenderer.aspectRatio, GLRenderer.viewHeight,
                            GLRenderer.viewScale);
            int maxIndex = processedData.getMaxIndex();

            maLabels =
                    new LabelMesh(buildMaLabels(maxIndex, processedData),
                            LoginHelper.buildRectVertices(maLabelsRect, 1.5f),
                            ChartColors.defaultFloats, getMaKeys(processedData));
        }
        // In reversed mode this sets the legend mesh to null.
        kLineLayers.setMesh(maLabels);

        TextMesh descLabelMesh = null;
        // In reversed mode, for index 0, with any dividend adjustment other than none, a white
        // caption from the string resource is centred in layout area 103. Otherwise the secondary
        // texture is set to null.
        if (params.isReversed() && params.getIndex() == 0
                && CommonEnv.getDividendAdjustType() != DividendAdjustType.NO_ADJUST) {
            // 在画布上添加一个"复权前"标签
            RectF descAreaRect = ChartRectLayout.getRect(103);
            GlRect descRect =
                    LoginHelper.toGlRect(descAreaRect, GLRenderer.viewWidth,
                            GLRenderer.aspectRatio, GLRenderer.viewHeight,
                            GLRenderer.viewScale);
            String title =
                    (String) FbApplication.getInstance().getResources()
                            .getText(R.string.tchart_titlebar_before_adjust);
            float leftMargin = LoginHelper.centerTextX(title, labelSize, descAreaRect.width());
            float topMargin = labelMargin + (descAreaRect.height() - labelMargin) / 2;
            TextStyle descLabel =
                    new TextStyle(title, leftMargin, topMargin, labelSize, Color.WHITE);

            float[] descVertics = LoginHelper.buildRectVertices(descRect, 1.6f);
            float[] descColors = ChartColors.defaultFloats;
            descLabelMesh = new TextMesh(descLabel, descVertics, descColors);
        }
        kLineLayers.setSecondaryTexture(descLabelMesh);

        // The indicator creates its style and labels only now, after buildKLineData has fed it
        // every bar.
        return new ChartGroup(mIndicator.createStyle(), mNumber, mIndicator.createLabels(),
                mGrid, kLineLayers);

    }

    /**
     * 更新十字光标
     */
    public final void updateCrosshair(ChartGroup groups, KlineDataSet processedData,
            ChartParams params, int nearstIndex, float y) {
        // Returns without changes when the stored backdrop mesh has no vertices. That mesh is one
        // of those built in buildKLineData.
        float[] candleVertices = groups.getLayout().getBackdrop().getVertices();
        if (candleVertices.length == 0) {
            return;
        }

        ChartLayout group = groups.getLayout();

        int limit = processedData.getItems().size();

        // nearstIndex must be a valid item index; the same index selects the bar x from the
        // foreground vertices below.
        Mash item = (Mash) processedData.getItems().get(nearstIndex);

        // 更新均线信息
        groups.getLayout().getMesh().setTexts(buildMaLabels(nearstIndex, processedData));

        // Middle-bar threshold that decides which side the info panel goes on. With fewer than 20
        // bars at ratio 0 it is fixed at 20, matching the 20-slot sizing. Otherwise the foreground
        // array holds six floats per bar, so 60 bars give 360 / 6 / 2 = 30.
        int index =
                (limit < 20 && params.getRatio() == 0) ? 20
                        : group.getForeground().getVertices().length / 6 / 2;
        // When the touched bar is past the threshold, left is true. It sets the layout's
        // visibility and is passed as the reversed flag to the event panel and the indicator
        // layer, which moves their text to the left side.
        boolean left = (nearstIndex > index);
        group.setVisible(left);

        // The indicator layer for this bar and its event panel; the event panel is null when the
        // bar has no events.
        ChartConfig config =
                new ChartConfig(mIndicator.createLayer(item, left), buildEventMarkers(processedData,
                        nearstIndex, left));

        // Area 100 is the price pane and area 4 is used for the lower limit of the crosshair.
        // Their pixel bounds decide whether the touch y is inside either one.
        RectF rect = ChartRectLayout.getRect(100);
        RectF rect2 = ChartRectLayout.getRect(4);

        GlRect mainRect =
                LoginHelper.toGlRect(rect, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                        GLRenderer.viewHeight, GLRenderer.viewScale);
        GlRect valueRect =
                LoginHelper.toGlRect(rect2, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                        GLRenderer.viewHeight, GLRenderer.viewScale);

        VertexData crossLines = null;
        TextStyle labelRight = null;
        float[] labelRightBackground = null;
        float[] labelRightTextColors = null;

        // In follow mode, or for month and year charts, the horizontal line snaps to the touched
        // bar's close instead of the finger position.
        if (CommonEnv.getKlineFollowType() == KlineFollowType.FOLLOW
                || isMonthOrYearType(params.getChartType())) {
            float y0 = 0;
            // Maps the close into the main rectangle. With a close of 15, a range of 10..20,
            // bottom -0.5 and height 1, y0 = 0. If the range is zero, y0 stays 0.
            if (maxPrice - minPrice != 0) {
                y0 =
                        (((Mash) processedData.getItems().get(nearstIndex)).kline.close - minPrice)
                                / (maxPrice - minPrice) * mainRect.height()
                                + mainRect.bottom;
            }

            // Two lines at depth 2: a vertical one at the bar's x from the pane top to the bottom
            // of area 4, and a horizontal one at y0 from area 4's left edge to the pane's right
            // edge.
            float[] lineVertices =
                    new float[] {
                            group.getForeground().getVertices()[nearstIndex * 6], mainRect.top, 2,
                            group.getForeground().getVertices()[nearstIndex * 6], valueRect.bottom, 2,
                            valueRect.left, y0,
                            2, mainRect.right, y0, 2
                    };

            // Four RGBA copies of the crosshair colour, one per vertex.
            float[] lineVerticesColor =
                    new float[] {
                            ChartColors.crosshairColor[0], ChartColors.crosshairColor[1],
                            ChartColors.crosshairColor[2], ChartColors.crosshairColor[3],
                            ChartColors.crosshairColor[0], ChartColors.crosshairColor[1],
                            ChartColors.crosshairColor[2], ChartColors.crosshairColor[3],
                            ChartColors.crosshairColor[0], ChartColors.crosshairColor[1],
                            ChartColors.crosshairColor[2], ChartColors.crosshairColor[3],
                            ChartColors.crosshairColor[0], ChartColors.crosshairColor[1],
                            ChartColors.crosshairColor[2], ChartColors.crosshairColor[3],
                    };
            // Bitmap 18 gives the size of the price tag, converted from pixels to GL units the
            // same way as the cloud tag.
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(18);

            float leftCross =
                    (float) bitmap.getWidth()
                            / ((float) GLRenderer.viewWidth / (float) 2)
                            * GLRenderer.aspectRatio;
            float height =
                    (float) bitmap.getHeight() / ((float) GLRenderer.viewHeight / (float) 2);

            // The tag sits just left of area 4's left edge and is centred on y0.
            float leftTextBackground = valueRect.left - leftCross;
            float rightTextBackground = valueRect.left;

            float topTextBackground = y0 + height / 2;
            float bottomTextBackground = y0 - height / 2;
            // Clamps the tag to stay inside the pane: at the top it hangs down from the top edge,
            // and at the bottom it rests on area 4's bottom edge.
            if (topTextBackground > mainRect.top) {
                topTextBackground = mainRect.top;
                bottomTextBackground = mainRect.top - height;
            } else if (bottomTextBackground < valueRect.bottom) {
                bottomTextBackground = valueRect.bottom;
                topTextBackground = valueRect.bottom + height;
            }

            labelRightBackground =
                    LoginHelper
                            .buildVertices5(leftTextBackground, topTextBackground,
                                    rightTextBackground, bottomTextBackground, 2);

            String labelRightTxt =
                    LoginHelper
                            .formatPriceByExchange(
                                    params.getExchange(),
                                    params.getIndex(),
                                    ((Mash) processedData.getItems().get(nearstIndex)).kline.close
                                            .floatValue());
            // 修正背景矩形最大宽度
            int digitWidth =
                    LoginHelper.fitTextSize(bitmap.getWidth(), labelRightTxt, labelSize);
            // Centres the text horizontally in the bitmap width and places the baseline so the
            // text is centred in the bitmap height, using the font size fitted to that width.
            float textHalfHeight = LoginHelper.getTextHalfHeight(digitWidth);
            float baseX = LoginHelper.centerTextX(labelRightTxt, digitWidth, bitmap.getWidth());

            float topBack = (bitmap.getHeight() - textHalfHeight) / 2 + textHalfHeight;
            labelRight = new TextStyle(labelRightTxt, baseX, topBack, digitWidth, Color.WHITE);

            labelRightTextColors = ChartColors.defaultFloats;

            crossLines = new VertexData(lineVertices, lineVerticesColor);

            config.setStyle(crossLines);
            config.setHighlight(new TextMesh(labelRight, labelRightBackground, labelRightTextColors));

            // Month and year charts also get a dot at the close point, using the bar x as centre.
            // 20 * 36 and 0.02 are passed to CircleData as they are.
            if (isMonthOrYearType(params.getChartType())) {
                float[] center = {group.getForeground().getVertices()[nearstIndex * 6], y0, 1.9f};
                CircleData point =
                        new CircleData(center, ChartColors.crosshairColor, 20 * 36, 0.02f);
                config.setDecoration(point);
            }

            // Stores the config and returns, skipping the finger-position path below.
            group.setLayout(config);
            return;
        }

        float[] lineVertices;
        float[] lineVerticesColor;
        // These are pixel rectangles, so top is less than bottom. A touch inside either the price
        // pane or area 4 gets a full crosshair and a value tag; anywhere else gets only the
        // vertical line.
        if ((y >= rect.top && y <= rect.bottom) || (y >= rect2.top && y <= rect2.bottom)) {
            // 显示或者隐藏右侧标签
            float totalY = LoginHelper.toGlY(GLRenderer.viewHeight, GLRenderer.viewScale, y);
            lineVertices =
                    new float[] {
                            group.getForeground().getVertices()[nearstIndex * 6], mainRect.top, 2,
                            group.getForeground().getVertices()[nearstIndex * 6], valueRect.bottom, 2,
                            valueRect.left, totalY,
                            2, mainRect.right, totalY, 2
                    };

            lineVerticesColor =
                    new float[] {
                            ChartColors.crosshairColor[0], ChartColors.crosshairColor[1],
                            ChartColors.crosshairColor[2], ChartColors.crosshairColor[3],
                            ChartColors.crosshairColor[0], ChartColors.crosshairColor[1],
                            ChartColors.crosshairColor[2], ChartColors.crosshairColor[3],
                            ChartColors.crosshairColor[0], ChartColors.crosshairColor[1],
                            ChartColors.crosshairColor[2], ChartColors.crosshairColor[3],
                            ChartColors.crosshairColor[0], ChartColors.crosshairColor[1],
                            ChartColors.crosshairColor[2], ChartColors.crosshairColor[3],
                    };
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(18);

            float leftCross =
                    (float) bitmap.getWidth()
                            / ((float) GLRenderer.viewWidth / (float) 2)
                            * GLRenderer.aspectRatio;
            float height =
                    (float) bitmap.getHeight() / ((float) GLRenderer.viewHeight / (float) 2);

            float leftTextBackground = valueRect.left - leftCross;
            float rightTextBackground = valueRect.left;

            // Same clamping as the snapped path, centred on the finger instead of the close.
            float topTextBackground = totalY + height / 2;
            float bottomTextBackground = totalY - height / 2;
            if (topTextBackground > mainRect.top) {
                topTextBackground = mainRect.top;
                bottomTextBackground = mainRect.top - height;
            } else if (bottomTextBackground < valueRect.bottom) {
                bottomTextBackground = valueRect.bottom;
                topTextBackground = valueRect.bottom + height;
            }

            labelRightBackground =
                    LoginHelper
                            .buildVertices5(leftTextBackground, topTextBackground,
                                    rightTextBackground, bottomTextBackground, 2);

            String labelRightTxt;
            // Inside the price pane the tag shows a price derived from the position. Otherwise the
            // indicator layer formats its own value from the raw pixel y.
            if (y >= rect.top && y <= rect.bottom) {
                // Converts the screen y back to a price. rect.bottom maps to the scale minimum and
                // rect.top to the range top. For example, y at 3/4 of the height from the bottom
                // with a range of 10..20 gives 17.5.
                float value = (rect.bottom - y) / (rect.bottom - rect.top)
                                * (maxPrice - minPrice) + minPrice;
                labelRightTxt =
                        LoginHelper.formatPriceByExchange(params.getExchange(),
                                params.getIndex(), value);
            } else {
                labelRightTxt =
                        mIndicator.formatLabel(params,
                                y);
            }

            // 修正背景矩形最大宽度
            int digitWidth =
                    LoginHelper.fitTextSize(bitmap.getWidth(), labelRightTxt, labelSize);
            float textHalfHeight = LoginHelper.getTextHalfHeight(digitWidth);
            float baseX = LoginHelper.centerTextX(labelRightTxt, digitWidth, bitmap.getWidth());

            float topBack = textHalfHeight + (bitmap.getHeight() - textHalfHeight) / 2;
            labelRight = new TextStyle(labelRightTxt, baseX, topBack, digitWidth, Color.WHITE);
            labelRightTextColors = ChartColors.defaultFloats;
        } else {
            // 只显示竖线
            lineVertices =
                    LoginHelper
                            .buildQuadVertices(group.getForeground().getVertices()[nearstIndex * 6],
                                    mainRect.top, valueRect.bottom, 2);

            // Only the vertical line is drawn, from the pane top to the bottom of area 4, with its
            // endpoint colours from duplicateFloats.
            lineVerticesColor = LoginHelper.duplicateFloats(ChartColors.crosshairColor);
        }

        crossLines = new VertexData(lineVertices, lineVerticesColor);

        config.setStyle(crossLines);
        // labelRight is set only in the full crosshair branch, so the vertical-only case adds no
        // tag.
        if (labelRight != null) {
            config.setHighlight(new TextMesh(labelRight, labelRightBackground, labelRightTextColors));
        }

        // Replaces any previous config. refreshChartData later clears it by setting it to null.
        group.setLayout(config);
    }
}
