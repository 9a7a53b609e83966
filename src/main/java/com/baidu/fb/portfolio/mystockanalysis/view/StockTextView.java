/*
 * Shows a caption, then tappable links for stocks or hot topics. Stock lists are laid out in
 * onDraw, once the width is known. Names are measured against the width and wrapped with <br/> up
 * to maxLine lines. The result is built as HTML, parsed with HtmlImageGetter supplying the sign
 * icon, and then TextSpanHelper swaps in UrlClickSpan and StockSignSpan. setHot builds its HTML at
 * once with no measuring.
 */
package com.baidu.fb.portfolio.mystockanalysis.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.TextLayoutHelper;
import com.baidu.fb.portfolio.mystockanalysis.model.HotData;
import com.baidu.fb.portfolio.mystockanalysis.model.StockData;

import java.util.List;

public class StockTextView extends TextView {

    /**
     * Stocks from the last showStocks call, laid out on the next draw while displayState is 1.
     */
    private List<StockData> stocks = null;

    // 内容状态。-1,无待绘制内容，1，显示股票列表，2，显示热点列表
    private int displayState = -1;

    /**
     * Wrapping width. It is recorded once, from onMeasure or the canvas, and never updated
     * afterwards.
     */
    private int viewWidth = 0;
    private String relativeRef = "相关股：";
    /**
     * The number of stock lines allowed. With -1, drawnLines is already 1 at the first wrap and
     * never below -1, so output stops after the first line.
     */
    private int maxLine = -1;

    public StockTextView(Context context) {
        super(context);
    }

    public StockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示股列表
     * @param stocks
     * @param maxLine  最大行数
     */
    public final void showStocks(List<StockData> stocks, int maxLine) {
        // A null or empty list changes nothing, and the text already shown stays.
        if (!LoginHelper.isListEmpty(stocks)) {
            this.stocks = stocks;
            this.maxLine = maxLine;
            displayState = 1;
            // The HTML is built in onDraw, not here, because wrapping needs the view width.
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (displayState == 1 && !LoginHelper.isListEmpty(stocks)) {
            // Fallback for when onMeasure has not yet recorded a nonzero width.
            if (viewWidth == 0) {
                viewWidth = canvas.getWidth();
            }
            List<StockData> stocks = this.stocks;
            int initWidth = viewWidth;
            StringBuilder text = new StringBuilder(relativeRef);
            // Four spaces are measured as the width of the four &nbsp; gap appended after each
            // fitting item.
            float partnerWidth = this.getPaint().measureText("    ");
            float curlineWidth = this.getPaint().measureText(relativeRef);
            int signWidth = 0;
            // The bitmap is decoded only to read the sign icon's pixel width for measuring, then
            // recycled at once.
            Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.my_stock_sign);
            if (image != null) {
                signWidth = image.getWidth();
                image.recycle();
            }
            int drawnLines = 0;
            for (StockData stockData : stocks) {
                if (stockData.isAdd()) {
                    curlineWidth += this.getPaint().measureText(stockData.getStockName()) + signWidth;
                } else {
                    curlineWidth += this.getPaint().measureText(stockData.getStockName());
                }
                // The item fits on the current line. It is appended as an escaped link, plus the
                // sign image if added, and the gap is added only if it also fits.
                if (curlineWidth <= initWidth) {
                    text.append(String.format("<a href=\"bdstock://comment?exchange=%s&code=%s&name=%s&asset=%s\">%s</a>",
                            htmlEscape(stockData.getExchange()),
                            htmlEscape(stockData.getStockCode()),
                            htmlEscape(stockData.getStockName()),
                            htmlEscape(stockData.getAsset()),
                            htmlEscape(stockData.getStockName())
                            ));
                    if(stockData.isAdd()){
                        text.append("<img src=\"my_stock_sign\"/>");
                    }
                    if (curlineWidth + partnerWidth <= initWidth) {
                        text.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                        curlineWidth += partnerWidth;
                    }
                } else {
                    // drawnLines counts finished lines. With maxLine 2, the first overflow gives 1
                    // < 2 and starts a new line; the second gives 2, so the loop stops.
                    drawnLines++;
                    if (drawnLines < maxLine) {
                        text.append("<br/>");
                        if (stockData.isAdd()) {
                            curlineWidth = this.getPaint().measureText(stockData.getStockName()) + signWidth;
                        } else {
                            curlineWidth = this.getPaint().measureText(stockData.getStockName());
                        }
                        // An item wider than the whole view is dropped after the line break, but
                        // later items are still tried.
                        if (curlineWidth <= initWidth) {
                            text.append(String.format("<a href=\"bdstock://comment?exchange=%s&code=%s&name=%s&asset=%s\">%s</a>",
                                    htmlEscape(stockData.getExchange()),
                                    htmlEscape(stockData.getStockCode()),
                                    htmlEscape(stockData.getStockName()),
                                    htmlEscape(stockData.getAsset()),
                                    htmlEscape(stockData.getStockName())
                                    ));
                            if(stockData.isAdd()){
                                text.append("<img src=\"my_stock_sign\"/>");
                            }
                            if (curlineWidth + partnerWidth <= initWidth) {
                                text.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                                curlineWidth += partnerWidth;
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
            // The rebuilt text is set inside onDraw, which causes another draw. Resetting
            // displayState to -1 below keeps that draw from rebuilding the text again.
            setText(Html.fromHtml(text.toString(), new HtmlImageGetter(this), null));
            //替换链接与图片的span
            TextSpanHelper.getInstance();
            TextSpanHelper.wrapSpans(this);
            displayState = -1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first nonzero measured width is kept.
        if (getMeasuredWidth() != 0 && viewWidth == 0) {
            viewWidth = getMeasuredWidth();
        }
    }

    public void setHot(List<HotData> hots) {
        if (!LoginHelper.isListEmpty(hots)) {
            // Hot mode has no line limit; every topic is appended, each followed by a gap.
            maxLine = -1;
            displayState = 2;
            StringBuilder text = new StringBuilder(relativeRef);
            for (HotData hotData : hots) {
                text.append(String.format("<a href=\"bdstock://hot?id=%s&name=%s\">%s</a>", htmlEscape(hotData.getHotId()),
                        htmlEscape(hotData.getHotName()), htmlEscape(hotData.getHotName())));
                text.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            }
            setText(Html.fromHtml(text.toString()));
            TextLayoutHelper.getInstance();
            TextSpanHelper.wrapSpans(this);
        }
    }

    private static String htmlEscape(Object value) {
        // String.valueOf turns null into the text "null" before HTML escaping, so missing fields
        // never throw here.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setRelativeRef(String relativeRef) {
        this.relativeRef = relativeRef;
    }

    public void setStock(List<StockData> stocks) {
        // Passes -1 as the line limit, which keeps the stocks to a single line.
        showStocks(stocks, -1);
    }
}
