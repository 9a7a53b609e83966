/*
 * Draws a ten-row order book, with five sell rows above a separator and five buy rows below, and
 * reports the price of a tapped row. Drawing is retained: each change clears the ShapeGroup and
 * refills it with line and text shapes, and onDraw only replays the group after a layout. onLayout
 * records the size, then rebuilds either dashed placeholder rows or the held data. setData
 * rebuilds only for newer or different-stock data. The spec field is shared by drawing and tap
 * handling, so taps select prices only while data is held.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.trade_util.AccountCacher;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.drawing.LineShape;
import com.baidu.fb.tradesdk.drawing.ShapeGroup;
import com.baidu.fb.tradesdk.drawing.TextShape;
import com.baidu.fb.tradesdk.trade.result.TransactionSpecResult;

/**
 * 五档view
 * 
 */
public class PriceSpecView extends View {
    // 卖5到卖1列表
    private static final String[] TOP_NAMES = {
            "卖5", "卖4", "卖3", "卖2", "卖1"
    };
    // 买1到买5列表
    private static final String[] DOWN_NAMES = {
            "买1", "买2", "买3", "买4", "买5"
    };
    // 五档View的高度
    private int viewHeight;
    // 五档View的宽度
    private int viewWidth;
    // 五档View中每一行
    private float rowHeight;
    // 构造绘制的画笔
    private Paint[] paints = new Paint[] {
            new Paint(), new Paint(), new Paint(),
            new Paint(), new Paint()
    };
    // 数据
    private TransactionSpecResult.TransactionSpec spec;
    // 是否已经完成布局
    private boolean layoutReady = false;
    /**
     * Holds every shape to draw; redraw and setData clear and refill it, and onDraw replays it.
     */
    private ShapeGroup chartDrawer;
    /**
     * Receives the tapped row's price; with none set, taps are declined.
     */
    private SpecClickListener clickListener;

    /**
     * 初始化
     * 
     * @param context 上下文
     * @param attrs 属性
     */
    public PriceSpecView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each paint gets anti-aliasing, a density-scaled text size of 10 and right alignment, so
        // a text shape's x marks where its text ends.
        int i = 0;
        while (i < paints.length) {
            paints[i].setAntiAlias(true);
            paints[i].setTextSize(10 * LoginHelper.getDensity());
            paints[i].setTextAlign(Paint.Align.RIGHT);
            i++;
        }
        // Only the label paint is left-aligned, so row labels start at x 0.
        paints[0].setTextAlign(Paint.Align.LEFT);

        // Colours come from theme attributes; when an attribute is absent, getColor falls back to
        // 0, a fully transparent colour.
        TypedArray obts = context.getTheme().obtainStyledAttributes(
                new int[] {
                    CPResourceUtil.getAttrId("text_2_attr")
                });
        // Paints 0 and 1 share the text colour: 0 for labels, 1 for neutral prices, dashes and
        // volumes.
        paints[0].setColor(obts.getColor(0, 0x00000000));
        paints[1].setColor(obts.getColor(0, 0x00000000));
        // Paint 2 colours prices above the previous close and paint 3 prices below it, using the
        // account's up and down colours.
        paints[2].setColor(AccountCacher.getUpColor(context));
        paints[3].setColor(AccountCacher.getDownColor(context));

        obts = context.getTheme().obtainStyledAttributes(
                new int[] {
                    CPResourceUtil.getAttrId("carrier_3")
                });
        // Paint 4 draws the one-pixel separator line.
        paints[4].setColor(obts.getColor(0, 0x00000000));
        paints[4].setStrokeWidth(1);

        chartDrawer = new ShapeGroup();
    }

    /**
     * 画出中间的分割线
     */
    private void drawSeparator() {
        // Horizontal line across the full width at half the height; with a height of 200 it lies
        // at y 100, between the sell and buy halves.
        LineShape vseparator = new LineShape(paints[4]);
        vseparator.addLine(new float[] {
                0, viewHeight / 2, viewWidth, viewHeight / 2
        });
        chartDrawer.addShape(vseparator);
    }

    /**
     * 画出卖出五档的空档位
     */
    private void drawTopRows() {
        // Placeholder sell rows: a label and two dashes. Row i's baseline is rowHeight * i plus
        // the label's bounds height, which keeps the text inside row i.
        for (int i = 0; i < 5; i++) {
            float baseOffset = rowHeight * i;
            Rect bounding = null;
            TextShape numberShape = new TextShape(paints[0]);
            numberShape.setText(TOP_NAMES[i]);
            numberShape.setX(0);
            int height = numberShape.getBounds().height();
            numberShape.setY(baseOffset + height);
            chartDrawer.addShape(numberShape);
            bounding = numberShape.getBounds();
            // With right-aligned text, x is the right end of the price, half the spare width in
            // from the right edge. Example: width 300 and label width 20 give 300 - 140 = 160.
            int primaryLeft = viewWidth - (viewWidth - bounding.width()) / 2;
            AdvertisementLoader.computeFittingTextSize(viewWidth, "View", height);
            TextShape textShape = new TextShape(paints[1]);
            textShape.setText("--");
            textShape.setY(baseOffset + height);
            textShape.setX(primaryLeft);
            chartDrawer.addShape(textShape);
            textShape = new TextShape(paints[1]);
            textShape.setText("--");
            // The volume column ends flush with the right edge.
            textShape.setX(viewWidth);
            textShape.setY(baseOffset + height);
            chartDrawer.addShape(textShape);
        }

    }

    /**
     * 画出买入五档的空档位
     */
    private void drawBottomRows() {
        for (int i = 0; i < 5; i++) {
            // Buy baselines start at row 6. Text sits above its baseline, so buy row i fills row i
            // + 5, which is rows 5 to 9, matching the tap mapping.
            float baseOffset = rowHeight * (i + 6);
            Rect bounding = null;
            TextShape numberShape = new TextShape(paints[0]);
            numberShape.setText(DOWN_NAMES[i]);
            numberShape.setX(0);
            int height = numberShape.getBounds().height();
            numberShape.setY(baseOffset);
            chartDrawer.addShape(numberShape);
            bounding = numberShape.getBounds();
            int primaryLeft = viewWidth - (viewWidth - bounding.width()) / 2;
            AdvertisementLoader.computeFittingTextSize(viewWidth, "View", height);
            TextShape textShape = new TextShape(paints[1]);
            textShape.setText("--");
            textShape.setY(baseOffset);
            textShape.setX(primaryLeft);
            chartDrawer.addShape(textShape);
            textShape = new TextShape(paints[1]);
            textShape.setText("--");
            textShape.setX(viewWidth);
            textShape.setY(baseOffset);
            chartDrawer.addShape(textShape);
        }
    }

    /**
     * 绘制买入五档的价格和数量
     * 
     * @param spec 数据
     */
    private void setCall(TransactionSpecResult.TransactionSpec spec) {
        // Same positions as drawBottomRows, filled from spec.bid, which the caller has checked
        // holds five entries; bid 0 is the row just below the separator.
        for (int i = 0; i < 5; i++) {
            float baseOffset = rowHeight * (i + 6);
            TextShape numberShape = new TextShape(paints[0]);
            numberShape.setText(DOWN_NAMES[i]);
            numberShape.setX(0);
            int height = numberShape.getBounds().height();
            numberShape.setY(baseOffset);
            chartDrawer.addShape(numberShape);
            int primaryLeft = viewWidth - (viewWidth - numberShape.getBounds().width()) / 2;
            AdvertisementLoader.computeFittingTextSize(viewWidth, "View", height);
            TextShape textShape = null;
            TransactionSpecResult.Bid bid = spec.bid.get(i);
            // Colour choice: a price of 0 or one equal to closePrice uses the neutral paint, above
            // it the up paint, below it the down paint. Example: close 10.00, bid 10.05 uses the
            // up colour and 9.98 the down colour.
            if (bid.price == 0) {
                textShape = new TextShape(paints[1]);
            } else if (bid.price > spec.closePrice) {
                textShape = new TextShape(paints[2]);
            } else if (bid.price < spec.closePrice) {
                textShape = new TextShape(paints[3]);
            } else {
                textShape = new TextShape(paints[1]);
            }
            textShape.setText(AdvertisementLoader.formatTwoDecimals(bid.price));
            textShape.setY(baseOffset);
            textShape.setX(primaryLeft);
            chartDrawer.addShape(textShape);
            textShape = new TextShape(paints[1]);
            // The volume is shown divided by 100.
            textShape.setText(String.valueOf(bid.volume / 100));
            textShape.setX(viewWidth);
            textShape.setY(baseOffset);
            chartDrawer.addShape(textShape);
        }
    }

    /**
     * 绘制卖出五档的价格和数量
     * 
     * @param spec 数据
     */
    private void setPut(TransactionSpecResult.TransactionSpec spec) {
        // Same positions as drawTopRows, filled from spec.ask, which the caller has checked holds
        // five entries.
        for (int j = 0; j < 5; j++) {
            float baseOffset = rowHeight * j;
            TextShape numberShape = new TextShape(paints[0]);
            numberShape.setText(TOP_NAMES[j]);
            numberShape.setX(0);
            Rect bounding = null;
            int height = numberShape.getBounds().height();
            numberShape.setY(baseOffset + height);
            chartDrawer.addShape(numberShape);
            bounding = numberShape.getBounds();
            int primaryLeft = viewWidth - (viewWidth - bounding.width()) / 2;
            AdvertisementLoader.computeFittingTextSize(viewWidth, "View", height);
            TextShape textShape = null;
            // Sell rows run in reverse: row j shows ask 4 - j, so the top row shows ask 4 and the
            // row just above the separator shows ask 0.
            TransactionSpecResult.Ask ask = spec.ask.get(4 - j);
            if (ask.price == 0) {
                textShape = new TextShape(paints[1]);
            } else if (ask.price > spec.closePrice) {
                textShape = new TextShape(paints[2]);
            } else if (ask.price < spec.closePrice) {
                textShape = new TextShape(paints[3]);
            } else {
                textShape = new TextShape(paints[1]);
            }
            textShape.setText(AdvertisementLoader.formatTwoDecimals(ask.price));
            textShape.setY(baseOffset + height);
            textShape.setX(primaryLeft);
            chartDrawer.addShape(textShape);
            textShape = new TextShape(paints[1]);
            textShape.setText(String.valueOf(ask.volume / 100));
            textShape.setX(viewWidth);
            textShape.setY(baseOffset + height);
            chartDrawer.addShape(textShape);
        }
    }

    /**
     * 重新绘制
     */
    public final void redraw() {
        // Clearing first means that before layout the group stays empty and nothing is drawn.
        chartDrawer.clear();
        if (layoutReady) {
            drawSeparator();
            drawBottomRows();
            drawTopRows();
            postInvalidate();
            // Dropping the data after drawing placeholders lets the next setData pass its
            // freshness check with any spec, and stops taps from selecting prices that are no
            // longer shown.
            spec = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first layout the sizes are zero, so drawing is skipped.
        if (layoutReady) {
            chartDrawer.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only layouts that change position or size rebuild; layoutReady stays true once set.
        if (changed) {
            layoutReady = changed;
            viewHeight = getHeight();
            viewWidth = getWidth();
            // viewHeight is an int, so the division drops the remainder before conversion: a
            // height of 205 gives rows of 20.
            rowHeight = viewHeight / 10;
            // 重新绘制
            if (spec == null) {
                redraw();
            } else {
                // A layout change while data is shown redraws the data at the new positions.
                TransactionSpecResult.TransactionSpec current = spec;
                // Clearing spec makes setData treat the same data as new and draw it at the new
                // positions.
                spec = null;
                setData(current);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 处理点击事件
     * 
     * @param event 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Recomputed from the current height, the same tenth used for drawing.
        float rowHeight = getHeight() / 10;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Row index from the touch y. Example: height 200 gives rows of 20, so y 65 is row
                // 3, which shows ask 1. Rows 0-4 map to ask 4 down to ask 0, and rows 5-9 to bid 0
                // up to bid 4, mirroring the drawing.
                int which = (int) (event.getY() / rowHeight);
                // 无数据不相应
                if (spec == null || clickListener == null) {
                    return false;
                }
                // A tap below row 9, possible when the height is not a multiple of ten (height
                // 205, y 202 gives row 10), reaches default and selects nothing.
                switch (which) {
                    case 0:
                        if (spec.ask != null && spec.ask.size() == 5) {
                            // Only a full five-entry ask list is selectable, and a listener is
                            // set.
                            clickListener.onPriceSelected(spec.ask.get(4).price);
                        }
                        break;
                    case 1:
                        if (spec.ask != null && spec.ask.size() == 5) {
                            clickListener.onPriceSelected(spec.ask.get(3).price);
                        }
                        break;
                    case 2:
                        if (spec.ask != null && spec.ask.size() == 5) {
                            clickListener.onPriceSelected(spec.ask.get(2).price);
                        }
                        break;
                    case 3:
                        if (spec.ask != null && spec.ask.size() == 5) {
                            clickListener.onPriceSelected(spec.ask.get(1).price);
                        }
                        break;
                    case 4:
                        if (spec.ask != null && spec.ask.size() == 5) {
                            clickListener.onPriceSelected(spec.ask.get(0).price);
                        }
                        break;
                    case 5:
                        if (spec.bid != null && spec.bid.size() == 5) {
                            clickListener.onPriceSelected(spec.bid.get(0).price);
                        }
                        break;
                    case 6:
                        if (spec.bid != null && spec.bid.size() == 5) {
                            clickListener.onPriceSelected(spec.bid.get(1).price);
                        }
                        break;
                    case 7:
                        if (spec.bid != null && spec.bid.size() == 5) {
                            clickListener.onPriceSelected(spec.bid.get(2).price);
                        }
                        break;
                    case 8:
                        if (spec.bid != null && spec.bid.size() == 5) {
                            clickListener.onPriceSelected(spec.bid.get(3).price);
                        }
                        break;
                    case 9:
                        if (spec.bid != null && spec.bid.size() == 5) {
                            clickListener.onPriceSelected(spec.bid.get(4).price);
                        }
                        break;
                    default:
                        break;
                }
                // After a down event the view returns false and receives no further events of that
                // gesture, so each tap is handled on touch-down alone.
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * 设置五档数据
     * 
     * @param spec 五档信息
     */
    public void setData(TransactionSpecResult.TransactionSpec spec) {
        // Null data is ignored and the current display stays.
        if (spec != null) {
            // Data is accepted only when none is held, its time is newer, or its stock code
            // differs; same-code data with an equal or older time is dropped. When data is held,
            // the incoming stockCode must be non-null.
            if (this.spec == null || (this.spec != null 
                    && (spec.time > this.spec.time || !spec.stockCode.equals(this.spec.stockCode)))) {
                chartDrawer.clear();
                this.spec = spec;
                // Before layout the data is only stored, and the first layout draws it.
                if (layoutReady) {
                    drawSeparator();
                    // 如果bid中有数据，设置，没有，重置
                    if (spec.bid != null && spec.bid.size() == 5) {
                        setCall(spec);
                    } else {
                        drawBottomRows();
                    }
                    // 如果ask中有数据，设置，没有，重置
                    if (spec.ask != null && spec.ask.size() == 5) {
                        setPut(spec);
                    } else {
                        drawTopRows();
                    }
                    // postInvalidate schedules onDraw and may be called from any thread.
                    postInvalidate();
                }
            }
        }
    }

    /**
     * 点击事件的接口
     */
    public interface SpecClickListener {
        void onPriceSelected(float price);
    }

    /**
     * 设置价格改变点击事件的监听器
     * 
     * @param listener SpecClickListener
     */
    public void setOnSpeciClickListener(SpecClickListener listener) {
        // Replaces any earlier listener; null turns tap selection off.
        this.clickListener = listener;
    }
}
