/*
 * Shows related concept sectors, one row per RelatedConcept. The left side has the concept name
 * and its change ratio, and the right side has the name of the concept's riseMaxStock with a price
 * and a percentage. The list given at construction is kept as the same reference, and the inflater
 * is created once from the context. Views are reused through a view holder kept in the tag.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import dalberen.pb.RelatedConcept;
import dalberen.pb.StockBasic;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关概念列表的适配器
 *
 */
public final class RelatedConceptAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial empty list with its argument; a null argument gives 0
     * rows.
     */
    private List<RelatedConcept> concepts = new ArrayList<RelatedConcept>();
    private Context context;
    private LayoutInflater inflater;

    public RelatedConceptAdapter(Context context, List<RelatedConcept> concepts) {
        this.concepts = concepts;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return concepts != null ? concepts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list was given instead of indexing it.
        return concepts != null ? concepts.get(position) : null;
    }

    @Override
    public long getItemId(int id) {
        // Ids are the positions.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConceptViewHolder viewHolder;

        // view重用策略

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stockdetails_basicface_concept, null);
            viewHolder = new ConceptViewHolder();
            viewHolder.mainIncreaseView = (TextView) convertView.findViewById(R.id.mainIncrease);
            viewHolder.mainNameView = (TextView) convertView.findViewById(R.id.mainName);
            viewHolder.headerNameView = (TextView) convertView.findViewById(R.id.headerName);
            viewHolder.headerPriceView = (TextView) convertView.findViewById(R.id.headerPrice);
            viewHolder.headerIncreasePercentView = (TextView) convertView
                    .findViewById(R.id.headerIncreasePercent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConceptViewHolder) convertView.getTag();
        }

        StockBasic baseStockInfo = concepts.get(position).riseMaxStock;
        // Without a riseMaxStock the header name is not set, so the view keeps whatever text it
        // already had.
        if(baseStockInfo!=null) {
            viewHolder.headerNameView.setText(baseStockInfo.stockName);
        }
        // 相关概念
        viewHolder.mainNameView.setText(concepts.get(position).conceptName);

        // The left percentage shows the concept's changeRatio, passed through the color helper
        // with true as the last argument.
        LoginHelper.setPercentTextColor(context, concepts.get(position).changeRatio,
                viewHolder.mainIncreaseView, true);

        // 涨幅榜头部
        LoginHelper.setPercentText((float) concepts.get(position).netChange,
                viewHolder.headerIncreasePercentView, true);
        // The right-side price and percent come from the concept's own price and netChange fields,
        // each cast to float before formatting; the price uses two decimals.
        viewHolder.headerPriceView
                .setText(StockFormatter.formatTwoDecimals((float) concepts.get(position).price));

        return convertView;
    }

    /**
     * 相关概念 item 布局中的控件
     *
     */
    final class ConceptViewHolder {
        protected TextView mainNameView; // 左侧 相关概念名称
        protected TextView mainIncreaseView; // 左侧 概念涨跌幅
        protected TextView headerNameView; // 右侧 股票名称
        protected TextView headerPriceView; // 右侧 股票价格
        protected TextView headerIncreasePercentView; // 右侧 股票涨跌幅
    }
}
