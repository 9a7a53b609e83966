/*
 * Tab strip built from RadioButtons inside an inflated RadioGroup, with a thin indicator view
 * under them. The container and indicator are found in onFinishInflate, so the view must come from
 * a layout holding both before addWidget or any indicator setter is called. Each addWidget appends
 * an equal-weight button whose id is its index and recomputes the indicator, which moves between
 * slots of width screenWidth / widgetCount. setIndicatorWidth instead derives the offset from a
 * label length. Clicks and checked changes go to SlideWidgetsClickListener and
 * SlideWidgetsCheckListener, built with this view.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * 滑动组件，可以左右滑动条目。
 * 
 */
public class SlideWidgets extends FrameLayout {

    /** 用于监听组件改变的回调。 */
    public static interface OnWidgetChangedListener {
        void onWidgetChanged(int which);
    }

    /** 组件数量。 */
    private int widgetCount = 0;
    /** 容器宽。 */
    private int containerWidth = 0;
    /** 指示条宽。 */
    private int indicatorWidth = 0;
    /** 指示条高。 */
    private int indicatorHeight = 0;
    /** 指示条左右偏移。 */
    private int indicatorOffset = 0;
    /** 当前是第几个组件，当前指示条的位置。 */
    private int currentIndex = 0;
    /** 字体大小。 */
    private int textSize = 0;
    /** 指示条左右内边距(偏移)。 */
    private int indicatorPadding = 0;
    /** 指示条动画时间。 */
    private int indicatorDuration = 200;
    /** 监听事件。 */
    OnWidgetChangedListener widgetChangedListener;
    /** 组件切换单选框。 */
    private RadioGroup radioGroup;
    /** 底部指示条。 */
    private View indicatorView;

    private View.OnClickListener itemClickListener = new SlideWidgetsClickListener(this);
    private Context context;

    /** 文字上下填充。 */
    private int paddingUD;

    public SlideWidgets(Context context) {
        this(context, null);
    }

    public SlideWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Slots are computed from the full screen width rather than from this view's measured
        // width.
        containerWidth = DisplayUtils.getScreenWidth(this.context);
        paddingUD = DisplayUtils.dpToPx(this.context, 10);
        indicatorHeight = DisplayUtils.dpToPx(this.context, 1);
        indicatorOffset = DisplayUtils.dpToPx(this.context, 10);
        textSize = DisplayUtils.dpToPx(this.context, 14);
        indicatorPadding = DisplayUtils.dpToPx(this.context, 5);
    }

    private void updateIndicator() {
        // Width is slot width minus the offset on both sides: on a 1080 px screen with three
        // widgets and a 30 px offset, step is 360 and the indicator is 300 px. widgetCount must be
        // non-zero here, so this only runs once a widget exists.
        indicatorWidth = containerWidth / widgetCount - indicatorOffset * 2;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
        params.width = indicatorWidth;
        params.height = indicatorHeight;
        indicatorView.setLayoutParams(params);
        animateIndicatorTo(currentIndex);
    }

    void animateIndicatorTo(int index) {
        // The indicator moves from the old slot's left edge plus offset to the new slot's: index 0
        // to 2 with step 360 and offset 30 translates from 30 to 750, and fillAfter keeps it
        // there. currentIndex is updated before the animation starts, so a later call begins from
        // the new slot.
        int step = containerWidth / widgetCount;
        TranslateAnimation animation =
            new TranslateAnimation(currentIndex * step + indicatorOffset,
                index * step + indicatorOffset, 0, 0);
        currentIndex = index;
        animation.setFillAfter(true);
        animation.setDuration(indicatorDuration);
        indicatorView.startAnimation(animation);
    }

    /**
     * 添加一个组件。
     *
     * @param label 用于显示的文本。
     */
    public final void addWidget(String label) {
        // 添加选择条目
        RadioButton radioButton = new RadioButton(context);
        // A transparent button drawable hides the radio circle, so only the centred label shows.
        radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        radioButton.setTextColor(getResources()
            .getColorStateList(
                LoginHelper.chooseByNightMode(R.color.tab_text_selector, R.color.tab_text_selector_dark)));
        radioButton.setPadding(0, paddingUD, 0, paddingUD);
        radioButton.setText(label);
        RadioGroup.LayoutParams asLayoutParams = new RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT, 1);
        // The id is the widget's index (0, 1, 2 and so on), matching its child position in the
        // group.
        radioButton.setId(widgetCount);
        radioButton.setOnClickListener(itemClickListener);
        radioGroup.addView(radioButton, asLayoutParams);
        widgetCount++;
        // Adding a widget shrinks every slot, so the indicator is resized and re-placed under
        // currentIndex each time.
        updateIndicator();
    }

    /**
     * 添加一组组件。
     *
     * @param labels 用于显示文本的资源id数组。
     */
    public final void addWidgets(int[] labels) {
        // A null or empty array adds nothing.
        if (labels != null && labels.length != 0) {
            for (int label : labels) {
                addWidget(context.getResources().getString(label));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        radioGroup = (RadioGroup) findViewById(R.id.container);
        indicatorView = findViewById(R.id.indicatorView);
        radioGroup.setOnCheckedChangeListener(new SlideWidgetsCheckListener(this));
        setBackgroundColor(LoginHelper.getNightModeColor(getContext(), R.color.carrier_1_Light,
                R.color.carrier_4_Dark));
    }

    /**
     * 设置当前中的某一个组件。
     *
     * @param which 组件索引。
     * @see {@link View#setEnabled(boolean)},{@link View#setSelected(boolean)},{@link RadioButton#setChecked(boolean)}
     */
    public void setCurrentWidget(int which) {
        // Out-of-range indices are ignored. Checking the button makes the RadioGroup fire its
        // checked-change listener when the checked state actually changes.
        if (which >= 0 && which < widgetCount) {
            RadioButton rButton = (RadioButton) radioGroup.getChildAt(which);
            rButton.setChecked(true);
        }
    }

    /**
     * 设置指示条颜色。
     *
     * @param resId 颜色资源ID
     */
    public void setIndicatorColorResId(int resId) {
        int color = context.getResources().getColor(resId);
        indicatorView.setBackgroundColor(color);
    }

    /**
     * 设置指示条变化过程动画时间。
     *
     * @param duration 动画时间，以毫秒为单位
     */
    public void setIndicatorDuration(int duration) {
        indicatorDuration = duration;
    }

    /**
     * 设置指示条显示隐藏。
     *
     * @param visibility 隐藏或显示
     */
    public void setIndicatorVisibility(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE, becomes GONE.
        if (visibility == View.VISIBLE) {
            indicatorView.setVisibility(visibility);
        } else {
            indicatorView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置指示条宽度，根据文字的长度。
     *
     * @param width 文字长度
     */
    public void setIndicatorWidth(int width) {
        if (width >= 0) {
            // Example with 42 px text, 15 px padding and width 4: the width is 183 px, and with a
            // 360 px slot the offset becomes (360 - 183) / 2 = 88 in integer division.
            // updateIndicator then recomputes the width as 360 - 176 = 184. A negative width is
            // ignored, and widgetCount must already be non-zero.
            indicatorWidth = textSize * width + indicatorPadding;
            indicatorOffset = (containerWidth / widgetCount - indicatorWidth) / 2;
            updateIndicator();
        }
    }

    /**
     * 设置组件改变监听器。
     *
     * @param listener OnWidgetChangedListener
     */
    public void setOnWidgetChangedListener(OnWidgetChangedListener listener) {
        widgetChangedListener = listener;
    }

    /**
     * 设置组件的字符颜色。设置资源即可。
     *
     * @param labelResId 设置组件文字颜色
     */
    public void setTextColorResId(int labelResId) {
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            // Only buttons already added are recoloured; later addWidget calls use the night-mode
            // selector again.
            radioButton.setTextColor(getResources().getColorStateList(labelResId));
        }
    }

    /**
     * 设置组件文字上下填充。
     *
     * @param paddingUDResId 资源ID
     */
    public void setWidgetTextPaddingUD(int paddingUDResId) {
        // This affects only buttons added after the call; existing buttons keep their padding.
        paddingUD = (int) context.getResources().getDimension(paddingUDResId);
    }
}
