/*
 * Builds one text tab per ViewPager page inside a horizontal LinearLayout and draws an indicator
 * line, a thin underline and optional red dots over them. setViewPager must come first: it
 * installs the internal PageListener on the pager and builds the tabs through
 * notifyDataSetChanged, and setShouldExpand rebuilds only once a pager is set. PageListener keeps
 * currentPosition and currentPositionOffset in step with scrolling, which onDraw uses to slide the
 * indicator between tabs, and forwards every event to the listener given through
 * setOnPageChangeListener. Each tab gets a TabClickListener bound to this strip and its position.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * 与ViewPager联动的可横向滑动的TAB指示器：每页一个文字TAB，当前页下面画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TAB_SELECTED_TEXT_COLOR = 0xFF3C7BE6;
    private static final int INDICATOR_COLOR = 0xFF3C7BE6;
    private static final int UNDERLINE_COLOR = 0x1A000000;
    private static final int TIP_COLOR = 0xFFE84C3D;

    private final LinearLayout tabsContainer;
    /**
     * setViewPager installs this single instance as the pager's listener, so other code listens
     * through setOnPageChangeListener, which receives every forwarded event.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final Paint rectPaint = new Paint();
    /**
     * Tabs that show a red dot; selecting that page removes its entry, and positions past the
     * current tab count are skipped when drawing.
     */
    private final Set<Integer> tipPositions = new HashSet<Integer>();

    /**
     * 联动的ViewPager，TAB点击时切换它的页
     */
    ViewPager viewPager;

    /**
     * Page count at the last rebuild; 0 turns off drawing and auto-scrolling.
     */
    private int tabCount;
    /**
     * Left page of the current scroll, set by onPageScrolled; it steers the indicator, while
     * selectedPosition, changed only on selection or setSelectedPosition, decides text color.
     */
    private int currentPosition = 0;
    /**
     * Fraction, from 0 up to but not including 1, of the way from currentPosition toward the next
     * page.
     */
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;
    /**
     * Stored and returned for callers; nothing in this class reads it.
     */
    private int lastSelect = -1;
    /**
     * Last x passed to scrollTo, used to skip repeated scrolls to the same place.
     */
    private int lastScrollX = 0;

    private boolean shouldExpand = false;
    private boolean indicatorWithTextWidth = false;
    private int indicatorHeight;
    private int underlineHeight;
    private int tipRadius;
    /**
     * Space kept to the left of the target tab when auto-scrolling, so the tab before it stays
     * partly in view.
     */
    private int scrollOffset;
    private int tabPadding;
    private int tabTextSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to at least the strip's width, which lets weighted tabs share
        // that width when shouldExpand is on.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the indicator, underline and dots would
        // not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        tipRadius = dp(3);
        scrollOffset = dp(52);
        tabPadding = dp(12);
        // Converted to pixels once; refreshTabs applies it with COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Truncates toward zero, e.g. 3 dp at density 1.5 gives 4.5, stored as 4 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // A pager without an adapter has already thrown above; this call replaces any listener set
        // on the pager before.
        pager.setOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        // Both start at the pager's current page, so indicator and highlighted text match it
        // before any scroll event.
        selectedPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * 按ViewPager的页重建所有TAB
     */
    public void notifyDataSetChanged() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title gives an empty tab rather than failing.
            addTab(i, title != null ? title.toString() : "");
        }
        refreshTabs();
        // The scroll waits for the next layout because the new tabs have no real positions yet;
        // the listener removes itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = viewPager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // The position is fixed when the tab is built, which is why changes to the page set need
        // notifyDataSetChanged.
        tab.setOnClickListener(new TabClickListener(this, position));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // With shouldExpand each tab has zero width and weight 1, so all tabs split the container
        // equally; otherwise each wraps its text.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /**
     * 按当前选中的页刷新TAB的文字样式
     */
    public void refreshTabs() {
        TypedValue text2 = new TypedValue();
        // Unselected tabs take text2.data as their color, which relies on the theme attribute
        // resolving to a color value.
        getContext().getTheme().resolveAttribute(com.baidu.fb.common.R.attr.text_2_attr, text2, true);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            // Padding is reapplied to every existing tab so setTabPaddingLeftRight takes effect
            // without a rebuild.
            v.setPadding(tabPadding, 0, tabPadding, 0);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(i == selectedPosition ? TAB_SELECTED_TEXT_COLOR : text2.data);
            }
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        // Also covers a position past the tabs, such as after a rebuild with fewer pages.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab at rest is left unshifted, so the strip starts flush;
        // HorizontalScrollView.scrollTo clamps any negative result.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also skips drawing in the layout editor and when currentPosition is past the tabs after
        // a rebuild.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = indicatorLeft(currentTab);
        float lineRight = indicatorRight(currentTab);
        // 页滑动时指示线在两个TAB之间插值
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend, e.g. offset 0.25 from a tab with left 0 toward one with left 200 puts
            // the line's left at 50.
            lineLeft = currentPositionOffset * indicatorLeft(nextTab) + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * indicatorRight(nextTab) + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(INDICATOR_COLOR);
        // Drawn before the translucent underline, which then overlaps the indicator's bottom edge.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        rectPaint.setColor(UNDERLINE_COLOR);
        // Tab and container coordinates scroll with the content, so the underline spans every tab,
        // not just the visible width.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        rectPaint.setColor(TIP_COLOR);
        for (Integer position : tipPositions) {
            if (position < tabsContainer.getChildCount()) {
                View tab = tabsContainer.getChildAt(position);
                // Dot center sits half a padding in from the tab's right edge and one padding
                // below its top; tabPadding / 2 is integer division.
                canvas.drawCircle(tab.getRight() - tabPadding / 2, tab.getTop() + tabPadding, tipRadius, rectPaint);
            }
        }
    }

    private float indicatorLeft(View tab) {
        if (indicatorWithTextWidth) {
            // When on, the line spans only the tab's text area, without its left and right
            // padding.
            return tab.getLeft() + tab.getPaddingLeft();
        }
        return tab.getLeft();
    }

    private float indicatorRight(View tab) {
        if (indicatorWithTextWidth) {
            return tab.getRight() - tab.getPaddingRight();
        }
        return tab.getRight();
    }

    /**
     * 指示线是否只和TAB文字一样宽
     */
    public void setIndicatorWithTextWidth(boolean withTextWidth) {
        this.indicatorWithTextWidth = withTextWidth;
        invalidate();
    }

    /**
     * Takes pixels, not dp; later tabs built by addTab use it too.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        refreshTabs();
    }

    /**
     * TAB是否平分宽度
     */
    public void setShouldExpand(boolean shouldExpand) {
        // Needs a full rebuild because the layout params are chosen in addTab; before setViewPager
        // the value is only stored.
        this.shouldExpand = shouldExpand;
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Takes pixels, applied to existing tabs at once by refreshTabs.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        refreshTabs();
    }

    public int getTextSize() {
        return tabTextSize;
    }

    public void setSelectedPosition(int position) {
        // Only stores the value; text colors change on the next refreshTabs.
        this.selectedPosition = position;
    }

    public int getLastSelect() {
        return lastSelect;
    }

    public void setLastSelect(int lastSelect) {
        this.lastSelect = lastSelect;
    }

    /**
     * 在TAB上显示提示红点，切换到这页后消失
     */
    public void showTabTip(int position) {
        // The set keeps each position once; a position with no tab is stored but not drawn.
        tipPositions.add(position);
        invalidate();
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Turns the page fraction into pixels, e.g. offset 0.5 on a 200 px tab scrolls 100
                // px past that tab's left, so the strip follows the drag.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, snaps to the current page with no partial offset.
                scrollToChild(viewPager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Set.remove takes an Object, so position is autoboxed and the value is removed, not
            // an index.
            tipPositions.remove(position);
            refreshTabs();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState; only currentPosition is
        // restored, not selectedPosition.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        int currentPosition;

        /**
         * Parcelable requires this static CREATOR for the framework to rebuild the saved state.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: parent state first, then
            // currentPosition; the two must stay in step.
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }
}
