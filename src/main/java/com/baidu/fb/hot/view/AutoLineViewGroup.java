/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the available width. onMeasure measures each child at its natural size and repeats the wrapping
 * walk to count rows and derive the height. onLayout repeats the same walk to place the children,
 * so the two loops must stay in step.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * 此类描述的是：自动换行控件
 */

public class AutoLineViewGroup extends ViewGroup {
    private final int verticalGap = 10;
    private final int horizontalGap = 13;

    public AutoLineViewGroup(Context context, AttributeSet set) {
        super(context, set);
    }

    public AutoLineViewGroup(Context context) {
        super(context);
    }

    /**
     * 设置子view的范围
     * 
     * @param changed onLayout传进来的参数
     * @param l 左
     * @param t 上
     * @param r 右
     * @param b 下
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        // Rows wrap against the laid-out width here, while onMeasure wraps against its spec width
        // minus horizontalGap.
        int edge = r - l;
        int line = 1;
        int left = 0;
        for (int iter = 0; iter < childCount; iter++) {
            View child = this.getChildAt(iter);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // left is the running right edge plus one gap; e.g. with edge 287 and children 100
            // wide it goes 113, 226, then 339, which wraps to 113 on row 2.
            left += horizontalGap + childWidth;
            if (left > edge) {
                left = childWidth + horizontalGap;
                line++;
            }

            int top;
            if (line == 1) {
                // top is really the child's bottom: row n ends at n child heights plus n-1
                // vertical gaps.
                top = line * childHeight;
            } else {
                top = line * childHeight + (line - 1) * verticalGap;
            }
            int childRight = left - horizontalGap;
            int childLeft = childRight - childWidth;
            int childBottom = top;
            int childtop = childBottom - childHeight;
            child.layout(childLeft, childtop, childRight, childBottom);
        }
    }

    /**
     * 计算出view的高度，子view的范围由onlayout来确定
     * 
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int edge = sizeWidth - horizontalGap;
        int childCount = this.getChildCount();
        View child = null;
        int line = 1;
        int left = 0;
        int iter = 0;
        int top = 0;
        while (iter < childCount) {
            child = this.getChildAt(iter);
            // UNSPECIFIED lets each child report its natural size regardless of this view's
            // constraints.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            left += childWidth + horizontalGap;
            if (left > edge) {
                line++;
                left = childWidth + horizontalGap;
            }
            iter++;
            top = line * childHeight;
            if (line != 1) {
                top += verticalGap * (line - 1);
            }
        }
        // The height comes from the last child's row and height; with no children it is 0.
        setMeasuredDimension(edge, top);
    }
}
