/*
 * Two-color 5dp bar for vote results. The left part, in the support-up color, is the share set by
 * setProgress, and the rest is drawn in the support-down color. onMeasure records the full width
 * once, and setProgress stores the ratio and resets the animation edges. onDraw then grows the
 * left part and shrinks the right part by one twentieth of their targets per frame, invalidating
 * until both edges meet at the progress width.
 */
package com.baidu.fb.comment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.adp.lib.util.DisplayUtils;

import java.text.DecimalFormat;

public class CommentVoteProgressBar extends View {
    private Paint progressPaint;
    private Paint remainderPaint;
    private float ratio;
    private int progressWidth = 0;
    private int totalWidth = 0;
    private int barHeight = 0;
    private int animatedLeft;
    private int animatedRight;
    private boolean animating = true;

    /** 动画分20步完成. */
    private static final int ANIMATION_SPEED = 20;

    /**
     * 构造函数.
     * 
     * @param context
     *            context
     */
    public CommentVoteProgressBar(Context context) {
        super(context);
        initPaints();
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public CommentVoteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     * @param defStyle
     *            defStyle
     */
    public CommentVoteProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 初始化Paint.
     */
    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor((AdvertisementUtil.getSupportUpColor())));

        remainderPaint = new Paint();
        remainderPaint.setColor(getResources().getColor((AdvertisementUtil.getSupportDownColor())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed every frame from the stored ratio; e.g. ratio 0.37 on a 400px bar gives 148.
        progressWidth = (int) (ratio * totalWidth);
        // 进度条不需要动画展示
        if (!animating) {
            // 顶OK画布部分
            canvas.drawRect(0, 0, progressWidth, barHeight, progressPaint);
            // 顶NO画布部分
            canvas.drawRect(progressWidth, 0, totalWidth, barHeight, remainderPaint);
        } else {// 需要动画展示进度条
            // 顶OK画布部分
            canvas.drawRect(0, 0, animatedLeft, barHeight, progressPaint);
            // 顶NO画布部分
            canvas.drawRect(animatedRight, 0, totalWidth, barHeight, remainderPaint);

            // 动画计时开始
            if (!(animatedLeft == progressWidth && animatedRight == progressWidth)) {
                // 顶OK画布部分改变顶OK展示长度，顶OK展示宽度加上一个增量，并保证<=设置的顶OK宽度,直到到达设置的顶OK宽度
                if (animatedLeft != progressWidth && animatedLeft < totalWidth) {
                    // The step is an integer: 148 / 20 = 7, so the left edge reaches 147 after 21
                    // frames and the next step clamps it to 148.
                    animatedLeft += (progressWidth / ANIMATION_SPEED);
                    if (animatedLeft >= progressWidth) {
                        animatedLeft = progressWidth;
                    }
                    // A progress width under 20 gives a step of 0, so the left part jumps straight
                    // to its target instead of never moving.
                    if (animatedLeft == 0 && progressWidth > 0) {
                        animatedLeft = progressWidth;
                    }
                }
                // 顶NO画布部分改变顶NO展示长度，顶NO展示宽度减去一个增量，并保证>=剩余未设置的宽度
                if (animatedRight != progressWidth && animatedRight > 0) {
                    // For widths 400 and 148 the step is 252 / 20 = 12, moving the right edge 400,
                    // 388, and so on, until it clamps at 148.
                    animatedRight -= ((totalWidth - progressWidth) / ANIMATION_SPEED);
                    if (animatedRight <= progressWidth) {
                        animatedRight = progressWidth;
                    }
                    // 增量为0时直接到达目标宽度
                    if (animatedRight == totalWidth && progressWidth < totalWidth) {
                        animatedRight = progressWidth;
                    }
                }

                // 不满足跳出条件需要重画
                this.invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        final int width = MeasureSpec.getSize(widthSpec);
        // Height is fixed at 5dp, whatever the parent asks for.
        final int height = DisplayUtils.dpToPx(getContext(), 5); // 设定高度为5dp
        setMeasuredDimension(width, height);
        // Sizes are taken only on the first measure that yields nonzero values, which also starts
        // the animation from empty, so setProgress may be called before layout; later size changes
        // are not picked up.
        if (totalWidth == 0 || barHeight == 0) {
            totalWidth = getMeasuredWidth();
            barHeight = getMeasuredHeight();
            animatedLeft = 0;
            animatedRight = totalWidth;
        }
    }

    /**
     * 设置进度条当前进度.
     * 
     * @param percent
     *            百分比
     */
    public void setProgress(int percent) {
        // Locale.US keeps '.' as the decimal separator, so Float.parseFloat can read the formatted
        // string in any default locale; e.g. 37 becomes "0.37" and then 0.37f.
        final java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("0.00",
                java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        // 设置当前比例，四舍五入保留2位小数
        ratio = Float.parseFloat(decimalFormat.format(percent / 100f));
        // Restarting with an empty left part and the right part at full width replays the
        // animation on every call.
        animatedLeft = 0;
        animatedRight = totalWidth;
        this.invalidate();
    }

}
