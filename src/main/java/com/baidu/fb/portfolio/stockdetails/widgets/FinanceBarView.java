/*
 * Draws a yearly bar chart for one of three series of a StockBasicInfoExt30, with a polyline of
 * industry averages over the bars, year labels below and value labels at the left. onLayout fixes
 * contentRect in local coordinates and calls rebuildChart; setStockBasicInfoExt30 (after clearing
 * both caches) and setBarType call it too. rebuildChart builds a ShapeGroup for the current type
 * unless a cached one has identical bounds, stores it and invalidates. onDraw only draws the
 * cached group, so nothing appears until a non-empty layout and stock info both exist. maxValue,
 * minValue and direction are written by each build that has data and are read by barLength during
 * that build.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.opengl.helper.CanvasDrawerHelper;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.FinanceBar;
import dalberen.pb.StockBasicInfoExt30;

import java.util.HashMap;

public class FinanceBarView extends View {

    private StockBasicInfoExt30 stockInfo;
    private BarType barType = BarType.NET_PROFIT;
    private RectF contentRect = new RectF();
    // 内容区域距离View上下两边的距离
    private float topMargin = 50.0f;
    private float bottomMargin = 50.0f;

    enum BarDirectionType {
        ALL_UP,       // 各个年度的数据都是正值
        UP_AND_DOWN,  // 各个年度的数据有正有负
        ALL_DOWN,     // 各个年度的数据都是负值
    }

    public enum BarType {
        NET_PROFIT,         // 企业净利润
        BUSINESS_INCOME,    // 营业收入
        EARNINGS_PER_SHARE; // 每股收益
    }

    public static interface BarUnitListener {
        public void onUnitChanged(int color);
        public void onUnitTextChanged(String text);
    }

    /**
     * A cached chart is reused only while its bounds equal contentRect exactly. Changing stockInfo
     * clears it.
     */
    private HashMap<BarType, ShapeGroup> cachedCharts = new HashMap<BarType, ShapeGroup>();
    /**
     * The unit picked for each type at its last build with data. setBarType reports its label, and
     * the map is cleared together with stockInfo.
     */
    private HashMap<BarType, CanvasDrawerHelper.Unit> unitsByType =
            new HashMap<BarType, CanvasDrawerHelper.Unit>();
    private int gridColor;
    private int axisColor;
    private float axisWidth;
    private float lineWidth;
    private float labelSize;
    private int labelColor;
    private String emptyText;
    /**
     * Together with maxValue and minValue, this is the scale of the most recent build. barLength
     * reads all three, so it gives correct lengths only while rebuildChart is building.
     */
    private BarDirectionType direction;
    private int positiveColor;
    private int negativeColor;
    private float maxValue;
    private float minValue;
    private BarUnitListener barUnitListener;

    public FinanceBarView(Context context) {
        this(context, null);
    }

    public FinanceBarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.financeBarViewStyle);
    }

    public FinanceBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Styled attribute indexes: 0 label colour, 1 label size, 2 grid colour, 3 axis colour, 4
        // axis width, 5 point radius (lineWidth), 6 empty-data text. The widths default to 1 dp,
        // while the colours and the label size default to 0.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.FinanceBarView, defStyle, 0);
        gridColor = ta.getColor(
                2, 0);
        axisColor = ta.getColor(
                3, 0);
        axisWidth = ta.getDimensionPixelSize(
                4,
                LoginHelper.dpToPx(context, 1));
        lineWidth = ta.getDimensionPixelSize(
                5,
                LoginHelper.dpToPx(context, 1));
        labelColor = ta.getColor(
                0, 0);
        labelSize = ta.getDimensionPixelSize(
                1, 0);
        emptyText = ta.getString(6);
        ta.recycle();

        positiveColor = UiUtil.getIncreaseColor(context);
        negativeColor = UiUtil.getDownColor(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws only what the last build cached for the current type; building happens on layout
        // and in the setters, never here.
        if (cachedCharts.containsKey(barType)) {
            cachedCharts.get(barType).draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
        int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // set followed by offset turns the parent-relative box into local coordinates.
            // Example: left 20, top 300 and a 1000 x 600 size give (0, 0, 1000, 600), and the
            // margins then trim it to top 50, bottom 550.
            contentRect.set(left, top, right, bottom);
            contentRect.offset(-left, -top);
            contentRect.top += topMargin;
            contentRect.bottom -= bottomMargin;
            contentRect.left += 0.0f;
            contentRect.right -= 0.0f;

            rebuildChart();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height follows width, so the content area is half as tall as it is wide. Example: width
        // 1000 gives 500 + 50 + 50 = 600.
        setMeasuredDimension(getMeasuredWidth(),
                (int) (getMeasuredWidth() / 2 + topMargin + bottomMargin));
    }

    public BarType getBarType(){
        return barType;
    }

    public BarUnitListener getBarUnitListener(){
        return barUnitListener;
    }

    public void setBarType(BarType barType){
        // Rebuilding first fills unitsByType for the new type, so the listener receives this
        // type's unit label. onUnitChanged receives axisColor. For a type with no data no unit is
        // stored, so only onUnitChanged fires.
        this.barType = barType;
        rebuildChart();
        if (barUnitListener != null) {
            barUnitListener.onUnitChanged(axisColor);
            if (unitsByType.get(barType) != null) {
                barUnitListener.onUnitTextChanged(unitsByType.get(barType).label);
            }
        }
    }

    public void setBarUnitListener(BarUnitListener barUnitListener){
        this.barUnitListener = barUnitListener;
    }

    public void setStockBasicInfoExt30(StockBasicInfoExt30 stockInfo){
        this.stockInfo = stockInfo;
        // Both caches hold results for the previous stock, so they are emptied before the current
        // type is rebuilt; other types are built when they are selected.
        cachedCharts.clear();
        unitsByType.clear();
        rebuildChart();
    }

    /**
     * 根据索引计算行业均值在图中对应的线段长度
     * @param barInfo
     * @param index
     * @return
     */
    private float barLength(FinanceBar barInfo, int index){
        // Pixel offset from the baseline of the industry average at index, on the same scale as
        // the bars; industryAvg needs an entry at that index. Example: content height 500, max
        // 100, min 20, ALL_UP: data 60 gives 500 / 80 * 40 = 250. In ALL_DOWN the offset is zero
        // or negative, so baseline minus it lies below the top.
        float targetLength = 0.0f;
        double data = barInfo.industryAvg.get(index);
        if (direction == BarDirectionType.UP_AND_DOWN) {
            targetLength = (float) (data * (contentRect.height() / (maxValue - minValue)));
        }
        else {
            targetLength = direction == BarDirectionType.ALL_UP
                    ? (float) (contentRect.height() / (maxValue - minValue) * (data - minValue))
                    : (float) (contentRect.height() / (maxValue - minValue) * (data - maxValue));
        }
        return targetLength;
    }

    /**
     * 根据barType重新构建一个bar chart
     */
    private void rebuildChart() {
        // Nothing is built until layout has produced a non-empty content area and stock info has
        // been set; until then the current type has no cached chart.
        if (contentRect == null || contentRect.isEmpty() || stockInfo == null) {
            return;
        }

        boolean cacheIsOk = false;
        if (cachedCharts.containsKey(barType)) {
            RectF rectA = cachedCharts.get(barType).getBounds();
            RectF rectB = contentRect;
            // Containment in both directions is the equality test here.
            cacheIsOk = rectA != null && rectB != null
                    && rectA.contains(rectB) && rectB.contains(rectA);
        }
        if (!cacheIsOk) {
            // 生成一个图包容器
            ShapeGroup chart = new ShapeGroup((byte) 0);
            // 设置坐标系
            chart.setBounds(contentRect);

            FinanceBar barInfo = null;
            switch (barType) {
            case NET_PROFIT:        // 企业净利润
                barInfo = stockInfo.netProfit;
                break;
            case BUSINESS_INCOME:   // 营业收入
                barInfo = stockInfo.businessIncome;
                break;
            case EARNINGS_PER_SHARE: // 每股收益
                barInfo = stockInfo.earningsPerShare;
                break;
            }

            // A missing series or an empty fianceData list yields a chart holding only emptyText,
            // centred in the content area, and no unit is recorded.
            if (barInfo == null || barInfo.fianceData == null || barInfo.fianceData.size() == 0) {
                // 显示“暂无数据”
                TextItem textItem = new TextItem(PaintFactory.createTextPaint(Paint.Align.CENTER,
                        labelColor, labelSize));
                textItem.setText(emptyText);
                textItem.setX(contentRect.centerX());
                textItem.setY(contentRect.centerY() - textItem.getBounds2().centerY());
                chart.addChild(textItem);
            }
            else {
                //计算出从本企业和行业均值当中的最大值和最小值
                double tempMax = -Double.MAX_VALUE;
                // Taking the extremes over both lists gives the bars and the average line one
                // shared vertical scale; the sentinels let the first value replace them.
                double tempMin = Double.MAX_VALUE;
                for (int i = 0; i < barInfo.fianceData.size(); i++) {
                    Double data = barInfo.fianceData.get(i);
                    tempMax = data > tempMax ? data : tempMax;
                    tempMin = data < tempMin ? data : tempMin;
                }
                for (int i = 0; i < barInfo.industryAvg.size(); i++) {
                    Double data = barInfo.industryAvg.get(i);
                    tempMax = data > tempMax ? data : tempMax;
                    tempMin = data < tempMin ? data : tempMin;
                }
                maxValue = (float) tempMax;
                minValue = (float) tempMin;

                // 将maxValue和minValue如果包含有正数和负数两端，那么认为坐标原点应该在图区域的中间
                // 否则坐标原点是图区域的上方或者下方
                // 同时根据最大绝对值选择显示单位
                float baseline = 0.0f;
                float absMax = Math.max(Math.abs(maxValue), Math.abs(minValue));
                CanvasDrawerHelper.Unit unit;
                // Example: an absolute maximum of 3.2e9 selects YI, 5e5 selects WAN, and 9000
                // stays YUAN. The bounds are strict, so exactly 1e8 gives WAN.
                if(absMax > 1E8f){
                    unit = CanvasDrawerHelper.Unit.YI;
                }
                else if(absMax > 1E4f){
                    unit = CanvasDrawerHelper.Unit.WAN;
                } else {
                    unit = CanvasDrawerHelper.Unit.YUAN;//默认为原单位
                }

                unitsByType.put(barType, unit);

                // A product of exactly zero, where one extreme is 0, counts as one-signed: min 0
                // gives ALL_UP, and max 0 with a negative min gives ALL_DOWN. For mixed signs the
                // baseline is where zero falls: content 50 to 550, max 300 and min -200 give scale
                // 1 and baseline 550 - 200 = 350.
                if (maxValue * minValue < 0.0f) {
                    // 包含正数和负数
                    direction = BarDirectionType.UP_AND_DOWN;
                    baseline = (float) (contentRect.bottom -
                            contentRect.height() / (maxValue - minValue) * (0.0f - minValue));
                }
                else if (maxValue >= 0.0f && minValue >= 0.0f) {
                    // 全部是大于0的正数
                    direction = BarDirectionType.ALL_UP;
                    // In the one-signed cases the baseline is not zero: bars are measured upward
                    // from the minimum (ALL_UP) or downward from the maximum (ALL_DOWN), so the
                    // extreme nearest the baseline gets no length.
                    baseline = contentRect.bottom;
                }
                else {
                    // 全部是小于0的负数
                    direction = BarDirectionType.ALL_DOWN;
                    baseline = contentRect.top;
                }

                // 添加“竖虚线”和“折线”，每个大格看成一份
                float oneStep = contentRect.width() / 5.0f;
                // The width is split into five steps; bars are 0.4 step wide, with centres from
                // 0.8 step on. Example: width 1000 gives step 200 and bars at x 160, 360, 560,
                // 760, 960, so a fifth bar ends exactly at the right edge.
                float left = contentRect.left + oneStep * 0.8f;
                float barWidth = oneStep * 0.4f;
                int lineSegmentCount = barInfo.fianceData.size();
                // Grid columns use the bar width and span the full content height, one at each
                // year's position.
                PolylineShape gridLines = new PolylineShape(PaintFactory.createSolidLinePaint(
                        gridColor, barWidth));
                PolylineShape lines = new PolylineShape(PaintFactory.createSolidLinePaint(
                        axisColor, axisWidth));
                lines.setPointPaint(lines.getPaint2());
                chart.addChild(gridLines);
                // Each segment takes four floats (x1, y1, x2, y2): one grid line per year, and one
                // average segment between each pair of neighbouring years. For example, 5 years
                // give 20 and 16 floats. A single year leaves room for just one point.
                float[] gridLinesPath = new float[(lineSegmentCount << 2)];
                float[] linesPath = new float[(lineSegmentCount > 1
                        ? (lineSegmentCount - 1) << 2 : 2)];
                for(int i = 0; i < lineSegmentCount; i++){
                    gridLinesPath[i << 2] = left + oneStep * i;
                    gridLinesPath[(i << 2) + 1] = contentRect.top;
                    gridLinesPath[(i << 2) + 2] = left + oneStep * i;
                    gridLinesPath[(i << 2) + 3] = contentRect.bottom;
                    float[] stripePath = new float[4];
                    stripePath[0] = left + oneStep * i;
                    double data = barInfo.fianceData.get(i);
                    if (direction == BarDirectionType.UP_AND_DOWN) {
                        stripePath[1] = baseline - 
                                (float) (data * (contentRect.height() / (maxValue - minValue)));
                    }
                    else {
                        stripePath[1] = baseline - (direction == BarDirectionType.ALL_UP
                                ? (float) (contentRect.height() / (maxValue - minValue)
                                * (data - minValue)) : (float) (contentRect.height() / (maxValue - minValue)
                                * (data - maxValue)));
                    }
                    stripePath[2] = left + oneStep * i;
                    stripePath[3] = baseline;
                    // 如果初始y坐标和最终y坐标相同
                    if (stripePath[1] == stripePath[3]) {
                        // Exact equality means a zero-length bar, as for the minimum in ALL_UP;
                        // such a bar is stretched 2 px into the content area so it stays visible.
                        // Mixed-sign bars are left as they are.
                        if (direction == BarDirectionType.ALL_UP) {
                            stripePath[1] -= 2.0f;
                        }
                        else if (direction == BarDirectionType.ALL_DOWN) {
                            stripePath[1] += 2.0f;
                        }
                    }
                    if (direction == BarDirectionType.ALL_UP) {
                        PolylineShape stripe = new PolylineShape(PaintFactory
                                .createSolidLinePaint(positiveColor, barWidth));
                        stripe.setPath(stripePath);
                        chart.addChild(stripe);
                    }
                    else if (direction == BarDirectionType.ALL_DOWN) {
                        PolylineShape stripe = new PolylineShape(PaintFactory
                                .createSolidLinePaint(negativeColor, barWidth));
                        stripe.setPath(stripePath);
                        chart.addChild(stripe);
                    }
                    else {
                        // 上下都有，要区别颜色
                        if (stripePath[1] < stripePath[3]) {
                            // A bar above the baseline (smaller y) uses positiveColor; a bar at or
                            // below it, including a value of exactly zero, uses negativeColor.
                            PolylineShape stripe = new PolylineShape(PaintFactory
                                    .createSolidLinePaint(positiveColor, barWidth));
                            stripe.setPath(stripePath);
                            chart.addChild(stripe);
                        }
                        else {
                            PolylineShape stripe = new PolylineShape(PaintFactory
                                    .createSolidLinePaint(negativeColor, barWidth));
                            stripe.setPath(stripePath);
                            chart.addChild(stripe);
                        }
                    }
                    // 添加“坐标轴下方年度数据”
                    TextItem textItem = new TextItem(PaintFactory.createTextPaint(Paint.Align.CENTER,
                            labelColor, labelSize));
                    // The year list must have at least as many entries as fianceData. Each label
                    // sits halfway into the bottom margin under its bar.
                    textItem.setText(barInfo.year.get(i));
                    float y = contentRect.bottom + bottomMargin / 2.0f - textItem.getBounds2().centerY();
                    textItem.setX(stripePath[0]);
                    textItem.setY(y);
                    chart.addChild(textItem);
                    // Segment i - 1 joins the averages of years i - 1 and i, so industryAvg must
                    // cover every year index.
                    if (i != 0) {
                        linesPath[(i << 2) - 4] = left + oneStep * (i - 1);
                        linesPath[(i << 2) - 3] = baseline - barLength(barInfo, i - 1);
                        linesPath[(i << 2) - 2] = left + oneStep * i;
                        linesPath[(i << 2) - 1] = baseline - barLength(barInfo, i);
                    }
                    else if (lineSegmentCount == 1) {
                        // 只有一个点的时候
                        linesPath[0] = left;
                        linesPath[1] = contentRect.centerY();
                    }
                }

                chart.addChild(lines);
                gridLines.setPath(gridLinesPath);
                lines.setPath(linesPath);
                lines.enablePoints();
                // The points drawn at each vertex of the average line use lineWidth as their
                // radius.
                lines.setPointRadius(lineWidth);
                if(direction == BarDirectionType.UP_AND_DOWN){
                // 此时有必要在零点基线处画一条虚线
                    PolylineShape dottedStripe = new PolylineShape(PaintFactory.
                            createDashedPaint(labelColor, axisWidth));
                    // Starts at the left edge of the first bar and runs to the right edge of the
                    // content area.
                    dottedStripe.addPath(new float[]{left - barWidth / 2.0f, baseline, contentRect.right, baseline});
                    chart.addChild(dottedStripe);
                }

                // y轴方向上最大值、零点、最小值文本
                float x = contentRect.left + oneStep * 0.6f - LoginHelper.dpToPx(getContext(), 4);
                TextItem headTextItem = new TextItem(PaintFactory.createTextPaint(Paint.Align.RIGHT,
                        labelColor, labelSize));
                headTextItem.setText(LoginHelper.formatWithUnit(maxValue, unit));
                headTextItem.setX(x);
                headTextItem.setY(contentRect.top + headTextItem.getBounds2().height());
                chart.addChild(headTextItem);
                TextItem tailTextItem = headTextItem.copy();
                tailTextItem.setText(LoginHelper.formatWithUnit(minValue, unit));
                tailTextItem.setX(x);
                tailTextItem.setY(contentRect.bottom);
                chart.addChild(tailTextItem);
                //仅在零点与最小值的文本矩形不相交的情况下才绘制零点文本
                Rect lastNodeRect = tailTextItem.getBounds2();
                if(direction == BarDirectionType.UP_AND_DOWN){
                    TextItem zeroTextItem = tailTextItem.copy();
                    zeroTextItem.setText(LoginHelper.formatWithUnit(0, unit));
                    zeroTextItem.setX(x);
                    zeroTextItem.setY(baseline - zeroTextItem.getBounds2().centerY());

                    if(zeroTextItem.getBounds2().bottom < lastNodeRect.top){
                        //绘制零点文本
                        chart.addChild(zeroTextItem);
                    }
                }
            }

            // The chart is cached under the current type even when it only shows emptyText.
            cachedCharts.put(barType, chart);
        }

        // Invalidation happens whether the chart was rebuilt or taken from the cache.
        invalidate();
    }
}
