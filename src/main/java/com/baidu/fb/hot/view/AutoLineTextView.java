/*
 * Splits a list of items into at most two drawn lines. onMeasure joins the optional prefix and the
 * items with the separator, measuring the growing text with the view's paint until it is wider
 * than the spec width. Every item before that point goes on the first line, and that item plus all
 * later ones go on the second line. setContent stores the inputs and requests layout so that the
 * split is redone on the next measure pass, and onDraw only paints the two cached strings. The
 * three StringBuffer fields are scratch space that is reused across passes and cleared after each
 * use.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

import java.util.List;

/**
 * 该类会在适应页面大小的同时，尽量扩大一行展示的品种的数目。
 */
public class AutoLineTextView extends TextView {
    /**
     * 3dp is converted to pixels once, when the class loads, through the application instance;
     * onMeasure adds it below the content in the measured height.
     */
    private static final int linePaddingBottom = LoginHelper.dpToPx(FbApplication.getInstance(), 3);
    /**
     * Also 3dp; besides being added to the measured height, it pushes the second baseline down in
     * onDraw.
     */
    private static final int linePaddingTop = LoginHelper.dpToPx(FbApplication.getInstance(), 3);

    private List<String> lines;
    private String prefix;
    /**
     * The separator is appended after every item, the last one included, so each non-empty drawn
     * line ends with it.
     */
    private String separator;
    
    /**
     * Built in onMeasure and only drawn in onDraw. Both stay empty until a measure pass with
     * non-empty content.
     */
    private String firstLine = "";
    /**
     * Holds the items from breakIndex onward, without the prefix; it is empty when everything fits
     * on the first line.
     */
    private String secondLine = "";
    
    // 在onMeasure方法中使用到的字符串缓存
    private StringBuffer measureBuffer = new StringBuffer(); 
    // 在onMeasure方法中使用到的字符串缓存
    private StringBuffer lineBuffer = new StringBuffer();
    // 在onMeasure方法中使用到的字符串缓存
    private StringBuffer overflowBuffer = new StringBuffer();

    public AutoLineTextView(Context context) {
        super(context);
    }

    public AutoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置内容并请求重新布局
     */
    public final void setContent(String prefix, List<String> lines, String separator) {
        this.lines = lines;
        this.separator = separator;
        this.prefix = prefix;
        // Only requests layout; firstLine and secondLine keep their old text until the next
        // measure pass recomputes them.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());

        // The first baseline sits at one text size from the top, and the second is one more text
        // size plus linePaddingTop lower; with a text size of 42 and padding of 9 they are 42 and
        // 93. Both lines start at x 0.
        canvas.drawText(firstLine, 0, getTextSize(), paint);
        canvas.drawText(secondLine, 0, getTextSize() + getTextSize() + linePaddingTop, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stays -1 when the whole joined text fits; otherwise it is the index of the first item
        // whose addition made the text wider than maxWidth.
        int breakIndex = -1;

        // The spec size is used whatever the mode. With a size of 0, any item with visible width
        // breaks at index 0, so every item goes to the second line.
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (null != lines && lines.size() > 0) {
            if (!TextUtils.isEmpty(prefix)) {
                measureBuffer.append(prefix);
            }

            // The width is checked after each item is appended but before its separator. Example:
            // maxWidth 300, prefix 40 px, items 100 px, separator 20 px gives 140, then 260, then
            // 400 > 300, so breakIndex is 2.
            for (int i = 0; i < lines.size(); ++i) {
                measureBuffer.append(lines.get(i));

                int width = 0;
                Paint paint = getPaint();
                String text = measureBuffer.toString();

                if (!TextUtils.isEmpty(text) && text.length() > 0) {
                    int abcLength;
                    abcLength = text.length();
                    float[] widths = new float[abcLength];
                    paint.getTextWidths(text, widths);
                    for (int j = 0; j < abcLength; ++j) {
                        // Each glyph advance is rounded up before summing, so the total is at
                        // least the raw sum of the advances.
                        width += (int) Math.ceil(widths[j]);
                    }
                }

                if (width > maxWidth) {
                    breakIndex = i;
                    break;
                }

                measureBuffer.append(separator);
            }
            
            // Cleared here because on a break the buffer still holds partial text that the next
            // pass would otherwise extend.
            measureBuffer.setLength(0);

            if (!TextUtils.isEmpty(prefix)) {
                lineBuffer.append(prefix);
            }

            // Rebuilds the text: items before breakIndex (all items when it is -1) follow the
            // prefix on the first line, and the rest go to the second line.
            for (int i = 0; i < lines.size(); ++i) {
                if (breakIndex == -1) {
                    lineBuffer.append(lines.get(i));
                    lineBuffer.append(separator);
                } else {
                    if (i < breakIndex) {
                        lineBuffer.append(lines.get(i));
                        lineBuffer.append(separator);
                    } else {
                        overflowBuffer.append(lines.get(i));
                        overflowBuffer.append(separator);
                    }
                }
            }

            firstLine = lineBuffer.toString();
            secondLine = overflowBuffer.toString();
            
            // Clearing after copying stops the next pass from appending to this pass's text.
            lineBuffer.setLength(0);
            overflowBuffer.setLength(0);
        } else {
            firstLine = "";
            secondLine = "";
        }

        int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = 0;
        // One line asks for the text size plus both paddings, and two lines ask for twice the text
        // size. With a text size of 42 and padding of 9 that is 60 or 84, before the paddings are
        // added again below.
        if (breakIndex == -1) {
            desiredHeight = (int) getTextSize() + linePaddingTop + linePaddingBottom;
        } else {
            desiredHeight = ((int) getTextSize() << 1);
        }
        int measureHeight = 0;
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (measureHeightMode == MeasureSpec.EXACTLY) {
            measureHeight = measureHeightSize;
        } else if (measureHeightMode == MeasureSpec.AT_MOST) {
            // AT_MOST takes the desired height, limited so that it fits the spec size once the
            // paddings are added. UNSPECIFIED takes the larger of the desired height and the spec
            // size.
            measureHeight = Math.min(desiredHeight, measureHeightSize - linePaddingBottom - linePaddingTop);
        } else if (measureHeightMode == MeasureSpec.UNSPECIFIED) {
            measureHeight = Math.max(desiredHeight, measureHeightSize);
        }

        // The paddings are added to every mode's result, so even under EXACTLY the measured height
        // is the spec size plus 2 × 3dp.
        setMeasuredDimension(measureWidth, measureHeight + linePaddingBottom + linePaddingTop);
    }
}
