/*
 * Feeds a list view with one row per StockBasic, each row a single TextView filled with the
 * stock's name and code through a format string resource. Each row is inflated once, and later
 * calls reuse it through a ViewHolder kept in the view's tag.
 */
package com.baidu.fb.portfolio.simulation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;

import dalberen.pb.StockBasic;

import java.util.List;

/**
 * 交易记录新增股票时显示股票名称和代码的列表
 */
public final class TradeStockAdapter extends BaseAdapter {
    private List<StockBasic> stocks;
    private Context context;

    public TradeStockAdapter(Context context, List<StockBasic> stockBasics) {
        this.stocks = stockBasics;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows; getItem and getView still read
        // the list directly.
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the stock
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so only the text has to be set
        // again.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.add_tran_stock_pop_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.stockNameView = (TextView) convertView.findViewById(R.id.stockName);
            convertView.setTag(viewHolder);
        }
        StockBasic stockBasic = stocks.get(position);
        viewHolder.stockNameView.setText(FbApplication.getInstance().getString(R.string.trans_search_name,
                stockBasic.stockName, stockBasic.stockCode));
        return convertView;
    }

    /**
     * Keeps the row's TextView so that findViewById runs only when a row is first inflated.
     */
    final static class ViewHolder {
        TextView stockNameView;
    }

}
