/*
 * Builds a row of checkable text tabs from an array of titles and slides an underline beneath the
 * checked tab. initTabs must run before the other methods, which read its container. It finds the
 * tab container and the underline, creates one tab per title with view id index plus 100, and
 * sizes the underline from the screen width and the first title's length. setCheckedTab checks one
 * tab and then moves the underline at once if layout is marked ready; otherwise it registers a
 * SlideTabsLayoutListener with the index. currentIndex records the tab the underline is under, and
 * each move starts from that tab.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.portfolio.stockdetails.widgets.DrawableCheckedTextView;

/**
 * 
 * @file SlideTabs.java
 *
 * @brief K线图等组件的绘制Tab部分
 */
public class SlideTabs extends RelativeLayout {
    LinearLayout container;
    ImageView baseLine;
    OnSlideTabCheckedChangeListener checkedListener;
    /**
     * Set to true only by markLayoutReady and cleared by removeAllTabs. While it is false,
     * setCheckedTab defers the underline move.
     */
    boolean layoutReady = false;
    /**
     * Tab index, not view id, of the tab the underline sits under.
     */
    int currentIndex;
    private int tabCount;
    private int screenWidth;
    private float tabWidth;
    private float tabPadding;
    /**
     * Read from the tabStyle attribute. Its color for the checked state also paints the underline.
     */
    private ColorStateList textColors;
    private String[] titles;
    Context context;

    /**
     * One listener instance shared by every tab that initTabs creates.
     */
    private OnClickListener tabClickListener;

    /**
     * @brief 初始化SlideTabs
     */
    public SlideTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads the first attribute of the SlideTabs styleable, with tabStyle as the default style
        // attribute. The array is recycled as soon as the colors are read.
        TypedArray value = context.obtainStyledAttributes(attrs, R.styleable.SlideTabs,
                R.attr.tabStyle, 0);
        textColors = value.getColorStateList(0);
        value.recycle();
    }

    // 带动画(100ms)地将底线移动到index对应的tab下
    static void animateBaseLine(SlideTabs tabs, int index) {
        CheckedTextView target = tabs.getTab(index);
        CheckedTextView current = tabs.getTab(tabs.currentIndex);

        if (target == null || current == null) {
            return;
        }

        // Offset that centers the underline under a tab: half the gap between the tab width and
        // the underline width. Example: a 270 px tab with a 90 px underline gives 90, so the line
        // starts 90 px in from the tab's left edge.
        float moved = (current.getMeasuredWidth() - tabs.baseLine.getMeasuredWidth()) / 2.0f;

        Animation ta = new TranslateAnimation(
                current.getLeft() + moved,
                target.getLeft() + moved,
                0,
                0);
        // currentIndex is updated before the animation starts, so the next move starts from this
        // tab.
        tabs.currentIndex = index;
        // Fill-after keeps the line at its end position, because a view animation does not change
        // the view's layout position.
        ta.setFillAfter(true);
        ta.setDuration(100);
        ta.reset();
        tabs.baseLine.startAnimation(ta);
    }

    /**
     * Always returns true after setting the flag.
     */
    static boolean markLayoutReady(SlideTabs tabs) {
        tabs.layoutReady = true;
        return true;
    }

    /**
     * Works like animateBaseLine but with zero duration, so the underline jumps to the tab instead
     * of sliding. It also updates currentIndex.
     */
    final void moveBaseLine(int index) {
        CheckedTextView target = this.getTab(index);
        CheckedTextView current = this.getTab(currentIndex);

        if (target == null || current == null) {
            return;
        }

        float moved = (current.getMeasuredWidth() - baseLine.getMeasuredWidth()) / 2.0f;

        Animation ta = new TranslateAnimation(
                current.getLeft() + moved,
                target.getLeft() + moved,
                0,
                0);
        currentIndex = index;
        ta.setFillAfter(true);
        ta.setDuration(0);
        ta.reset();
        baseLine.startAnimation(ta);
    }

    /**
     * @brief  获取index的item
     */
    public final CheckedTextView getTab(int index) {
        // Maps a tab index to the view id set in initTabs. Returns null when no tab has that
        // index, and needs container to have been set by initTabs.
        return (CheckedTextView) container.findViewById(index + 100);
    }

    /**
     * @brief 删除所有的IndexItem
     */
    public final void removeAllTabs() {
        if (container != null) {
            container.removeAllViews();
        }
        // Clearing the flag makes the next setCheckedTab wait for a layout pass before it places
        // the underline.
        layoutReady = false;
    }
    
    /**
     * @brief 根据标题创建tab项
     * @param container 包含tab容器与底线的view
     * @param titles tab项标题
     */
    public final void initTabs(View container, String[] titles) {
        this.titles = titles;
        this.container = (LinearLayout) container.findViewById(R.id.ContainerSlideTabs);

        this.tabClickListener = new SlideTabsClickListener(this);

        baseLine = (ImageView) container.findViewById(R.id.BaseLineSlideTabs);
        // Color of the checked state, or 0 (transparent) when the list defines none.
        int selectedColor = textColors.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        baseLine.setBackgroundColor(selectedColor);
        tabCount = titles.length;
        for (int i = 0; i < tabCount; i++) {
            CheckedTextView item = new DrawableCheckedTextView(context);
            // Zero width with weight 1 makes every tab take an equal share of the container width.
            RadioGroup.LayoutParams prs = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT ,1.0f);
            item.setBackgroundColor(0);
            item.setTextColor(textColors);
            item.setChecked(false);
            item.setPadding(0, 0, 0, 0);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            item.setText(titles[i]);
            item.setSingleLine(true);
            // getTab, setCheckedTab and getCheckedTabId all rely on this index plus 100 mapping.
            item.setId(i + 100);
            // setTextAlignment exists only from API 17, so older devices rely on the gravity set
            // below.
            if (Build.VERSION.SDK_INT >= 17) {
            	item.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            }
            item.setOnClickListener(tabClickListener);
            this.container.addView(item, prs);
            item.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }

        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // screenWidth / tabCount is an integer division done before widening, so 1080 px over 7
        // tabs gives 154. titles must be non-empty, because this division uses its length and
        // titles[0] is read next.
        tabWidth = screenWidth / tabCount;

        // This assumes about 15 dp per character of the first title. Example: with 4 tabs on a
        // 1080 px screen, each tab is 270 px; a two-character title at density 3 is 90 px, so the
        // padding is 90 and the underline is 90 px wide.
        tabPadding = (tabWidth - DisplayUtils.dpToPx(FbApplication.getInstance(), titles[0].length() * 15)) / 2;

        this.baseLine.getLayoutParams().width = (int) (tabWidth - tabPadding - tabPadding);

    }

    /**
     * Rewrites tab texts by child position from the stored titles and stops when either the
     * children or the titles run out. It does nothing before initTabs has stored titles.
     */
    public final void updateTitles() {
        if (titles != null) {
            for (int i = 0, j = 0; i < container.getChildCount() && j < titles.length; i++, j++) {
                CheckedTextView tv = (CheckedTextView)this.container.getChildAt(i);
                if (tv != null) {
                    tv.setText(titles[j]);
                }
            }
        }
    }

    /**
     * Unchecks every child and then checks only the tab with id index plus 100, so at most one tab
     * stays checked.
     */
    public final void setCheckedTab(int index){

        for (int i = 0; i < container.getChildCount(); i++) {
            CheckedTextView item = (CheckedTextView) this.container.getChildAt(i);

            if (item != null) {
                item.setChecked(false);
            }

        }

        // currentIndex is set before moveBaseLine, so the move starts and ends at the same tab and
        // the underline is placed straight at that tab's offset.
        this.currentIndex = index;

        CheckedTextView selected = (CheckedTextView) this.container.findViewById(index+100);
        if (selected != null) {
            selected.setChecked(true);
        }
        if (layoutReady) {
            this.moveBaseLine(index);
        } else {
            // Before the first layout the tabs have no measured size or position, so the move is
            // handed to a layout listener that carries the index.
            this.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SlideTabsLayoutListener(this, index));
        }
    }

    public final void hideTab(int tabId) {
        CheckedTextView v = this.getTab(tabId);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public final void showTab(int tabId) {
        CheckedTextView v = this.getTab(tabId);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses child positions, which match tab indexes because initTabs adds tabs in order. Example:
     * with tabs 0 to 3 and tab 2 hidden, tabId 1 skips 2 and returns 3. When no visible tab
     * follows, the result is getLastVisibleTabId(). A tabId at or past the child count returns the
     * last position, or 0 when there are no children.
     */
    public final int getNextVisibleTabId(int tabId) {
        int count = this.container.getChildCount();
        int nextVisibleId = -1;
        if (tabId < count) {
            for (int i = tabId + 1; i < count; i++) {
                CheckedTextView next = (CheckedTextView)this.container.getChildAt(i);
                if (next != null && next.getVisibility() == View.VISIBLE) {
                    nextVisibleId = i;
                    break;
                }
            }
            if (nextVisibleId == -1) {
                nextVisibleId = getLastVisibleTabId();
            }
        } else {
            nextVisibleId = count > 0 ? count - 1 : 0;
        }
        return nextVisibleId;
    }

    /**
     * Returns the index (id minus 100) of the first checked tab, or -1 when no tab is checked.
     */
    public int getCheckedTabId() {
        for (int i = 0; i < container.getChildCount(); i++) {
            CheckedTextView item = (CheckedTextView) container.getChildAt(i);
            if (item.isChecked()) {
                return item.getId() - 100;
            }
        }
        return -1;
    }

    /**
     * Each visible tab overwrites the result, so the highest visible index wins. The result is 0
     * both when no tab is visible and when only tab 0 is visible.
     */
    public int getLastVisibleTabId() {
        int lastVisibleId = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            CheckedTextView item = (CheckedTextView) container.getChildAt(i);
            if (item != null && item.getVisibility() == View.VISIBLE) {
                lastVisibleId = item.getId() - 100;
            }
        }
        return lastVisibleId;
    }

    /**
     * Counts only VISIBLE children, so tabs that are GONE or INVISIBLE are both left out.
     */
    public int getVisibleChildCount() {
        int visibleCount = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            CheckedTextView item = (CheckedTextView) container.getChildAt(i);
            if (item != null && item.getVisibility() == View.VISIBLE) {
                ++visibleCount;
            }
        }
        return visibleCount;
    }

    public void setOnSlideTabCheckedChangeListener(
            OnSlideTabCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Puts a down arrow to the right of the tab's text with a 2 dp gap. It does nothing when no
     * tab has this index, and nothing in the class removes the arrow afterwards.
     */
    public final void setTabIcon(int tabId) {
        Drawable selected = context.getResources().getDrawable
                (R.drawable.stockdetails_arrowdown);
        CheckedTextView item = getTab(tabId);
        if (item != null) {
            item.setCompoundDrawablePadding(DisplayUtils.dpToPx(FbApplication.getInstance()
                    , 2));
            item.setCompoundDrawablesWithIntrinsicBounds(null, null, selected, null);
        }
    }

}
