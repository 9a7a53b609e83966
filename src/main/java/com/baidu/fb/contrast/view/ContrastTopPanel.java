/*
 * The top bar of the comparison page: each compared stock's name in its assigned color, with its
 * change rate. Both constructors find parent_view and call setupGrid, which sizes the grid in wide
 * mode, chooses the column count and attaches the adapter. setRates then swaps in a map from stock
 * code to rate and redraws. The adapter reads the stocks list and the rate map each time it builds
 * a cell.
 */
package com.baidu.fb.contrast.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.contrast.data.CompareDataManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对比页面顶部的信息条
 */
public final class ContrastTopPanel {

    public ContrastTopPanel(View v, ArrayList<StockStruct> st) {
        changeRates = new HashMap<String, Float>();
        rootView = v;
        stocks = st;
        parentView = rootView.findViewById(R.id.parent_view);
        setupGrid();
    }

    /**
     * The byte parameter is not read; choosing this overload is what turns on wide mode.
     */
    public ContrastTopPanel(View v, ArrayList<StockStruct> st, byte b) {
        changeRates = new HashMap<String, Float>();
        // Set before setupGrid, so both the grid width and the adapter's text size see wide mode.
        isWide = true;
        rootView = v;
        stocks = st;
        parentView = rootView.findViewById(R.id.parent_view);
        setupGrid();
    }

    private void setupGrid() {
        GridView gridView = (GridView)rootView.findViewById(R.id.gridview);
        // Wide mode sets the width to 7/10 of the screen height (for example, 1920 gives 1344);
        // narrow mode keeps the layout's width.
        if (isWide) {
            android.view.ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            FbApplication.getInstance();
            layoutParams.width = (FbApplication.getDisplayMetrics().heightPixels * 7) / 10;
            gridView.setLayoutParams(layoutParams);
        }
        // Exactly five stocks use three columns (rows of 3 and 2); any other count, or a null
        // list, uses two.
        if (stocks != null && stocks.size() == 5) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(2);
        }
        adapter = new TopItemAdapter();
        gridView.setAdapter(adapter);
    }

    public final void hide() {
        if (parentView != null) {
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置顶部数据
     */
    public final void setRates(HashMap<String, Float> hashmap) {
        // Stores the caller's map itself rather than merging it, so a later change the caller
        // makes to that map shows on the next redraw.
        changeRates = hashmap;
        adapter.notifyDataSetChanged();
    }

    public final void show() {
        if (parentView != null) {
            parentView.setVisibility(View.VISIBLE);
        }
    }
    private boolean isWide;
    private View parentView;
    private HashMap<String, Float> changeRates;
    private TopItemAdapter adapter;
    private ArrayList<StockStruct> stocks;
    private View rootView;

    /**
     * gridView的Adapter
     */
    final class TopItemAdapter extends BaseAdapter {

        final class TopItemHolder {
            protected TextView nameView;
            protected TextView priceView;

            TopItemHolder() {
            }
        }

        public final int getCount() {
            int count = 0;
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
            TopItemHolder holder;
            int color;
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.contrast_detail_top_item_view, null);
                holder = new TopItemHolder();
                holder.nameView = (TextView)view.findViewById(R.id.stock_name_tv);
                holder.priceView = (TextView)view.findViewById(R.id.stock_price_tv);
                if (isWide) {
                    holder.nameView.setTextSize(14F);
                    holder.priceView.setTextSize(14F);
                }
                view.setTag(holder);
            } else {
                holder = (TopItemHolder)view.getTag();
            }
            // Color is applied only to the first five positions and to non-null stocks, and the
            // stock's code must be a key in the color map.
            if (position < 5 && stocks.get(position) != null) {
                color = parent.getContext().getResources().getColor(CompareDataManager.getInstance().getColorResIds().get(stocks.get(position).mStockUniqueCode).intValue());
                holder.nameView.setTextColor(color);
            }
            if (stocks.get(position) != null) {
                holder.nameView.setText(stocks.get(position).mStockName);
            } else {
                holder.nameView.setText("--");
            }
            // Text is set only when the map has one entry per stock; a code missing from the map
            // appends "null" through StringBuilder. Otherwise a recycled cell keeps its earlier
            // rate text.
            if (changeRates != null && changeRates.size() == stocks.size() && stocks.get(position) != null) {
                holder.priceView.setText((new StringBuilder()).append(changeRates.get(stocks.get(position).mStockUniqueCode)).toString());
            }
            return view;
        }

        private TopItemAdapter() {
            super();
        }
    }
}
