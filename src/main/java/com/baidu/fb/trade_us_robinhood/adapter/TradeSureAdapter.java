/*
 * Fills the trade confirmation list with twenty TradeCell rows that carry no model object. Each
 * row opens TradeSureDetailActivity and passes its own title along.
 */
package com.baidu.fb.trade_us_robinhood.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.TradeSureDetailActivity;

/**
 * 交易确认列表的适配器
 */
public final class TradeSureAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public TradeSureAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override public final int getCount() {
        return 20;
    }

    @Override public final Object getItem(int i) {
        return null;
    }

    @Override public final long getItemId(int i) {
        return i;
    }

    @Override public final View getView(int position, View convert, ViewGroup parent) {
        final View view;
        final TradeCell cell;
        if (convert == null) {
            view = inflater.inflate(R.layout.tade_sure_list_item, parent, false);
            // The layout root must be a TradeCell for this cast. The target activity is set only
            // here, on first inflation, and recycled cells keep it.
            cell = (TradeCell) view;
            cell.setTargetActivity(TradeSureDetailActivity.class);
        } else {
            cell = (TradeCell) convert;
            view = convert;
        }

        // Builds a fresh Bundle on each bind; the "title" key matches the extra that
        // BaseMoreActivity reads to fill its title bar.
        Bundle bundle = new Bundle();
        bundle.putString("title", cell.getTitle());
        cell.setBundle(bundle);
        return view;
    }

}
