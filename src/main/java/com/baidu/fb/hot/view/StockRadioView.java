/*
 * Draws a fixed two-column quote block straight onto a canvas: on the left, a title above a large
 * bold value followed by a smaller "%"; on the right, a change line, a sub line, and at the bottom
 * a price followed by a rate. The caller supplies the data through setData, which stores it and
 * calls invalidate. onDraw then lays the text out from dp-based constants, reusing one Paint whose
 * size, color and typeface are reset before each piece of text. onMeasure keeps the width at or
 * above MIN_WIDTH and sizes the height from the precomputed baseline plus the border width.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.common.ThemeColors;
import com.baidu.fb.common.util.DensityUtils;
import com.baidu.fb.util.ColorUtils;
import com.baidu.fb.util.PercentFormat;
import com.baidu.fb.util.PrefsUtil;

/**
 * 显示涨跌幅、价格等行情数据的自定义View
 */
public class StockRadioView extends View {

    /**
     * Each constant is converted from dp to px once, when the class loads, using the application
     * instance. Each term is rounded on its own, so any sum built from them is a sum of rounded
     * pixel values.
     */
    private static final int MIN_WIDTH = DensityUtils.dip2px(FbApplication.
            getInstance(), 216);
    private static final int TOP_PADDING = DensityUtils.dip2px(FbApplication.
            getInstance(), 0);
    private static final int VALUE_GAP = DensityUtils.dip2px(FbApplication.
            getInstance(), 15);
    private static final int SPACING = DensityUtils.dip2px(FbApplication
            .getInstance(), 6);
    private static final int TITLE_LABEL_SIZE = DensityUtils.dip2px(FbApplication.getInstance(), 8);
    private static final int TITLE_TEXT_SIZE = DensityUtils.dip2px(FbApplication
            .getInstance(), 11);
    private static final int VALUE_TEXT_SIZE = DensityUtils.dip2px(FbApplication.
            getInstance(), 33);
    private static final int PERCENT_TEXT_SIZE = DensityUtils.dip2px(FbApplication.
            getInstance(), 16);
    private static final int RIGHT_COLUMN_X = DensityUtils.dip2px(FbApplication
            .getInstance(), 108);
    private static final int CHANGE_TEXT_SIZE = DensityUtils.dip2px(FbApplication.
            getInstance(), 16);

    private static final int SUB_TEXT_SIZE = DensityUtils.dip2px(FbApplication.
            getInstance(), 11);
    private static final int PRICE_TEXT_SIZE = DensityUtils.dip2px(FbApplication.
            getInstance(), 16);
    private static final int RATE_TEXT_SIZE = DensityUtils.dip2px(FbApplication.
            getInstance(), 16);

    private static final int BORDER_WIDTH = DensityUtils.dip2px(FbApplication.getInstance(), 1);

    /**
     * The four strings stay null until setData runs, and onDraw draws nothing while any one of
     * them is null.
     */
    private String valueText;
    private String changeText;
    private String subText;
    private float price;
    private float changeRate;
    private Paint paint;
    private String titleText;
    private Context context;
    /**
     * This is the y coordinate shared by the bottom row of both columns: the large value, the "%",
     * the price and the rate. It is also the basis of the view's measured height.
     */
    private int baseline;
    private int trendType;


    public StockRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public StockRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public StockRadioView(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * Under EXACTLY the parent's size is used as given. Under both AT_MOST and UNSPECIFIED the
     * result is max(MIN_WIDTH, size). For example, at density 1, an AT_MOST spec of 100px gives
     * 216px and an AT_MOST spec of 300px gives 300px.
     */
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;

        if (mode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.max(MIN_WIDTH, size);
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            result = Math.max(MIN_WIDTH, size);
        }
        return result;

    }

    /**
     * Adds up each character's advance, rounding each one up, so the total is a whole pixel count
     * no smaller than the summed raw widths. A null or empty string gives 0. The result depends on
     * the paint's current text size and typeface, so callers must measure with the same settings
     * they drew with.
     */
    private int measureText(Paint paint, String word) {
        int width = 0;
        if (!TextUtils.isEmpty(word) && word.length() > 0) {
            int length = word.length();
            float[] widths = new float[length];
            paint.getTextWidths(word, widths);
            for (int i = 0; i < length; i++) {
                width += (int) Math.ceil(widths[i]);
            }
        }

        return width;
    }

    private void init(Context context) {
        // 底部基线取左右两列中较高的一列
        baseline = Math.max(TOP_PADDING + VALUE_TEXT_SIZE + TITLE_TEXT_SIZE,
                TOP_PADDING + TITLE_LABEL_SIZE + CHANGE_TEXT_SIZE
                        + SUB_TEXT_SIZE + RATE_TEXT_SIZE);

        this.context = context;
        paint = new Paint();
    }

    /**
     * Under AT_MOST the height is capped at baseline + BORDER_WIDTH, or the parent limit if that
     * is smaller. Under UNSPECIFIED it is at least that value. For example, at density 1, AT_MOST
     * 40 gives 40 and AT_MOST 200 gives 52.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        int result = 0;

        if (mode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(baseline + BORDER_WIDTH, size);
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            result = Math.max(baseline + BORDER_WIDTH, size);
        }

        return result;
    }

    /**
     * Replaces every displayed field in one call and schedules a redraw. No measure pass is
     * requested, because the size never depends on the data.
     */
    public void setData(String title, String value, String change, String sub, float price, float rate, int trendType) {
        valueText = value;
        changeText = change;
        subText = sub;
        this.price = price;
        changeRate = rate;
        titleText = title;
        this.trendType = trendType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleText == null || valueText == null || changeText == null || subText == null) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(ThemeColors.getSubTextColor()));
        paint.setTextSize(TITLE_TEXT_SIZE);
        canvas.drawText(titleText, 0, TOP_PADDING + TITLE_TEXT_SIZE, paint);

        // The value's color comes from the trend type through PrefsUtil, while the rate's color
        // further down comes from the numeric change rate.
        paint.setColor(context.getResources().getColor(PrefsUtil.getTrendColorRes(trendType)));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(VALUE_TEXT_SIZE);
        canvas.drawText(valueText, 0, baseline, paint);
        // The value is measured after its bold typeface and large size are applied, so the "%"
        // starts right where the drawn value ends.
        int width = measureText(paint, valueText);

        // The typeface goes back to DEFAULT here so that nothing after the value is bold. Because
        // the Paint is shared, this also leaves the typeface plain for the title on the next draw.
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(PERCENT_TEXT_SIZE);
        canvas.drawText("%", width, baseline, paint);

        paint.setColor(context.getResources().getColor(ThemeColors.getMainTextColor()));
        paint.setTextSize(CHANGE_TEXT_SIZE);
        canvas.drawText(changeText, RIGHT_COLUMN_X, TOP_PADDING + CHANGE_TEXT_SIZE, paint);

        paint.setTextSize(SUB_TEXT_SIZE);
        paint.setColor(context.getResources().getColor(ThemeColors.getSubTextColor()));
        // The sub line's baseline sits SPACING below the change line's baseline: 0+6+16+11 = 33px
        // at density 1.
        canvas.drawText(subText, RIGHT_COLUMN_X, TOP_PADDING + SPACING + CHANGE_TEXT_SIZE + SUB_TEXT_SIZE, paint);

        paint.setTextSize(PRICE_TEXT_SIZE);
        paint.setColor(context.getResources().getColor(ThemeColors.getMainTextColor()));
        canvas.drawText(UiUtil.formatPrice(Float.valueOf(price)), RIGHT_COLUMN_X, baseline, paint);

        // The price is measured while PRICE_TEXT_SIZE is still set, before the paint switches to
        // RATE_TEXT_SIZE. The rate is then drawn VALUE_GAP past the price's right edge.
        int leftWidth = measureText(paint, UiUtil.formatPrice(Float.valueOf(price)));
        paint.setTextSize(RATE_TEXT_SIZE);
        paint.setColor(ColorUtils.getChangeColor(this.context, changeRate));
        canvas.drawText(PercentFormat.format(changeRate), leftWidth + RIGHT_COLUMN_X + VALUE_GAP, baseline, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Width and height are resolved independently from their own specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ideaWidth = measureWidth(widthMeasureSpec);
        int ideaHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(ideaWidth, ideaHeight);
    }

}
