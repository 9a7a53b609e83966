/*
 * Draws a title and subtitle above a value line: the formatted value, followed by the score
 * formatted by formatChangePercent in a color that UiUtil picks from the score. setData stores all
 * four values and invalidates. Every position comes from dp constants, and contentHeight, fixed in
 * init, is both the value line's baseline and, with bottomPadding, the height onMeasure asks for.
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
import com.baidu.fb.util.UiUtil;

public class StockOpinionView extends View {

    /**
     * Sizes are converted from dp once, when the class is loaded, using the application instance.
     */
    private static final int gap = LoginHelper.dpToPx(FbApplication.getInstance(), 6f);
    private static final int topPadding = LoginHelper.dpToPx(FbApplication.getInstance(), 8f);
    private static final int titleSize = LoginHelper.dpToPx(FbApplication.getInstance(), 16f);
    private static final int subtitleSize = LoginHelper.dpToPx(FbApplication.getInstance(), 11f);
    private static final int valueSize = LoginHelper.dpToPx(FbApplication.getInstance(), 16f);
    private static final int scoreSize = LoginHelper.dpToPx(FbApplication.getInstance(), 16f);
    private static final int bottomPadding = LoginHelper.dpToPx(FbApplication.getInstance(), 1f);
    private static final int scoreOffset = LoginHelper.dpToPx(FbApplication.getInstance(), 15f);

    /**
     * Baseline of the value line, e.g. 8 + 16 + 11 + 16 + 6 = 57 dp.
     */
    private int contentHeight;
    private String title;
    private String subtitle;
    private float value;
    private float score;
    private Paint paint;
    private Context context;

    public StockOpinionView(Context context) {
        super(context);
        init(context);
    }

    public StockOpinionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StockOpinionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Sum of fixed row sizes that doesn't depend on the data, so measuring needs no setData
        // call first.
        contentHeight = topPadding + titleSize + subtitleSize + scoreSize + gap;
        this.context = context;
        this.paint = new Paint();
    }

    public final void setData(String title, String subtitle, float value, float score) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.score = score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // Colors are looked up on every draw, so a change in what LoginHelper returns shows on the
        // next redraw.
        paint.setColor(context.getResources().getColor(LoginHelper.getText1Color()));

        //画上部分标题
        paint.setTextSize(titleSize);
        // The y argument is a baseline, so a baseline at titleSize puts the title just below the
        // top edge.
        canvas.drawText(title, 0, titleSize, paint);
        paint.setTextSize(subtitleSize);
        paint.setColor(context.getResources().getColor(LoginHelper.getText2Color()));
        // The subtitle baseline sits gap plus its own size below the title's: 16 + 6 + 11 = 33 dp.
        canvas.drawText(subtitle, 0, titleSize + gap + subtitleSize, paint);

        //画下面特殊颜色的值
        paint.setTextSize(valueSize);
        paint.setColor(context.getResources().getColor(LoginHelper.getText1Color()));
        canvas.drawText(LoginHelper.formatFloat2(value), 0, contentHeight, paint);

        //当前几度和指数位置的偏移点
        int xOffset = 0;

        // The width is measured while the paint still has valueSize, before the score's size is
        // set below.
        String valueText = LoginHelper.formatFloat2(value);
        if (!TextUtils.isEmpty(valueText) && valueText.length() > 0) {
            int length = valueText.length();
            float[] widths = new float[length];
            paint.getTextWidths(valueText, widths);
            for (int i = 0; i < length; ++i) {
                // Each glyph width is rounded up, so the score, which starts scoreOffset px after
                // this width, never overlaps the value.
                xOffset += (int) Math.ceil(widths[i]);
            }
        }

        paint.setTextSize(scoreSize);
        paint.setColor(UiUtil.getUpDownColorOrFlat(context, score));
        canvas.drawText(LoginHelper.formatChangePercent(score), xOffset + scoreOffset, contentHeight, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the view takes its content height, even above the limit, so the
                // text is never cut off at the bottom.
                heightSize = contentHeight + bottomPadding;
                break;
            case MeasureSpec.UNSPECIFIED:
                // UNSPECIFIED uses the content height as a floor but keeps a larger given size.
                heightSize = Math.max(contentHeight + bottomPadding, heightSize);
                break;
            default:
                heightSize = 0;
        }
        setMeasuredDimension(widthMeasureSpec, heightSize);
    }
}
