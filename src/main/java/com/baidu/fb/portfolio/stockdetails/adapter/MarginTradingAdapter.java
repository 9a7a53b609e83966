/*
 * List adapter for margin trading rows. Each MarginTrading record fills seven text columns: date,
 * financing balance/buy/repay and margin balance/sell/repay. Each newly inflated row's horizontal
 * scroll view is registered with the shared HeaderHorizontalScrollView through a
 * SmoothScrollListener, so the rows scroll together with the header. Data comes from
 * setTradingList, and view holders are stored as tags and reused on recycling.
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
import com.baidu.fb.portfolio.stockdetails.widgets.HeaderHorizontalScrollView;
import com.baidu.fb.portfolio.stockdetails.widgets.SmoothScrollListener;

import dalberen.pb.MarginTrading;

import java.util.List;

/**
 * <p/>
 * 融资融券适配器
 */
public final class MarginTradingAdapter extends BaseAdapter {
    /**
     * Context
     */
    private Context context;
    /**
     * 数据源
     */
    private List<MarginTrading> tradingList = null;

    /**
     * 投资item滚动协作类
     */
    private HeaderHorizontalScrollView headerScrollView;

    /**
     * 融资融券适配器构造函数
     *
     * @param context          Context
     * @param headerScrollView 投资item滚动协作类
     */
    public MarginTradingAdapter(Context context, HeaderHorizontalScrollView headerScrollView) {
        this.context = context;
        // The header scroll view receives one listener for each row view inflated.
        this.headerScrollView = headerScrollView;
    }

    /**
     * @param tradingList 融资融券数据源
     */
    public final void setTradingList(List<MarginTrading> tradingList) {
        // Stores the reference only; the list redraws only after notifyDataSetChanged is called.
        this.tradingList = tradingList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called before data is set.
        return tradingList != null ? tradingList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows read the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarginTradingViewHolder viewHolder;
        if (convertView == null) {
            // Inflation and holder setup run while holding the adapter's monitor.
            synchronized (this) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.margin_trading_item, // 新建item
                        null);
                viewHolder = new MarginTradingViewHolder();

                HorizontalScrollView itemScrollView = (HorizontalScrollView) convertView
                        .findViewById(R.id.itemHorizontalScrollView);

                viewHolder.dateView = (TextView) convertView.findViewById(R.id.textView1);
                viewHolder.financingBalanceView = (TextView) convertView.findViewById(R.id.textView2);
                viewHolder.financingBuyView = (TextView) convertView.findViewById(R.id.textView3);
                viewHolder.financingRepayView = (TextView) convertView.findViewById(R.id.textView4);
                viewHolder.marginBalanceView = (TextView) convertView.findViewById(R.id.textView5);
                viewHolder.marginSellView = (TextView) convertView.findViewById(R.id.textView6);
                viewHolder.marginRepayView = (TextView) convertView.findViewById(R.id.textView7);
                // Registered only when a row is first inflated, so the listener count matches the
                // row views created, not the number of records.
                headerScrollView.addScrollListener(new SmoothScrollListener(itemScrollView));

                // The tag lets recycled views recover this holder without findViewById.
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (MarginTradingViewHolder) convertView.getTag(); // 获取item视图ie管理器
        }
        //装载数据
        viewHolder.dateView.setText(tradingList.get(position).tradingDate);
        viewHolder.financingBalanceView.setText(tradingList.get(position).financingBalance);
        viewHolder.financingBuyView.setText(tradingList.get(position).financingBuy);
        viewHolder.financingRepayView.setText(tradingList.get(position).financingRepay);
        viewHolder.marginBalanceView.setText(tradingList.get(position).marginBalance);
        viewHolder.marginSellView.setText(tradingList.get(position).marginSell);
        viewHolder.marginRepayView.setText(tradingList.get(position).marginRepay);

        return convertView;
    }

    /**
     * 视图管理器
     *
     */
    final class MarginTradingViewHolder {
        /**
         * 日期
         */
        TextView dateView;
        /**
         * 融资余额
         */
        TextView financingBalanceView;
        /**
         * 融资买入额
         */
        TextView financingBuyView;
        /**
         * 融资偿还额
         */
        TextView financingRepayView;
        /**
         * 融券余量金额
         */
        TextView marginBalanceView;
        /**
         * 融券卖出量
         */
        TextView marginSellView;
        /**
         * 融券偿还量
         */
        TextView marginRepayView;
    }
}
