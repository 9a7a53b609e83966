/*
 * Builds the period tab strip inside the tab_content container and reports tab clicks to one
 * listener. The constructor inflates the tab layout. bindTabs then finds the six tabs and makes
 * this panel their click handler, so no click reaches onClick before bindTabs. A click maps the
 * view id to a chart type and an index, marks only that tab as selected and notifies the listener.
 */
package com.baidu.fb.contrast.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView.CompareChartType;

/**
 * 对比走势图中的时间周期Tab页
 */
public final class ContrastTabPanel implements android.view.View.OnClickListener {

    /**
     * 监听
     */
    public static interface TabSelectListener {
        /**
         * tabIndex is the tab position, 0 for daily through 5 for yearly, matching onClick.
         */
        public abstract void onTabSelected(CompareChartType chartType, int tabIndex);
    }

    public ContrastTabPanel(View rootView) {
        // Inflates the tab layout as a child of tab_content, so bindTabs can later find the tabs
        // by id from rootView.
        this.rootView = rootView;
        contentView = (ViewGroup)rootView.findViewById(R.id.tab_content);
        View.inflate(rootView.getContext(), R.layout.contrast_detail_tab_view, contentView);
    }

    /**
     * 选择Tab
     */
    private void selectTab(View view, CompareChartType chartType, int tabIndex) {
        // Compares by identity, so exactly one tab (the clicked view) ends up selected. The
        // listener runs after the state changes and is skipped when none is set.
        dailyTab.setSelected(dailyTab == view);
        fiveDaysTab.setSelected(fiveDaysTab == view);
        monthTab.setSelected(monthTab == view);
        month3Tab.setSelected(month3Tab == view);
        month6Tab.setSelected(month6Tab == view);
        yearTab.setSelected(yearTab == view);
        if (listener != null) {
            listener.onTabSelected(chartType, tabIndex);
        }
    }

    /**
     * 绑定Tab控件及点击事件
     */
    public final void bindTabs() {
        dailyTab = (TextView)rootView.findViewById(R.id.textView1);
        fiveDaysTab = (TextView)rootView.findViewById(R.id.textView2);
        monthTab = (TextView)rootView.findViewById(R.id.textView3);
        month3Tab = (TextView)rootView.findViewById(R.id.textView4);
        month6Tab = (TextView)rootView.findViewById(R.id.textView5);
        yearTab = (TextView)rootView.findViewById(R.id.textView6);
        // In minute mode the daily tab starts selected, matching index 0 in the listener and
        // ContrastChartPanel's use of row 0 for daily.
        if (CompareDataManager.getInstance().isMinuteMode()) {
            dailyTab.setSelected(true);
            dailyTab.setOnClickListener(this);
        } else {
            // Outside minute mode the daily tab is hidden and never gets a click
            // listener, so five-day becomes the first tab, takes the left-edge background and
            // starts selected.
            dailyTab.setVisibility(View.GONE);
            LoginHelper.setBackgroundFromAttr(fiveDaysTab, R.attr.contrast_detail_tab_left_bg);
            fiveDaysTab.setSelected(true);
        }
        // These five tabs get this panel as their click handler in both modes.
        fiveDaysTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        month3Tab.setOnClickListener(this);
        month6Tab.setOnClickListener(this);
        yearTab.setOnClickListener(this);
    }

    public final void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The null checks make show and hide do nothing when rootView has no tab_content.
     */
    public final void show() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public final void hide() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Ids textView1 to textView6 map to daily through yearly with indexes 0 to 5; other ids do
     * nothing. The indexes do not shift when daily is hidden, so five-day reports 1 in both modes.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.textView1: 
            selectTab(view, CompareChartType.DAILY, 0);
            break;
        case R.id.textView2: 
            selectTab(view, CompareChartType.FIVEDAYS, 1);
            break;
        case R.id.textView3: 
            selectTab(view, CompareChartType.MONTH, 2);
            break;
        case R.id.textView4: 
            selectTab(view, CompareChartType.MONTH_3, 3);
            break;
        case R.id.textView5: 
            selectTab(view, CompareChartType.MONTH_6, 4);
            break;
        case R.id.textView6: 
            selectTab(view, CompareChartType.YEAR, 5);
            break;
        default: 
            break;
        }
    }
    private TextView dailyTab;
    private TextView fiveDaysTab;
    private View rootView;
    private ViewGroup contentView;
    private TextView monthTab;
    private TextView month3Tab;
    private TextView month6Tab;
    private TextView yearTab;
    private TabSelectListener listener;
}
