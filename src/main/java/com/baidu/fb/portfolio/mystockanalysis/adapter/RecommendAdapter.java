/*
 * Binds recommended stocks into the rows of a recommendation card. Each row shows the stock name
 * with its code in parentheses, the reason text, and an add control. The control's look comes from
 * asking PortfolioStore whether the exchange-plus-code id is in the group. Its click goes to
 * RecommendAddClickListener, which reads groupId and context from this adapter. setStocks replaces
 * both the list and the group id and triggers a redraw.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.db.PortfolioStore;

import dalberen.pb.ReportRecommendStock;
import dalberen.pb.StockBasic;

import java.util.List;

/**
 * 沪深点评卡片 适配器
 *
 */
public final class RecommendAdapter extends BaseAdapter {
    /**
     * 股票列表
     */
    private List<ReportRecommendStock> stocks;
    /**
     * Package-visible so RecommendAddClickListener can use it.
     */
    Context context;
    /**
     * groupID
     */
    String groupId = null;

    public RecommendAdapter(Context context, String groupId) {
        this.context = context;
        this.groupId = groupId;
    }

    /**
     * 设置沪深点评推荐股票数据
     *
     * @param list
     */
    public final void setStocks(List<ReportRecommendStock> list, String gId) {
        stocks = list;
        // The group id is refreshed along with the list, since both the add state and the add
        // action depend on it.
        groupId = gId;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return LoginHelper.isListEmpty(stocks) ? 0 : stocks.size();
    }

    @Override
    public final Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 构建具体视图
     */
    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        RecommendHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_mystockanalysis_recommend_child,
                    null);

            holder = new RecommendHolder();
            holder.titleView = (TextView) view
                    .findViewById(R.id.recommend_child_title);
            holder.contentView = (TextView) view
                    .findViewById(R.id.recommend_child_content);
            holder.addView = (TextView) view.findViewById(R.id.recommend_child_add);
            holder.addLayout = view.findViewById(R.id.recomment_child_add_layout);
            view.findViewById(R.id.recommend_child_line);

            view.setTag(holder);
        } else {
            holder = (RecommendHolder) view.getTag();
        }

        ReportRecommendStock data = stocks.get(position);
        StockBasic info = data.stockinfos;
        // For a stock named "ABC" with code "123" the title reads "ABC(123)"; without stock info
        // the title is blank.
        holder.titleView.setText(info != null ? info.stockName + "(" + info.stockCode
                + ")" : "");
        holder.contentView.setText(data.reason);
        if (info != null) {
            // The id is the exchange followed by the code with no separator, e.g. exchange "X" and
            // code "123" give "X123"; the add action builds it the same way.
            String mStockId = data.stockinfos.exchange + data.stockinfos.stockCode;
            // A stock not in the group shows the add drawable with empty text, and a stock already
            // in it shows the added text with no background. The click listener relies on this:
            // non-empty text means already added.
            if (!PortfolioStore.getInstance().containsStock(mStockId, groupId)) {
                holder.addView.setBackgroundResource(R.drawable.stock_add);
                holder.addView.setText("");
            } else {
                holder.addView.setBackgroundDrawable(null);
                holder.addView
                        .setText(context.getString(R.string.search_item_added));
            }
            TextView addView = holder.addView;
            // The listener holds this row's label view so it can check the label when clicked and
            // hand it to the add task.
            holder.addLayout.setOnClickListener(new RecommendAddClickListener(this, info, addView));

        }

        return view;
    }

    /**
     * 沪深点评数据持有者
     *
     */
    static final class RecommendHolder {
        /**
         * 标题
         */
        TextView titleView;
        /**
         * 具体内容
         */
        TextView contentView;
        /**
         * 增加按钮
         */
        TextView addView;
        /**
         * 增加按钮布局 用于增加点击范围
         */
        View addLayout;
    }
}
