/*
 * Shows one grid cell per compared stock under the comparison chart: a colored icon, a colored
 * name and a rate string for the selected period. The constructor sizes the grid from the screen
 * and installs the adapter. selectChartType then takes the matching row of rate strings from
 * CompareDataManager and asks the adapter to redraw. The adapter reads the shared stocks list and
 * the current rates list each time it builds a cell. show and hide switch the container's
 * visibility, not the grid's.
 */
package com.baidu.fb.contrast.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比走势图中的对比个股面板
 */
public final class ContrastChartPanel {


    /**
     * wide selects wide mode, which changes the grid width and text size.
     */
    public ContrastChartPanel(View root, ArrayList<StockStruct> st, boolean wide) {
        // Starts empty, so until selectChartType runs no rate text is written for a non-empty
        // stocks list, because the two sizes differ.
        rates = new ArrayList<String>();
        rootView = root;
        stocks = st;
        isWide = wide;
        gridView = (GridView)rootView.findViewById(R.id.chart_gridview);
        gridContainer = rootView.findViewById(R.id.chart_gridview_lin);
        android.view.ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // The grid height follows its rows.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Narrow mode uses 8/10 of the screen width (the shift by 3 multiplies by 8); wide mode
        // uses 7/10 of the screen height. Example: 1080 wide gives 8640/10 = 864; 1920 high gives
        // 13440/10 = 1344.
        if (!isWide) {
            FbApplication.getInstance();
            layoutParams.width = (FbApplication.getDisplayMetrics().widthPixels << 3) / 10;
        } else {
            FbApplication.getInstance();
            layoutParams.width = (FbApplication.getDisplayMetrics().heightPixels * 7) / 10;
        }
        gridView.setLayoutParams(layoutParams);
        adapter = new ChartItemAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * 更改走势图表类型
     */
    public final void selectChartType(StaticCompareChartView.CompareChartType chartType) {
        // In minute mode, daily through yearly read rows 0 to 5. Otherwise five-day starts at row
        // 0, and daily, like any unlisted type, leaves rates as they were.
        if (CompareDataManager.getInstance().isMinuteMode()) {
            switch (chartType) {
            case DAILY: 
                rates = CompareDataManager.getInstance().rows.get(0);
                break;
            case FIVEDAYS: 
                rates = CompareDataManager.getInstance().rows.get(1);
                break;
            case MONTH: 
                rates = CompareDataManager.getInstance().rows.get(2);
                break;
            case MONTH_3: 
                rates = CompareDataManager.getInstance().rows.get(3);
                break;
            case MONTH_6: 
                rates = CompareDataManager.getInstance().rows.get(4);
                break;
            case YEAR: 
                rates = CompareDataManager.getInstance().rows.get(5);
                break;
            default: 
                break;
            }
        } else {
            switch (chartType) {
            case DAILY:
            default: 
                break;
            case FIVEDAYS: 
                rates = CompareDataManager.getInstance().rows.get(0);
                break;
            case MONTH: 
                rates = CompareDataManager.getInstance().rows.get(1);
                break;
            case MONTH_3: 
                rates = CompareDataManager.getInstance().rows.get(2);
                break;
            case MONTH_6: 
                rates = CompareDataManager.getInstance().rows.get(3);
                break;
            case YEAR:
                rates = CompareDataManager.getInstance().rows.get(4);
                break;
            }
        }
        // Redraws even when rates did not change; getView writes rate text only when the list
        // length equals the stock count.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示
     */
    public final void show() {
        gridContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏
     */
    public final void hide() {
        gridContainer.setVisibility(View.GONE);
    }
    private boolean isWide;
    private GridView gridView;
    private View gridContainer;
    private View rootView;
    private ChartItemAdapter adapter;
    private ArrayList<StockStruct> stocks;
    private List<String> rates;

    /**
     * Adapter over the outer stocks list; items carry no object (getItem returns null), and the id
     * is the position.
     */
    final class ChartItemAdapter extends BaseAdapter {

        /**
         * Cached child views of one inflated cell, stored as the view's tag so that recycled cells
         * skip findViewById.
         */
        final class ChartItemHolder {
            protected TextView nameView;
            protected TextView priceView;
            private ImageView tipView;

            ChartItemHolder() {
            }
        }

        public final int getCount() {
            int count = 0;
            // A null stocks list gives an empty grid instead of a failure.
            if (stocks != null) {
                count = stocks.size();
            }
            return count;
        }

        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View view, ViewGroup parent) {
            ChartItemHolder holder;
            // A cell is inflated only when no recycled view is passed in. Text size is set once
            // here, so a recycled cell keeps the size it was built with.
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.contrast_detail_chart_item_view, null);
                holder = new ChartItemHolder();
                holder.tipView = (ImageView)view.findViewById(R.id.contrastTip);
                holder.nameView = (TextView)view.findViewById(R.id.chart_stock_name_tv);
                holder.priceView = (TextView)view.findViewById(R.id.chart_stock_price_tv);
                if (isWide) {
                    holder.nameView.setTextSize(14F);
                    holder.priceView.setTextSize(14F);
                }
                view.setTag(holder);
            } else {
                holder = (ChartItemHolder)view.getTag();
            }
            // The icon and color maps must hold every stock's mStockUniqueCode. A missing key
            // fails here; a null entry in stocks shows "--".
            if (stocks.get(position) != null) {
                holder.tipView.setBackgroundResource(CompareDataManager.getInstance().getIconResIds()
                        .get(stocks.get(position).mStockUniqueCode).intValue());
                holder.nameView.setTextColor(parent.getContext()
                        .getResources().getColor(CompareDataManager.getInstance().getColorResIds()
                                .get(stocks.get(position).mStockUniqueCode).intValue()));
                holder.nameView.setText(stocks.get(position).mStockName);
            } else {
                holder.nameView.setText("--");
            }
            // Rates are matched to stocks by position. On a length mismatch the text is skipped,
            // and a recycled cell keeps the rate shown at its earlier position.
            if (rates != null && rates.size() == stocks.size()) {
                holder.priceView.setText(rates.get(position));
            }
            return view;
        }

        private ChartItemAdapter() {
            super();
        }
    }
}
