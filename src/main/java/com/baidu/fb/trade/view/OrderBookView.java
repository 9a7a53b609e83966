/*
 * Draws a ten-row order book: five ask rows on top, five bid rows below, split by a horizontal
 * line at half height. setData accepts a snapshot only if it is newer or for another stock code,
 * and rebuilds every shape in mapShape. Before the first layout no shapes are built; onLayout
 * later replays the held snapshot, or placeholders if there is none. onDraw paints mapShape only
 * once laidOut is set, and onTouchEvent maps a press to one of the ten rows.
 */
package com.baidu.fb.trade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.fb.activity.login.LoginCallback;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.trade.result.TransactionSpecResult;

/**
 * 买一～买5 卖一～卖五视图
 */
public final class OrderBookView extends View {
    /**
     * Set only in onLayout, so they stay 0 until the first layout with changed set.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * One tenth of the height, divided as ints before widening, so a height of 425 gives 42.0, not
     * 42.5.
     */
    private float rowHeight;
    /**
     * Listed top to bottom: row 0 shows 卖5, the ask furthest from the market, and row 4 shows 卖1.
     */
    private static final String[] askLabels = new String[] { "卖5", "卖4", "卖3", "卖2", "卖1" };
    private static final String[] bidLabels = new String[] { "买1", "买2", "买3", "买4", "买5" };
    /**
     * Holds every shape that onDraw paints; setData and refresh clear it and rebuild it from
     * scratch.
     */
    private final ShapeGroup mapShape = new ShapeGroup();
    // Row labels start at x 0, prices are centred, volumes end at the right edge.
    private final Paint labelPaint = newTextPaint(Paint.Align.LEFT);
    private final Paint pricePaint = newTextPaint(Paint.Align.CENTER);
    private final Paint countPaint = newTextPaint(Paint.Align.RIGHT);
    private final Paint linePaint = new Paint();
    /**
     * Gates all shape building and drawing, because row and column positions need the measured
     * size.
     */
    private boolean laidOut;
    /**
     * The last accepted snapshot; setData compares against it, and onTouchEvent reads it.
     */
    private TransactionSpecResult.TransactionSpec spec;

    public OrderBookView(Context context) {
        this(context, null);
    }

    public OrderBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 13 scaled pixels converted with scaledDensity, so the text follows the user's font-size
        // setting.
        float textSize = 13 * context.getResources().getDisplayMetrics().scaledDensity;
        labelPaint.setTextSize(textSize);
        pricePaint.setTextSize(textSize);
        countPaint.setTextSize(textSize);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    private static Paint newTextPaint(Paint.Align align) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(align);
        return paint;
    }

    /**
     * Fills ask rows 0 to 4 with a label and "--" for price and volume; used when the ask list is
     * missing or does not hold exactly five entries.
     */
    private void drawEmptyAsks() {
        for (int index = 0; index < 5; index++) {
            // 确定垂直中心坐标
            float centerY = rowHeight * index;
            // 加入卖5-卖1
            TextItem askLabel = new TextItem(labelPaint);
            askLabel.setText(askLabels[index]);
            askLabel.setX(0);
            // 垂直居中定位label
            int labelHeight = askLabel.getBounds2().height();
            // The baseline is pushed down by the label height so the text sits at the top of its
            // row; with rowHeight 42 and label height 17, row 2 gets baseline 101.
            askLabel.setY(centerY + labelHeight);
            mapShape.addChild(askLabel);

            // 当前项价格大小 根据Height定
            LoginHelper.fitTextSize(viewWidth, "View", labelHeight);
            TextItem labelPrice = new TextItem(pricePaint);
            labelPrice.setText("--");
            labelPrice.setY(centerY + labelHeight);
            // Works out to (viewWidth + labelWidth) / 2; with width 300 and label width 24 the
            // centred price sits at x 162, a little right of the view centre.
            labelPrice.setX((viewWidth - ((viewWidth - askLabel.getBounds2().width()) / 2)));
            mapShape.addChild(labelPrice);

            TextItem labelCount = new TextItem(countPaint);
            labelCount.setText("--");
            labelCount.setX(viewWidth);
            labelCount.setY(centerY + labelHeight);
            mapShape.addChild(labelCount);

        }
    }

    private void drawEmptyBids() {
        for (int index = 0; index < 5; index++) {
            // 确定垂直中心坐标
            float centerY = rowHeight * (6 + index);
            // 加入买1-买5
            TextItem askLabel = new TextItem(labelPaint);
            askLabel.setText(bidLabels[index]);
            askLabel.setX(0);
            // 垂直居中定位label
            int labelHeight = askLabel.getBounds2().height();
            // Bid baselines sit on the lower edge of rows 5 to 9: 买1 uses 6 × rowHeight, so with
            // rowHeight 42 it is drawn just above y 252, inside row 5 (210 to 252).
            askLabel.setY(centerY);
            mapShape.addChild(askLabel);

            // 当前项价格大小 根据Height定
            LoginHelper.fitTextSize(viewWidth, "View", labelHeight);
            TextItem labelPrice = new TextItem(pricePaint);
            labelPrice.setText("--");
            labelPrice.setY(centerY);
            labelPrice.setX((viewWidth - ((viewWidth - askLabel.getBounds2().width()) / 2)));
            mapShape.addChild(labelPrice);

            TextItem labelCount = new TextItem(countPaint);
            labelCount.setText("--");
            labelCount.setX(viewWidth);
            labelCount.setY(centerY);
            mapShape.addChild(labelCount);

        }
    }

    /**
     * A null snapshot is ignored and leaves the current shapes in place.
     */
    public void setData(TransactionSpecResult.TransactionSpec spec) {
        if (spec == null) {
            return;
        }
        if (this.spec != null) {
            // Once a snapshot is held, a new one is taken only if its time is strictly later or
            // its stock code differs; a same-time update for the same code is dropped.
            if (!(spec.time > this.spec.time || !spec.stockCode.equals(this.spec.stockCode))) {
                return;
            }
        }
        // clear old shapes
        mapShape.clearChildren();
        // Stored even before layout, so onLayout can build the shapes from it later.
        OrderBookView.this.spec = spec;
        if (laidOut) {
            drawDivider();
            // Each side falls back to placeholders on its own, so valid bids can appear next to
            // "--" asks.
            if (spec.bid == null || spec.bid.size() != 5) {
                drawEmptyBids();
            } else {
                setCall(spec);
            }
            if (spec.ask == null || spec.ask.size() != 5) {
                drawEmptyAsks();
            } else {
                setPut(spec);
            }
            // postInvalidate rather than invalidate, so a redraw can also be requested from a
            // non-UI thread.
            postInvalidate();
        }

    }

    /**
     * Shows placeholders on both sides but keeps spec, so a later setData still applies the
     * newer-time rule against it.
     */
    public void refresh() {
        mapShape.clearChildren();
        if (laidOut) {
            drawDivider();
            drawEmptyBids();
            drawEmptyAsks();
            postInvalidate();
        }
    }

    public void setOnSpeciClickListener(final LoginCallback callback) {

    }

    private void drawDivider() {
        PolylineShape lineShape = new PolylineShape(linePaint);
        // The divider is at viewHeight / 2 in integer pixels, the boundary between row 4 and row
        // 5.
        float[] pathPoints = new float[] { 0, viewHeight / 2,
                viewWidth, viewHeight / 2 };
        lineShape.addPath(pathPoints);
        mapShape.addChild(lineShape);
    }

    /**
     * Fills bid rows 5 to 9 from spec1.bid; the caller has checked that the list holds exactly
     * five entries.
     */
    private void setCall(TransactionSpecResult.TransactionSpec spec1) {
        for (int index = 0; index < 5; index++) {
            float centerY = rowHeight * (6 + index);
            // 加入买1-买5
            TextItem callLabel = new TextItem(labelPaint);
            callLabel.setText(bidLabels[index]);
            callLabel.setX(0);
            // 垂直居中定位label
            int labelHeight = callLabel.getBounds2().height();
            callLabel.setY(centerY);
            mapShape.addChild(callLabel);

            //当前项价格大小 根据Height定
            LoginHelper.fitTextSize(viewWidth, "View", labelHeight);
            TextItem labelPrice;
            // Bid list order matches row order, so list index 0 (买1) is the row next to the
            // divider.
            TransactionSpecResult.Bid bid = spec1.bid.get(index);
            if (bid.price == 0) {
                labelPrice = new TextItem(pricePaint);
            } else if (bid.price > spec1.closePrice) {
                labelPrice = new TextItem(pricePaint);
            } else if (bid.price < spec1.closePrice) {
                labelPrice = new TextItem(pricePaint);
            } else {
                labelPrice = new TextItem(pricePaint);
            }
            labelPrice.setText(LoginHelper.formatTwoDecimals(bid.price));
            labelPrice.setY(centerY);
            labelPrice.setX((viewWidth - ((viewWidth - callLabel.getBounds2().width()) / 2)));
            mapShape.addChild(labelPrice);

            TextItem callCount = new TextItem(countPaint);
            // The raw volume is shown divided by 100.
            callCount.setText(String.valueOf(bid.volume / 100));
            callCount.setX(viewWidth);
            callCount.setY(centerY);
            mapShape.addChild(callCount);
        }
    }

    /**
     * Fills ask rows 0 to 4 from spec1.ask; the caller has checked that the list holds exactly
     * five entries.
     */
    private void setPut(TransactionSpecResult.TransactionSpec spec1) {
        for (int index = 0; index < 5; index++) {
            // 确定垂直中心坐标
            float centerY = rowHeight * index;
            // 加入卖5-卖1
            TextItem askLabel = new TextItem(labelPaint);
            askLabel.setText(askLabels[index]);
            askLabel.setX(0);
            // 垂直居中定位label
            int labelHeight = askLabel.getBounds2().height();
            askLabel.setY(centerY + labelHeight);
            mapShape.addChild(askLabel);

            //当前项价格大小 根据Height定
            LoginHelper.fitTextSize(viewWidth, "View", labelHeight);
            TextItem labelPrice;
            // The list is read in reverse, 4 - index, so list entry 0 (卖1) lands in row 4 next to
            // the divider and entry 4 in row 0.
            TransactionSpecResult.Ask ask = spec1.ask.get(4 - index);
            if (ask.price == 0) {
                labelPrice = new TextItem(pricePaint);
            } else if (ask.price > spec1.closePrice) {
                labelPrice = new TextItem(pricePaint);
            } else if (ask.price < spec1.closePrice) {
                labelPrice = new TextItem(pricePaint);
            } else {
                labelPrice = new TextItem(pricePaint);
            }
            labelPrice.setText(LoginHelper.formatTwoDecimals(ask.price));
            labelPrice.setY(centerY + labelHeight);
            labelPrice.setX((viewWidth - ((viewWidth - askLabel.getBounds2().width()) / 2)));
            mapShape.addChild(labelPrice);

            TextItem labelCount = new TextItem(countPaint);
            labelCount.setText(String.valueOf(ask.volume / 100));
            labelCount.setX(viewWidth);
            labelCount.setY(centerY + labelHeight);
            mapShape.addChild(labelCount);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is painted before the first layout, even if setData has already stored a
        // snapshot.
        if (laidOut) {
            mapShape.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Sizes and shapes are rebuilt only when the bounds change; a layout pass with the same
        // bounds keeps the current shapes.
        if (changed) {
            laidOut = changed;
            this.viewHeight = getHeight();
            this.viewWidth = getWidth();
            rowHeight = viewHeight / 10;
            // A snapshot that already exists is redrawn here. The no-data case gets
            // placeholders.
            if (spec == null) {
                refresh();
            } else {
                // spec is cleared before the replay because setData would otherwise compare the
                // snapshot with itself, find no later time and return without drawing.
                TransactionSpecResult.TransactionSpec held = spec;
                spec = null;
                setData(held);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN returns false, so under standard View dispatch the view gets no further
        // events of that gesture. Any other action delivered here returns true.
        boolean result = false;
        int eventAction = event.getAction();
        // 计算点击的是卖5-买5中的某一个
        float rowHeight = this.getHeight() / 10;
        switch (eventAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 视图高度分10份
                int selectedIndex = (int) (event.getY() / rowHeight);

                // A list with fewer than five entries would make get throw for the missing indexes,
                // so such lists are skipped.
                if (spec != null && (spec.ask == null || spec.ask.size() >= 5)
                        && (spec.bid == null || spec.bid.size() >= 5)) {
                    // Rows 0 to 4 map to ask entries 4 down to 0, and rows 5 to 9 map to bid
                    // entries 0 to 4, matching the drawing order of setPut and setCall.
                    switch (selectedIndex) {
                        case 0:
                            if (spec.ask != null) {
                                spec.ask.get(4);
                            }
                            break;
                        case 1:
                            if (spec.ask != null) {
                                spec.ask.get(3);
                            }
                            break;
                        case 2:
                            if (spec.ask != null) {
                                spec.ask.get(2);
                            }
                            break;
                        case 3:
                            if (spec.ask != null) {
                                spec.ask.get(1);
                            }
                            break;
                        case 4:
                            if (spec.ask != null) {
                                spec.ask.get(0);
                            }
                            break;
                        case 5:
                            if (spec.bid != null) {
                                spec.bid.get(0);
                            }
                            break;
                        case 6:
                            if (spec.bid != null) {
                                spec.bid.get(1);
                            }
                            break;
                        case 7:
                            if (spec.bid != null) {
                                spec.bid.get(2);
                            }
                            break;
                        case 8:
                            if (spec.bid != null) {
                                spec.bid.get(3);
                            }
                            break;
                        case 9:
                            if (spec.bid != null) {
                                spec.bid.get(4);
                            }
                            break;
                        default:
                            break;
                    }

                }
                break;
            default:
                result = true;
                break;
        }
        return result;
    }
}
