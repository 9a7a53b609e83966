/*
 * Shows a company's main business breakdown as horizontally scrolling rows. Each row has the
 * segment description, income, year-on-year growth, share and profit, all as ready-made strings.
 * Each newly inflated row's scroll view is registered with the shared header scroll view through a
 * SmoothScrollListener. setItems replaces the list and refreshes the view in the same call.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.widgets.HeaderHorizontalScrollView;
import com.baidu.fb.portfolio.stockdetails.widgets.SmoothScrollListener;

import dalberen.pb.MainBusinessListItem;

import java.util.List;

/**
 * 主营业务数据列表
 *
 */
public final class MainBusinessAdapter extends BaseAdapter {
    private Context context;
    private List<MainBusinessListItem> items = null;
    private HeaderHorizontalScrollView scrollView;

    public MainBusinessAdapter(Context context, HeaderHorizontalScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
    }

    /**
     * Unlike the setters of the sibling adapters, this one calls notifyDataSetChanged itself, so
     * callers need no separate refresh.
     */
    public void setItems(List<MainBusinessListItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items.size() is read only when LoginHelper.isListEmpty reports the list as non-empty.
        return LoginHelper.isListEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's entry, and ids are the positions.
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        MainBusinessViewHolder viewHolder;

        if (convertView == null) {
            synchronized (this) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.main_business_data_item, null);
                viewHolder = new MainBusinessViewHolder();
                HorizontalScrollView hs = (HorizontalScrollView) convertView
                        .findViewById(R.id.itemHorizontalScrollView);
                viewHolder.structureView = (TextView) convertView.findViewById(R.id.fdiTextView1);
                viewHolder.incomeView = (TextView) convertView.findViewById(R.id.fdiTextView2);
                viewHolder.growthView = (TextView) convertView.findViewById(R.id.fdiTextView3);
                viewHolder.percentView = (TextView) convertView.findViewById(R.id.fdiTextView4);
                viewHolder.profitView = (TextView) convertView.findViewById(R.id.fdiTextView5);
                convertView.findViewById(R.id.lineDown);

                // Registered only on inflation, so each row view adds a single listener to the
                // header.
                scrollView.addScrollListener(new SmoothScrollListener(hs));
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (MainBusinessViewHolder) convertView.getTag();
        }

        // The entry is read once and every column is rewritten on each bind, so a recycled row
        // shows only this entry's data.
        final MainBusinessListItem item = items.get(position);
        viewHolder.structureView.setText(item.structureDesc);
        viewHolder.incomeView.setText(item.income);
        viewHolder.growthView.setText(item.yearToYearGrow);
        viewHolder.percentView.setText(item.percent);
        viewHolder.profitView.setText(item.profit);

        return convertView;
    }

    final class MainBusinessViewHolder {
        TextView structureView;
        TextView incomeView;
        TextView growthView;
        TextView percentView;
        TextView profitView;
    }
}
