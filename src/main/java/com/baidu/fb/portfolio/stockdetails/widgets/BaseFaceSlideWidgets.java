/*
 * A tab strip: a LinearLayout whose inflated children include a tab container and an underline
 * indicator, both looked up by id once inflation finishes. setCurrentWidget checks the chosen
 * CheckedTextView and slides the indicator to that tab's slot with a TranslateAnimation. Each
 * slot's width is the container width divided by the tab count. That width starts as the screen
 * width and becomes the view's real width after a layout that changed bounds. currPosition,
 * indicatorLeft and indicatorWidth are shared by the setters and the animation, so
 * setIndicatorWidth re-runs the animation to apply new values.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.market.fragment.ui.SlideWidgets;

/**
 * 带下划线指示器的滑动标签布局
 */

public class BaseFaceSlideWidgets extends LinearLayout {
    private Context context;

    // 控件
    private LinearLayout tabContainer;
    private View indicatorView;
    // 微件点击监听
    SlideWidgets.OnWidgetChangedListener widgetChangedListener;

    /**
     * Screen width until onLayout reports a change, then this layout's own width; every slot width
     * is derived from it.
     */
    private int containerWidth = 0; // 整个布局的宽度
    // Indicator宽度
    private int indicatorWidth = 0;
    // Indicator高度
    private int indicatorHeight = 0;
    // Indicator左边起点X坐标
    private int indicatorLeft = 0;
    // 下划线的当前位置
    private int currPosition = 0;
    // 微件文字大小
    private int textSize = 0;
    // indicator的左右两侧的padding值（相对于textView文本宽度，大于0）
    private int indicatorPadding = 0;

    // 当下划线移动到下个位置所需时间
    private int indicatorDuration = 50;

    public BaseFaceSlideWidgets(Context context) {
        this(context, null);
    }

    public BaseFaceSlideWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        new TabClickListener(this);
        this.context = context;
        containerWidth = DisplayUtils.getScreenWidth(context);
        DisplayUtils.dpToPx(context, 10f);
        // Default metrics in pixels: 1 dp indicator height, 10 dp left offset, 14 dp text size and
        // 5 dp padding. setIndicatorWidth and setWidgetTextSize later replace the offset and the
        // text size.
        indicatorHeight = DisplayUtils.dpToPx(context, 1f);
        indicatorLeft = DisplayUtils.dpToPx(context, 10f);
        textSize = DisplayUtils.dpToPx(context, 14f);
        indicatorPadding = DisplayUtils.dpToPx(context, 5f);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SlideTabs, R.attr.tabStyle, 0);
        ta.getColorStateList(0);
        ta.recycle();
    }

    /**
     * Needs at least one tab, since the slot width divides by the child count. Example: width 1080
     * and 4 tabs give 270 px slots; with indicatorLeft 30, moving from tab 0 to tab 2 translates
     * from x 30 to 570. Fill-after keeps the indicator at the end point, and currPosition is
     * updated here so the next move starts from there.
     */
    final void animateIndicator(int position) {
        int size = tabContainer.getChildCount(); // 微件个数
        int width = (containerWidth / size);
        Animation anim = new TranslateAnimation(currPosition*width + indicatorLeft, position * width + indicatorLeft, 0, 0);
        currPosition = position;
        anim.setFillAfter(true);
        anim.setDuration(indicatorDuration);
        indicatorView.startAnimation(anim);
    }

    final void setTabTextColor(int position) {
        int size = tabContainer.getChildCount(); // 微件个数
        // Out-of-range positions change nothing. Every child of the container must be a
        // CheckedTextView for these casts to succeed.
        if (position >= 0 && position < size) {
            for (int i = 0; i < size; i++) {
                ((CheckedTextView) tabContainer.getChildAt(i)).setChecked(false);
            }

            CheckedTextView textView = (CheckedTextView) tabContainer.getChildAt(position);
            textView.setChecked(true);
        }
    }

    // --------------------------get--------------------------
    public int getCurrPosition() {
        return this.currPosition;
    }

    /**
     * 重写该方法，目的是在LinearLayout的所有子视图加载完成后，获得子控件并赋值
     */
    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        // Every setter that touches tabContainer or indicatorView depends on these lookups, so
        // those setters must only be called after inflation.
        tabContainer = (LinearLayout) findViewById(R.id.container);
        indicatorView = (View) findViewById(R.id.indicatorView);
    }

    // 重写该方法，是为了记录布局的实际宽度
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            containerWidth = getWidth();
        }
    }

    // --------------------------set--------------------------

    /**
     * 设置设置当前微件位置
     *
     * @param position
     */
    public void setCurrentWidget(int position) {
        // Checks the chosen tab and unchecks the others via setTabTextColor.
        int size = tabContainer.getChildCount(); // 微件个数
        // An out-of-range position is ignored, leaving both the checked tab and the indicator as
        // they were.
        if (position >= 0 && position <size) {
            setTabTextColor(position);
            animateIndicator(position);
        }
    }

    /**
     * 设置下划线颜色
     *
     * @param resId
     */
    public void setIndicatorColorResId(int resId) {
        int color = this.context.getResources().getColor(resId);
        this.indicatorView.setBackgroundColor(color);
    }

    /**
     * 设置indicator的动画执行时间
     *
     * @param duration 设置值,如50
     */
    public void setIndicatorDuration(int duration) {
        this.indicatorDuration = duration;
    }

    /**
     * 设置下划线显示/隐藏
     *
     * @param visibility View.VISIBLE/(INVISIBLE/GONE)
     */
    public void setIndicatorVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, hides the indicator with GONE.
        if (visibility == View.VISIBLE) {
            this.indicatorView.setVisibility(visibility);
        }
        else {
            this.indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置下划线宽度
     *
     * @param width 以文字个数计的宽度
     */
    public void setIndicatorWidth(int width){
        if (width >= 0) {
            int size = tabContainer.getChildCount(); // 微件个数
            // The width in characters becomes pixels: text size per character plus the padding.
            // The left offset centres that width in the slot, and the width is then recomputed
            // from the rounded offset so both margins are equal. Example: slot 270, textSize 42, 2
            // characters and padding 15 give 99; the left offset is (270 - 99) / 2 = 85, and the
            // final width is 270 - 170 = 100.
            this.indicatorWidth = textSize * width + indicatorPadding;
            this.indicatorLeft = ((containerWidth / size) - this.indicatorWidth) / 2;
            this.indicatorWidth = (containerWidth / size) - indicatorLeft * 2;
            // The indicator's parent must be a LinearLayout for this cast. Re-animating at the
            // current position moves the indicator to the new left offset.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) this.indicatorView.getLayoutParams();
            ll.width = this.indicatorWidth;
            ll.height = this.indicatorHeight;
            indicatorView.setLayoutParams(ll);
            this.animateIndicator(this.currPosition);
        }
    }

    /**
     * 增加微件点击监听器.
     *
     * @param l SlideWidgets.OnWidgetChangedListener
     */
    public void setOnWidgetChangedListener(SlideWidgets.OnWidgetChangedListener l) {
        this.widgetChangedListener = l;
    }

    /**
     * 用资源ID设置各标签的文字颜色
     *
     * @param resId
     */
    public void setTextColorResId(int resId) {
        ColorStateList textColor = this.context.getResources().getColorStateList(resId);
        int size = tabContainer.getChildCount(); // 微件个数
        for (int i = 0; i < size; i++) {
            TextView tabView = (TextView) tabContainer.getChildAt(i);
            // Sets each tab's text color from the resource id.
            tabView.setTextColor(textColor);
        }
    }

    /**
     * 读取TB上下内边距尺寸，当前未应用到标签
     *
     * @param dimenResId
     */
    public void setWidgetTextPaddingUD(int dimenResId) {
        this.context.getResources().getDimension(dimenResId);
    }

    /**
     * 设置微件文字大小（像素）
     *
     * @param resDimenId
     */
    public void setWidgetTextSize(int resDimenId) {
        // Stored truncated to whole pixels and applied with COMPLEX_UNIT_PX so it is not scaled
        // again; later setIndicatorWidth calls size the indicator from this value.
        this.textSize = (int) this.context.getResources().getDimension(resDimenId);
        int size = tabContainer.getChildCount(); // TB个数
        for (int i = 0; i < size; i++) {
            TextView tabView = (TextView) tabContainer.getChildAt(i);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
