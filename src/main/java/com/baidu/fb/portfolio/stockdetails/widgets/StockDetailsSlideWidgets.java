/*
 * Tab strip for the stock detail page: a row of CheckedTextView tabs inside the container child, a
 * sliding indicator under them, and a content frame and loading view found by id. Tab slots split
 * the screen width evenly. The indicator's width and offset are derived from tabCount and the
 * selected title's length. The nested TabController adds one tab per string id and builds tab
 * content on demand from TabConfig classes. It caches that content in a TabRegistry, swaps it in
 * the content frame, and forwards responses to the current tab. The views are looked up in
 * onFinishInflate, so tabs can only be added after inflation.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stockdetails.widgets.tab.BaseTab;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.widget.FbLoadingView;

public class StockDetailsSlideWidgets extends LinearLayout {
    private Context context;
    private int indicatorHeight = 0;
    /**
     * Gap between the indicator and its tab slot's left edge, in px. setIndicatorWidth recomputes
     * it to center the indicator.
     */
    private int indicatorOffset = 0;
    private int indicatorWidth = 0;
    private LinearLayout container;
    /**
     * Index of the selected tab. animateIndicator updates it.
     */
    private int currentPosition = 0;
    private View indicator;
    TabController widgetChangedListener;
    /** 上下间隔 */
    private int tabTextPadding;
    /** 字体大小 */
    private int tabTextSize = 0;
    /** 字体颜色 */
    private ColorStateList tabTextColor;

    private int indicatorPadding = 0;
    /** 指示器时长默认 */
    private int indicatorAnimLength = 50;
    /** 个数 */
    private int tabCount = 0;

    private View.OnClickListener tabClickListener = new TabClickListener2(this);

    /**
     * 公共构造函数
     */
    public StockDetailsSlideWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // totalWidth is the screen width, not the view's measured width, so tab slots and the
        // indicator assume the strip spans the whole screen.
        totalWidth = DisplayUtils.getScreenWidth(this.context);
        tabTextPadding = DisplayUtils.dpToPx(this.context, 10.0F);
        indicatorHeight = DisplayUtils.dpToPx(this.context, 1.0F);
        indicatorOffset = DisplayUtils.dpToPx(this.context, 10.0F);
        tabTextSize = DisplayUtils.dpToPx(this.context, 14.0F);

        indicatorPadding = DisplayUtils.dpToPx(this.context, 5.0F);
        // Only index 0 of SlideTabs, the tab text color list, is read. The tabStyle attribute
        // supplies the default style.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SlideTabs, R.attr.tabStyle, 0);
        tabTextColor = arr.getColorStateList(0);
        arr.recycle();
    }

    public StockDetailsSlideWidgets(Context context) {
        this(context, null);
    }

    /**
     * 更新指示器尺寸并移动到当前位置
     */
    private void updateIndicator() {
        // The indicator fills its slot minus indicatorOffset on each side. With totalWidth 1080, 3
        // tabs and offset 30, that is 360 - 60 = 300 px. tabCount must be above zero.
        indicatorWidth = totalWidth / tabCount - (indicatorOffset * 2);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
        layoutParams.width = indicatorWidth;
        layoutParams.height = indicatorHeight;
        indicator.setLayoutParams(layoutParams);
        animateIndicator(currentPosition);
    }

    /**
     * 选中指示器动画
     *
     * @param position 目标位置
     */
    final void animateIndicator(int position) {
        // Each x is the slot index times the slot width plus the offset. Moving from 0 to 2 with
        // 360 px slots and offset 30 goes from x 30 to x 750. currentPosition is updated before
        // the animation runs, and setFillAfter keeps the indicator at its end point.
        int contentWidth = totalWidth / tabCount;
        TranslateAnimation animation = new TranslateAnimation(currentPosition * contentWidth + indicatorOffset,
                position * contentWidth + indicatorOffset, 0, 0);
        currentPosition = position;
        animation.setFillAfter(true);
        animation.setDuration(indicatorAnimLength);
        indicator.startAnimation(animation);

    }

    /**
     * 设置选中的标签
     *
     * @param position 选中位置
     */
    final void setTabTextColor(int position) {
        // Every container child is cast to CheckedTextView. A position outside the range changes
        // nothing.
        int count = container.getChildCount();
        if (position >= 0 && position < count) {
            for (int i = 0; i < count; i++) {
                ((CheckedTextView) container.getChildAt(i)).setChecked(false);
            }
            ((CheckedTextView) container.getChildAt(position)).setChecked(true);
        }
    }

    public final void addTab(int id) {
        String title = context.getResources().getString(id);
        CheckedTextView textView = new CheckedTextView(context);
        textView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        textView.setTextColor(tabTextColor);
        textView.setPadding(0, tabTextPadding, 0, tabTextPadding);
        textView.setText(title);

        // RadioGroup.LayoutParams with weight 1 gives every tab an equal share of the row.
        LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // The view id is set to the tab's index, so the id read from a clicked tab is its
        // position.
        textView.setId(tabCount);
        textView.setOnClickListener(tabClickListener);
        container.addView(textView, layoutParams);

        tabCount++;
        // Each added tab resizes the indicator to the new slot width and replays its current
        // position.
        updateIndicator();
    }

    /**
     * 获取内容区域
     *
     * @return FrameLayout
     */
    public FrameLayout getContentView() {
        // Looked up by id on each call rather than cached.
        return (FrameLayout) findViewById(R.id.stockDetailsTabContentView);
    }

    /**
     * 当前位置
     *
     * @return int
     */
    public int getCurrPosition() {
        return currentPosition;
    }

    /**
     * 获取加载view
     *
     * @return FbLoadingView
     */
    public FbLoadingView getLoadingView() {
        return (FbLoadingView) findViewById(R.id.stockDetailsTabLoading);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayout) findViewById(R.id.container);
        indicator = findViewById(R.id.indicatorView);
    }
    /**
     * Out-of-range positions are ignored. This method moves the checked state and the indicator
     * but does not notify the controller.
     */
    public void setCurrentWidget(int position) {
        int count = tabCount;
        if (position >= 0 && position < count) {
            setTabTextColor(position);
            animateIndicator(position);
        }
    }

    public void setIndicatorColorResId(int resId) {
        int color = context.getResources().getColor(resId);
        indicator.setBackgroundColor(color);
    }

    public void setIndicatorDuration(int duration) {
        this.indicatorAnimLength = duration;
    }

    /**
     * 设置指示器可见性，非VISIBLE时为GONE
     *
     * @param flag 可见性
     */
    public void setIndicatorVisibility(int flag) {
        // Any value other than VISIBLE, including INVISIBLE, becomes GONE.
        if (flag == View.VISIBLE) {
            indicator.setVisibility(flag);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /** 总宽度 */
    private int totalWidth = 0;


    public void setIndicatorWidth(int count) {
        if (count < 0) {
            return;
        }
        // The width follows the title: text size times character count, plus padding. With 42 px
        // text, 4 characters and 15 padding, that is 183. The offset then centers it in the slot,
        // for example (360 - 183) / 2 = 88. A negative count is ignored.
        indicatorWidth = tabTextSize * count + indicatorPadding;

        indicatorOffset = (totalWidth / tabCount - indicatorWidth) / 2;
        updateIndicator();
    }

    public void setOnWidgetChangedListener(TabController controller) {
        this.widgetChangedListener = controller;
    }

    public void setTextColorResId(int resId) {
        tabTextColor = context.getResources().getColorStateList(resId);
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((TextView) container.getChildAt(i)).setTextColor(tabTextColor);
        }
    }

    public void setWidgetTextPaddingUD(int resId) {
        // The new padding applies only to tabs added afterwards; existing tabs keep theirs.
        tabTextPadding = (int) (context.getResources().getDimension(resId));
    }

    public void setWidgetTextSize(int resId) {
        // Unlike padding, the new size is pushed to existing tabs too. The indicator width is not
        // recomputed here.
        tabTextSize = (int) (context.getResources().getDimension(resId));
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((TextView) container.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }
    }

    /**
     * Drives a StockDetailsSlideWidgets. It maps tab positions to string ids, builds and caches
     * tab content lazily, and tracks which tab is attached to the content frame.
     */
    public static final class TabController {

        private Context context;

        private FbUniqueId uniqueId;

        private TabRegistry widgetCache;

        /** 外部传进来的数据 */
        private IntentListStruct intentData;

        private FrameLayout contentView;

        /** 当前选中 */
        private BaseTab<?> currentWidget;

        private StockDetailsSlideWidgets slideWidgets;

        /** 子项ids */
        private int[] widgetIds;

        /** 初始化选中子项 */
        private int initialWidgetId;

        private OnTabSelectListener selectionListener;

        private SparseArray<Class<? extends BaseTab<?>>> widgetClasses;

        private SparseArray<String> widgetTags;

        /**
         * 公共构造函数
         */
        public TabController(Context context, StockDetailsSlideWidgets slideWidgets, int[] widgetIds,
                             FbUniqueId uniqueId, int defaultTab) {
            this.context = context;
            this.slideWidgets = slideWidgets;
            this.contentView = slideWidgets.getContentView();
            this.widgetIds = widgetIds;
            this.uniqueId = uniqueId;
            this.initialWidgetId = defaultTab;
            initWidgets();
        }

        /**
         * The class and tag lookups are built before the null check, so they exist even when no
         * tabs are added. Tabs are added in id order. The last id equal to initialWidgetId becomes
         * the initial position, and 0 is used if none matches. widgetIds must not be empty at the
         * indexing below.
         */
        private void initWidgets() {
            widgetCache = new TabRegistry();
            widgetClasses = TabConfig.getTabClasses(widgetIds);
            widgetTags = TabConfig.getTabTags(widgetIds);

            if (slideWidgets == null || widgetIds == null) {
                return;
            }
            int initialSelection = 0;
            for (int i = 0; i < widgetIds.length; i++) {
                int id = widgetIds[i];
                slideWidgets.addTab(id);
                if (id == initialWidgetId) {
                    initialSelection = i;
                }
            }
            slideWidgets.setOnWidgetChangedListener(this);
            slideWidgets.setCurrentWidget(initialSelection);
            updateIndicatorWidth(widgetIds[initialSelection]);
        }

        private void updateIndicatorWidth(int id) {
            // The id is a string resource, and its length sizes the indicator. An empty title
            // leaves the width unchanged.
            String title = context.getResources().getString(id);
            if (!TextUtils.isEmpty(title)) {
                slideWidgets.setIndicatorWidth(title.length());
            }
        }

        public final void clearCache() {
            // Empties the cached tabs and sets the map to null. selectWidget puts into that map,
            // so it must not run after this.
            widgetCache.tabs.clear();
            widgetCache.tabs = null;
        }

        public final void selectWidget(int position) {
            if (widgetIds == null) {
                return;
            }

            // position must be a valid index into widgetIds.
            int id = widgetIds[position];
            updateIndicatorWidth(id);
            BaseTab<?> tab = widgetCache.getTab(id);
            // A tab is created by reflection only when none is cached and a class is registered
            // for the id, so that class needs an accessible no-argument constructor. It is
            // initialized and cached only when intentData and uniqueId are both set.
            if (tab == null && widgetClasses != null && widgetClasses.get(id) != null) {
                try {
                    tab = widgetClasses.get(id).newInstance();
                    if (intentData != null && uniqueId != null) {
                        tab.init(context, intentData, uniqueId, slideWidgets.getLoadingView());
                        widgetCache.tabs.put(id, tab);
                    }
                } catch (InstantiationException e) {
                    LogUtils.logException(e);
                } catch (IllegalAccessException e) {
                    LogUtils.logException(e);
                }
            }

            // Only the cached instance can become current. On a switch, the old tab is removed
            // from contentView before the new one is attached; selecting the same tab again
            // changes nothing.
            if (currentWidget != widgetCache.getTab(id)) {
                if (currentWidget != null) {
                    currentWidget.removeFromLayout(contentView);
                }
                currentWidget = widgetCache.getTab(id);
                currentWidget.attachToLayout(contentView);
            }
            // When the id has a tag, the tap is recorded with that tag in both event fields.
            if (widgetTags.get(id) != null) {
                String tag = widgetTags.get(id);
                LogUtil.recordUserTapEvent(context, tag, tag);
            }
            if (selectionListener != null) {
                // The listener receives the position and the strip's first child view.
                selectionListener.onTabSelected(position, slideWidgets.getChildAt(0));
            }
        }

        public final void dispatchMessage(ResponseMessage<?> message) {
            if (currentWidget == null) {
                return;
            }
            // A response reaches the current tab only if TabConfig lists its command for that
            // tab's class; any other response is dropped.
            Class tabClass = currentWidget.getClass();
            int method = message.getRequest().getCmd();
            if (TabConfig.tabClassesByTitle.containsKey(tabClass)
                    && TabConfig.tabClassesByTitle.get(tabClass).contains(method)) {
                currentWidget.handleResponse(message);
            }
        }

        public final void setSelectionListener(OnTabSelectListener listener) {
            this.selectionListener = listener;
        }

        /**
         * Setting the data reselects the current position, which lets a tab that could not be
         * initialized before now be built and cached.
         */
        public final void setIntentData(IntentListStruct intentData) {
            this.intentData = intentData;
            int position = slideWidgets.getCurrPosition();
            selectWidget(position);
        }

        /**
         * 通知当前选中的标签页
         */
        public final void notifyCurrentVisible() {
            if (currentWidget != null) {
                currentWidget.onVisible();
            }
        }

        public final void selectWidgetById(int id) {
            // 若未初始化，预存
            if (widgetIds == null) {
                initialWidgetId = id;
                return;
            }
            int position = -1;
            if (widgetIds != null) {
                for (int i = 0; i < widgetIds.length; i++) {
                    if (widgetIds[i] == id) {
                        position = i;
                        break;
                    }
                }
            }
            // Unknown ids and the already selected position return early. Otherwise the strip
            // moves first, and the content changes only once intentData is present.
            if (slideWidgets.getCurrPosition() == position || position < 0 || position >= widgetIds.length) {
                return;
            } else {
                slideWidgets.setCurrentWidget(position);
                updateIndicatorWidth(widgetIds[position]);
                if (intentData != null) {
                    selectWidget(position);
                }
            }
        }
    }
}
