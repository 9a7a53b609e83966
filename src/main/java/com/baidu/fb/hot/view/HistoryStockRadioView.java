/*
 * Draws a stock's period summary: a title, a subtitle, and one row with a period, the change rate
 * as a colored percentage, a label and a second value as a whole-number percentage. setData stores
 * the values and invalidates. onDraw places the row's pieces left to right, measuring each drawn
 * piece with the shared Paint and starting the next one after that width plus a gap. onMeasure
 * asks for at least minWidth and a height based on totalHeight.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.util.UiUtil;

/**
 * 历年个股增长数据在对应时间区间的View容器
 *
 */
public class HistoryStockRadioView extends View {
    private static final int minWidth = LoginHelper.dpToPx(FbApplication.getInstance(), 216);
    /**
     * 0dp, so the title's baseline sits one text size below the top edge; it remains a term in
     * every baseline sum.
     */
    private static final int topPadding = LoginHelper.dpToPx(FbApplication.getInstance(), 0);
    /**
     * Used vertically above the data row and also horizontally between the change value and the
     * label.
     */
    private static final int rowGap = LoginHelper.dpToPx(FbApplication.getInstance(), 15);
    private static final int smallGap = LoginHelper.dpToPx(FbApplication.getInstance(), 6);
    private static final int bottomGap = LoginHelper.dpToPx(FbApplication.getInstance(), 8);
    /**
     * The horizontal gap after the period and after the label.
     */
    private static final int columnGap = LoginHelper.dpToPx(FbApplication.getInstance(), 2);
    private static final int titleTextSize = LoginHelper.dpToPx(FbApplication.getInstance(), 16);
    private static final int subTextSize = LoginHelper.dpToPx(FbApplication.getInstance(), 11);
    private static final int labelTextSize = LoginHelper.dpToPx(FbApplication.getInstance(), 13);
    private static final int valueTextSize = LoginHelper.dpToPx(FbApplication.getInstance(), 16);

    /**
     * The data row's baseline is 1dp less than this total (16dp value size minus 15dp rowGap), so
     * that row sits just above the measured bottom.
     */
    private int totalHeight = 0;

    private String title;
    private String subtitle;

    private String period;
    /**
     * A fraction; onDraw multiplies it by 100 before formatting, so 0.125 is passed to
     * formatChangePercent as 12.5, and its sign picks the color.
     */
    private float changeRate;
    private String label;
    /**
     * Passed to formatWhole without scaling, then followed by a percent sign.
     */
    private float ratio;

    private Context context;
    private Paint paint;

    public HistoryStockRadioView(Context context) {
        super(context);
        init(context);
    }

    public HistoryStockRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HistoryStockRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sums each glyph's advance rounded up; null or empty text gives 0.
     */
    private static int measureTextWidth(Paint paint, String text) {
        int width = 0;
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            int abcLength;
            abcLength = text.length();
            float[] widths = new float[abcLength];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < abcLength; ++j) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }

    private void init(Context context) {
        totalHeight = topPadding + smallGap + titleTextSize + subTextSize + valueTextSize
                + bottomGap;
        this.context = context;
        paint = new Paint();
    }

    /**
     * 设置显示的数据
     * 
     * @param title 顶部标题区文字
     * @param subtitle 标题区以下的文字
     * @param period 时间区间（日期文字）
     * @param changeRate 增长率
     * @param label 另一项数据的标签
     * @param ratio 另一项数据的数值
     */
    public final void setData(String title, String subtitle, String period, float changeRate,
            String label, float ratio) {
        this.title = title;
        this.subtitle = subtitle;
        this.period = period;
        this.label = label;
        this.changeRate = changeRate;
        this.ratio = ratio;
        this.invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // 主要数据
        paint.setColor(context.getResources().getColor(LoginHelper.getText1Color()));
        paint.setTextSize(titleTextSize);
        // title, subtitle, period and label are drawn without null checks, so setData must run
        // before the first draw.
        canvas.drawText(title, 0, topPadding + titleTextSize, paint);

        // 次要数据（中等级别）
        paint.setTextSize(subTextSize);
        paint.setColor(context.getResources().getColor(LoginHelper.getText2Color()));
        canvas.drawText(subtitle, 0, topPadding + smallGap + titleTextSize + subTextSize, paint);

        // 时间
        paint.setTextSize(labelTextSize);
        // The period still uses the secondary color set for the subtitle, because the color does
        // not change until the change value is drawn.
        canvas.drawText(period, 0, topPadding + smallGap + titleTextSize + subTextSize + rowGap + bottomGap,
                paint);

        // Measured right after drawing, while the paint still has labelTextSize; measuring after
        // the size change would give a different width.
        int periodWidth = measureTextWidth(paint, period);
        // 涨幅比
        paint.setTextSize(valueTextSize);
        paint.setColor(UiUtil.getUpDownColorOrFlat(this.context, changeRate));
        // Starts at periodWidth + columnGap; a 120 px period with a 6 px gap puts the change value
        // at 126.
        canvas.drawText(LoginHelper.formatChangePercent(changeRate * 100), periodWidth + columnGap,
                topPadding + smallGap + titleTextSize + subTextSize + rowGap + bottomGap, paint);

        // Measured at valueTextSize, the same size the change value was drawn at.
        int changeWidth = measureTextWidth(paint, LoginHelper.formatChangePercent(changeRate * 100));
        // 标签文字
        paint.setTextSize(labelTextSize);
        paint.setColor(context.getResources().getColor(LoginHelper.getText2Color()));
        // With 3 px per dp, a 120 px period and a 90 px change value put the label at 120 + 45 +
        // 90 = 255.
        canvas.drawText(label, periodWidth + rowGap + changeWidth,
                topPadding + smallGap + titleTextSize + subTextSize + rowGap + bottomGap, paint);

        int labelWidth = measureTextWidth(paint, label);
        // 另一项数据的数值
        paint.setTextSize(valueTextSize);
        paint.setColor(context.getResources().getColor(LoginHelper.getText1Color()));
        // The second value follows the label after columnGap, on the same baseline as the rest of
        // the row.
        canvas.drawText(TextFormatUtil.formatWhole(ratio) + "%", periodWidth + rowGap + changeWidth
                + labelWidth + columnGap, topPadding + smallGap + titleTextSize + subTextSize + rowGap
                + bottomGap, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;
        int measuredHeight = 0;

        int desiredWidth = minWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int desiredHeight = totalHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // AT_MOST and UNSPECIFIED both take the larger of minWidth and the spec size. Height
            // under AT_MOST takes the smaller of totalHeight and the spec size.
            measuredWidth = Math.max(desiredWidth, widthSize);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            measuredWidth = Math.max(desiredWidth, widthSize);
        }

        // EXACTLY uses the spec size, even when it is smaller than totalHeight.
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(desiredHeight, heightSize);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            // With a spec size of 0, UNSPECIFIED gives totalHeight.
            measuredHeight = Math.max(desiredHeight, heightSize);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
