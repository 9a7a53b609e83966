/*
 * List adapter for investment rows. Each CapitalStructureInvestmentItem becomes a row showing
 * stock name, symbol, initial investment, final book value and profit. The list is supplied
 * through setInvestmentList, and getCount reports zero until it is set. Views follow the
 * view-holder pattern: the holder is built and stored as the view's tag when a row is inflated,
 * then reused when the list recycles that row.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;

import dalberen.pb.CapitalStructureInvestmentItem;

import java.util.List;

/**
 * <p/>
 * 投资明显适配器
 */
public final class InvestmentItemAdapter extends BaseAdapter {
    /**
     * Context
     */
    private Context context;
    /**
     * 数据源
     */
    private List<CapitalStructureInvestmentItem> investmentList = null;

    /**
     * 投资详情适配器构造函数
     *
     * @param context Context
     */
    public InvestmentItemAdapter(Context context) {
        // Used only to get the LayoutInflater system service when rows are inflated.
        this.context = context;
    }

    /**
     * @param investmentList 投资信息列表
     */
    public final void setInvestmentList(List<CapitalStructureInvestmentItem> investmentList) {
        // Stores the reference only; the list redraws only after notifyDataSetChanged is called.
        this.investmentList = investmentList;
    }

    @Override
    public int getCount() {
        return investmentList != null ? investmentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView reads items straight from the list.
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
        InvestmentViewHolder viewHolder;
        if (convertView == null) {
            // Inflation and holder setup run while holding the adapter's monitor.
            synchronized (this) {
                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.portfolio_investment_item, // 新建item
                        null);
                viewHolder = new InvestmentViewHolder();
                convertView.findViewById(R.id.itemHorizontalScrollView);

                // The holder caches each TextView so recycled rows skip findViewById.
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.piTextView1);
                viewHolder.initialInvestmentView = (TextView) convertView.findViewById(R.id.piTextView4);
                viewHolder.finalBookView = (TextView) convertView.findViewById(R.id.piTextView5);
                viewHolder.profitView = (TextView) convertView.findViewById(R.id.piTextView6);
                viewHolder.symbolView = (TextView) convertView.findViewById(R.id.piTextViewCode);


                // 增股票公司名字的显示效果
                if (investmentList.get(position).stockName.matches("^[a-zA-Z]*") || investmentList.get(position).stockName.length() > 5) {
                    if (investmentList.get(position).stockName.length() > 26) {
                        viewHolder.nameView.setTextSize(6);
                    } else if (investmentList.get(position).stockName.length() > 28 || investmentList.get(position).stockName.length() <= 14) {
                        viewHolder.nameView.setTextSize(10);
                    } else {
                        viewHolder.nameView.setTextSize(8);
                    }
                } else {
                    viewHolder.nameView.setTextSize(12);
                }

                //增加股票code位数变化的效果
                if (investmentList.get(position).stockSymbol.length() > 11) {
                    viewHolder.symbolView.setTextSize(6);
                } else if (investmentList.get(position).stockSymbol.length() <= 7) {
                    viewHolder.symbolView.setTextSize(10);
                } else {
                    viewHolder.symbolView.setTextSize(8);
                }

                // The tag lets the else branch recover this holder when the view comes back.
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (InvestmentViewHolder) convertView.getTag(); // 获取item视图ie管理器
        }
        //装载数据
        viewHolder.nameView.setText(investmentList.get(position).stockName);
        viewHolder.initialInvestmentView.setText(investmentList.get(position).initialInvestment);
        viewHolder.finalBookView.setText(investmentList.get(position).finalBook);
        viewHolder.profitView.setText(investmentList.get(position).profit);
        viewHolder.symbolView.setText(investmentList.get(position).stockSymbol);

        return convertView;
    }

    /**
     * 视图管理器
     */
    final class InvestmentViewHolder {
        /**
         * 股票名称
         */
        TextView nameView;
        /**
         * 初始投资
         */
        TextView initialInvestmentView;
        /**
         * 期末账面
         */
        TextView finalBookView;
        /**
         * 收益
         */
        TextView profitView;
        /**
         * 股票代码
         */
        TextView symbolView;
    }
}
