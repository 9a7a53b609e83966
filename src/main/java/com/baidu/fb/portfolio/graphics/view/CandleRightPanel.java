/*
 * A side panel that lists chart indicators, or four time-range rows in one mode, in a ListView
 * backed by CandleIndexAdapter over an IndexList. For two chart types it also shows a pair of
 * dividend-adjust tabs. After construction, initView must be called with the inflated parent. It
 * fills the list, builds the adapter with a starting row from computeSelectedIndex, wires the
 * tabs, and hands the panel to PanelSelectionTask and IndicatorClickListener. Tab taps recolour
 * the tabs at once, but reach the PanelListener only through a 500 ms delayed Runnable on a
 * Handler, and each new tap cancels the one still pending.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.DividendAdjustType;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.portfolio.graphics.widgets.CandleIndexAdapter;
import com.baidu.fb.portfolio.graphics.widgets.ResizeTextView;

import java.util.ArrayList;

/**
 * 指标面板，用于图表右侧面板切换各种指标
 *
 */
public class CandleRightPanel extends RelativeLayout {

    public interface PanelListener {
        void onNoAdjustClicked();
        void onBeforeAdjustClicked();
        void onPeriodSelected();
        void onMonthRangeSelected();
        void onYearRangeSelected();
        void onWorthRangeSelected();
        void onSevenAnnualSelected();
        void onIndexSelected();
        void onMacdToggled();
        void onKdjToggled();
        void onRsiToggled();
        void onDividendChanged();
    }

    /**
     * Static, so one value is shared by every panel; computeSelectedIndex reads it to pick a range
     * row.
     */
    public static TrendChartView.ChartType defaultChartType = TrendChartView.ChartType.WORTH;

    /**
     * Ordered label/type pairs shown by the adapter; range rows are stored with a null type.
     */
    public final class IndexList {
        final class IndexItem {
            private String label;
            private KIndexType type;

            public IndexItem(String label, KIndexType type) {
                this.label = label;
                this.type = type;
            }

            public String getLabel() {
                return label;
            }

            public KIndexType getType() {
                return type;
            }
        }

        private ArrayList<IndexItem> items = new ArrayList<IndexItem>();

        /**
         * Linear search that returns the first match; an absent type yields 0, the same as the
         * first row, and null matches the first range row.
         */
        public int indexOfType(KIndexType kIndexType) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == kIndexType) {
                    return i;
                }
            }
            return 0;
        }

        public KIndexType typeAt(int i) {
            return items.get(i).getType();
        }

        public void clear() {
            items.clear();
        }

        public void add(String label, KIndexType type) {
            items.add(new IndexItem(label, type));
        }

        public int count() {
            return items.size();
        }

        public String labelAt(int index) {
            return items.get(index).getLabel();
        }

        /**
         * Availability is decided by CommonEnv.isKIndexShown for the row's type, which for range
         * rows is null.
         */
        public boolean isAvailableAt(int index) {
            KIndexType type = items.get(index).getType();
            return CommonEnv.isKIndexShown(type);
        }
    }

    private final Context context;
    private final LayoutInflater inflater;
    PanelListener listener;
    private CandleIndexAdapter indexAdapter;
    IndexList indexes = new IndexList();
    ResizeTextView rightTab;
    /**
     * Assigned only when the adjust tabs exist; TabClickListener is attached only to those tabs,
     * so a click always finds it set.
     */
    private ResizeTextView selectedTab;
    private ResizeTextView noAdjustTab;
    private ResizeTextView beforeAdjustTab;
    int selectedColor;
    int normalColor;

    private final TabClickListener tabClickListener = new TabClickListener();
    /**
     * Created in a field initializer, so it posts to the Looper of the thread that constructs the
     * panel.
     */
    private final Handler handler = new Handler();
    private final DelayedTabClick delayedClick = new DelayedTabClick();

    private final class DelayedTabClick implements Runnable {
        /**
         * Holds the most recently tapped tab; run compares it by identity with the two adjust
         * tabs, and any other view triggers nothing.
         */
        private View pendingView;

        public void setView(View view) {
            pendingView = view;
        }

        @Override
        public void run() {
            if (pendingView == noAdjustTab) {
                listener.onNoAdjustClicked();
            } else if (pendingView == beforeAdjustTab) {
                listener.onBeforeAdjustClicked();
            }

        }
    }

    private final class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // The old tab is reset before the new one is highlighted, so exactly one tab shows
            // selectedColor.
            selectedTab.setTextColor(normalColor);
            if (view == noAdjustTab) {
                selectedTab = noAdjustTab;
                selectedTab.setTextColor(selectedColor);
            } else if (view == beforeAdjustTab) {
                selectedTab = beforeAdjustTab;
                selectedTab.setTextColor(selectedColor);
            }
            /* 延迟500ms回调，连续点击只处理最后一次 */
            handler.removeCallbacks(delayedClick);
            delayedClick.setView(view);
            handler.postDelayed(delayedClick, 500);

        }
    }

    /**
     * index is the chart type code passed to initView, and isHSDevice is its enabledAModel. For
     * code 5 on such a device, WORTH_n or SEVEN_ANNUAL_n with n of 1, 3, 6 or 12 maps to rows 0 to
     * 3. Every other case, including the default WORTH, falls back to the row of CommonEnv's
     * current indicator, or to 0 if that indicator is absent.
     */
    final int computeSelectedIndex(int index, boolean isHSDevice) {
        if (index == 5 && isHSDevice ) {
            if (defaultChartType == TrendChartView.ChartType.WORTH_1
                || defaultChartType == TrendChartView.ChartType.SEVEN_ANNUAL_1) {
                return 0;
            } else if (defaultChartType == TrendChartView.ChartType.WORTH_3
                    || defaultChartType == TrendChartView.ChartType.SEVEN_ANNUAL_3) {
                return 1;
            } else if (defaultChartType == TrendChartView.ChartType.WORTH_6
                    || defaultChartType == TrendChartView.ChartType.SEVEN_ANNUAL_6) {
                return 2;
            } else if (defaultChartType == TrendChartView.ChartType.WORTH_12
                    || defaultChartType == TrendChartView.ChartType.SEVEN_ANNUAL_12) {
                return 3;
            }
        }

        return indexes.indexOfType(CommonEnv.getKIndexType());
    }

    public final void initView(View parent, PanelListener listener, final int currentType, final int tabSelection, boolean enabledAModel) {

        this.listener = listener;
        selectedColor = context.getResources().getColor(R.color.portfolio_trendchart_candle_right_panel_selected_color);
        normalColor = context.getResources().getColor(LoginHelper.getTrendTitleColorRes());

        // base初始化
        indexes.clear();
        // The list is rebuilt from scratch first, so computeSelectedIndex's fallback searches
        // these six indicators.
        indexes.add("成交量", KIndexType.TURN_OVER);
        indexes.add("情绪指", KIndexType.MOOD);
        indexes.add("MACD", KIndexType.MACD);
        indexes.add("KDJ", KIndexType.KDJ);
        indexes.add("RSI", KIndexType.RSI);
        indexes.add("BOLL", KIndexType.BOLL);

        // The selection is computed before the list may be replaced below, so for code 5 with
        // WORTH_3 as default it picks row 1, which becomes the "三月" range row.
        indexAdapter = new CandleIndexAdapter(indexes, inflater, computeSelectedIndex(currentType, enabledAModel));

        // In range mode the six indicators are replaced in place with four null-type rows unless
        // tabSelection is 6; the adapter is notified in either case.
        if (currentType == 5 && enabledAModel) {
            if (tabSelection != 6) {
                indexes.clear();
                indexes.add("一月", null);
                indexes.add("三月", null);
                indexes.add("半年", null);
                indexes.add("一年", null);
            }
            indexAdapter.notifyDataSetChanged();
        }

        // Must be assigned before the list is configured and PanelSelectionTask is posted below.
        indexList = (ListView) parent.findViewById(R.id.ListIndex);

        parent.findViewById(R.id.LayoutRightPanel);
        parent.findViewById(R.id.LayoutRightPanelIndex);

        // --- 复权分割线
        LinearLayout layoutAdjust = (LinearLayout) parent.findViewById(R.id.LayoutAdjust);
        // The adjust tabs exist only for type codes 0 and 14; for any other code the row is hidden
        // and both tab fields stay null, so the comparisons in DelayedTabClick simply fail.
        if ((currentType == 0 || currentType == 14)) {
            noAdjustTab = (ResizeTextView) parent.findViewById(R.id.TabNoAdjust);
            noAdjustTab.setOnClickListener(tabClickListener);

            beforeAdjustTab = (ResizeTextView) parent.findViewById(R.id.TabBeforeAdjust);
            beforeAdjustTab.setOnClickListener(tabClickListener);

            // selectedTab is set only for NO_ADJUST or BEFORE_DIVIDEND_ADJUST, and the line after
            // the branches dereferences it, so CommonEnv must report one of these two.
            if(CommonEnv.getDividendAdjustType() == DividendAdjustType.NO_ADJUST){
                selectedTab = noAdjustTab;
            }else if(CommonEnv.getDividendAdjustType() == DividendAdjustType.BEFORE_DIVIDEND_ADJUST) {
                selectedTab = beforeAdjustTab;
            }
            selectedTab.setTextColor(selectedColor);

        }else{
            layoutAdjust.setVisibility(View.GONE);
        }


        ListView listView = indexList;
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
        listView.setAdapter(indexAdapter);
        // Posted rather than run inline, so the task runs later on the UI thread, not during this
        // call.
        indexList.post(new PanelSelectionTask(this));
        listView.setOnItemClickListener(new IndicatorClickListener(this, currentType, enabledAModel));

    }

    public CandleRightPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The inflater is kept for the CandleIndexAdapter that initView creates.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Null until initView assigns it.
     */
    ListView indexList;


}
