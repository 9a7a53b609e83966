/*
 * Builds radio button tabs inside an activity's radio group and slides an underline under the
 * checked tab with a 100 ms animation. initTabs must run first: it adds one tab per title with
 * view id equal to its index. It also installs a TrendChartCheckListener on the group and sizes
 * the underline from the screen width and the first title's length. checkTab checks a tab from
 * code with the group listener detached. It then moves the underline at once, or through a
 * TrendChartLayoutListener before layout is marked ready. currentIndex holds the tab the underline
 * sits under, and each move starts from there.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.widget.CompoundRadioButton;

public class TrendChartActivitySlideTabs extends RelativeLayout {
    RadioGroup tabGroup;
    private ImageView baseLine;
    OnSlideTabCheckedChangeListener checkedListener;
    /**
     * Set only by markLayoutReady. Until then, underline moves wait for a layout pass.
     */
    boolean layoutReady = false;
    int currentIndex;
    private int tabCount;
    private int screenWidth;
    private float tabWidth;
    private float tabPadding;
    private ColorStateList textColors;
    private Context context;
    private RadioGroup.OnCheckedChangeListener checkedChangeListener; 

    public TrendChartActivitySlideTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray value = context.obtainStyledAttributes(attrs, R.styleable.SlideTabs,
                R.attr.tabStyle, 0);
        textColors = value.getColorStateList(0);
        value.recycle();
    }

    /**
     * Always returns true after setting the flag.
     */
    static boolean markLayoutReady(TrendChartActivitySlideTabs tabs) {
        tabs.layoutReady = true;
        return true;
    }

    /**
     * Tab positions and widths are known only after layout, so before that the move is handed to a
     * listener that carries the target index.
     */
    final void moveBaseLineWhenReady(int index) {
        if (layoutReady) {
            this.animateBaseLine(index);
        } else {
            this.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TrendChartLayoutListener(this, index));
        }
    }

    final void animateBaseLine(int index) {
        CompoundRadioButton target = (CompoundRadioButton) tabGroup.findViewById(index);
        CompoundRadioButton current = (CompoundRadioButton) tabGroup.findViewById(currentIndex);

        if (target == null || current == null) {
            return;
        }

        // The centering offset uses the target tab's measured width. Example: a 270 px tab and a
        // 90 px underline give 90, so the line sits 90 px in from the tab's left edge.
        float moved = (target.getMeasuredWidth() - baseLine.getMeasuredWidth()) / 2.0f;

        Animation ta = new TranslateAnimation(
                current.getLeft() + moved,
                target.getLeft() + moved,
                0,
                0);
        // currentIndex is updated before the animation starts. Fill-after keeps the line at its
        // end position, because a view animation does not move the view's layout position.
        currentIndex = index;
        ta.setFillAfter(true);
        ta.setDuration(100);
        ta.reset();
        baseLine.startAnimation(ta);
    }

    /**
     * Removing the group listener first stops this check made from code from firing it, and the
     * listener is set again at the end. When the move runs at once, currentIndex already equals
     * index, so the underline is placed directly at the tab instead of sliding.
     */
    public final void checkTab(int index){
        tabGroup.setOnCheckedChangeListener(null);
        currentIndex = index;
        tabGroup.check(currentIndex);
        this.moveBaseLineWhenReady(index);
        currentIndex = index;
        tabGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Does nothing when no tab has this id. It also clears the checked-change listener set on the
     * button itself, not the group's listener.
     */
    public final void setTabClickListener(int tabId, OnClickListener listener) {
        CompoundRadioButton rb = (CompoundRadioButton) tabGroup.findViewById(tabId);
        if (rb != null) {
            rb.setOnClickListener(listener);
            rb.setOnCheckedChangeListener(null);
        }
    }

    public final void setTabTitle(int tabId, String title) {
        CompoundRadioButton rb = (CompoundRadioButton) tabGroup.findViewById(tabId);
        if (rb != null) {
            rb.setText(title);
        }
    }
    
    /**
     * @brief 根据标题在activity的tab容器中创建tab项
     * @param activity 包含tab容器与底线的activity
     * @param titles tab项标题
     */
    public final void initTabs(Activity activity, String[] titles) {
        // Both views are looked up in the activity, not in this view, so its layout must contain
        // R.id.ContainerSlideTabs and R.id.BaseLineSlideTabs.
        tabGroup = (RadioGroup) activity.findViewById(R.id.ContainerSlideTabs);

        checkedChangeListener = new TrendChartCheckListener(this);
        tabGroup.setOnCheckedChangeListener(checkedChangeListener);

        baseLine = (ImageView) activity.findViewById(R.id.BaseLineSlideTabs);
        tabCount = titles.length;
        for (int i = 0; i < tabCount; i++) {
            RadioButton item = new CompoundRadioButton(context);
            // Equal weight on every tab gives the tabs equal size across the group.
            RadioGroup.LayoutParams prs = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, 
                    RadioGroup.LayoutParams.MATCH_PARENT ,1.0f);
            item.setBackgroundColor(context.getResources().getColor(CommonEnv.getNightMode()
                    ? com.baidu.fb.common.R.color.portfolio_trendchart_selection_background_color_Dark
                    : com.baidu.fb.common.R.color.portfolio_trendchart_selection_background_color_Light));
            item.setTextColor(textColors);
            item.setPadding(0, 0, 0, 0);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            item.setText(titles[i]);
            item.setSingleLine(true);
            // Ids are plain indexes from 0, which is what every tabGroup.findViewById(index) call
            // in this class relies on.
            item.setId(i);
            item.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // A transparent ColorDrawable replaces the radio circle, so only the text shows.
            item.setButtonDrawable(new ColorDrawable(0));
            this.tabGroup.addView(item, prs);
        }

        screenWidth = DisplayUtils.getScreenWidth(context);
        // Integer division before widening: 1080 px over 4 tabs gives 270. titles must be
        // non-empty, because this division uses its length and titles[0] is read next.
        tabWidth = screenWidth / tabCount;

        // The underline ends up about as wide as the first title at 25 dp per character. Example:
        // two characters at density 3 give 150 px, the padding is (270 - 150) / 2 = 60, and the
        // width is 150.
        tabPadding = (tabWidth - DisplayUtils.dpToPx(FbApplication.getInstance(), titles[0].length() * 25)) / 2;

        this.baseLine.getLayoutParams().width = (int) (tabWidth - tabPadding - tabPadding);
    }

    public final void hideTab(int tabId) {
        CompoundRadioButton rb = (CompoundRadioButton) tabGroup.findViewById(tabId);
        if (rb != null) {
            rb.setVisibility(View.GONE);
        }
    }

    public final void showTab(int tabId) {
        CompoundRadioButton rb = (CompoundRadioButton) tabGroup.findViewById(tabId);
        if (rb != null) {
            rb.setVisibility(View.VISIBLE);
        }
    }

    public void setOnSlideTabCheckedChangeListener(
            OnSlideTabCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Adds an up arrow on the right with a 2 dp gap and changes the tab's gravity to right,
     * centered vertically. It does nothing when no tab has this id.
     */
    public final void setTabIcon(int tabId) {
        CompoundRadioButton rb = (CompoundRadioButton) tabGroup.findViewById(tabId);
        if (rb != null) {
            Drawable selected = context.getResources().getDrawable
                    (R.drawable.stockdetails_arrowup);

            rb.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rb.setCompoundDrawablePadding(DisplayUtils.dpToPx(FbApplication.getInstance(), 2));
            rb.setCompoundDrawablesWithIntrinsicBounds(null, null, selected, null);
        }
    }

}
