/*
 * Feeds a list of hot concepts into list rows. setConcepts swaps the list and asks the list to
 * redraw, and getView binds one ConceptData2 per row. Each row reuses a HotConceptHolder kept in
 * the view tag, so child views are looked up by id only when a row is first inflated. A row shows
 * a background picked from the concept's follow colour, a formatted follow count, a signed
 * percentage change, the title and brief, and a stock strip that is hidden when the concept has no
 * stocks.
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
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.portfolio.mystockanalysis.model.ConceptData2;
import com.baidu.fb.portfolio.mystockanalysis.model.StockData;
import com.baidu.fb.portfolio.mystockanalysis.view.StockTextView;

import java.util.List;

/**
 * 热门概念适配器
 * 
 */
public final class HotConceptAdapter extends BaseAdapter {
    /**
     * 概念列表
     */
    private List<ConceptData2> attentionCount;
    /**
     * 容器
     */
    private Context container;

    /**
     * The context is used to inflate rows and to resolve colours and strings.
     */
    public HotConceptAdapter(Context context) {
        container = context;
    }

    /**
     * 设置数据
     * 
     * @param concepts
     */
    public final void setConcepts(List<ConceptData2> concepts) {
        // The list is kept by reference, so later changes to it appear at the next redraw.
        attentionCount = concepts;
        notifyDataSetChanged();
    }

    /**
     * 返回列表长度
     */
    @Override
    public final int getCount() {
        return LoginHelper.isListEmpty(attentionCount) ? 0 : attentionCount.size();
    }

    @Override
    public final Object getItem(int position) {
        // No bounds check; the list view asks only for positions below getCount.
        return attentionCount.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 构建视图
     */
    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        HotConceptHolder holder;
        // Fresh rows are inflated and their child views cached in a holder; recycled rows carry
        // that holder in their tag.
        if (view == null) {
            view = LayoutInflater.from(container).inflate(
                    R.layout.list_item_mystock_day_my_hot, null);

            holder = new HotConceptHolder();
            holder.container = view.findViewById(R.id.hot_attention_layout);
            holder.attentionCount = (TextView) view
                    .findViewById(R.id.hot_attention_count);
            holder.increaseScope = (TextView) view
                    .findViewById(R.id.hot_increase_scope);
            holder.title = (TextView) view.findViewById(R.id.hot_title);
            holder.brief = (TextView) view.findViewById(R.id.hot_brief);
            holder.stocksView = (StockTextView) view.findViewById(R.id.hot_stocks);

            view.setTag(holder);
        } else {
            holder = (HotConceptHolder) view.getTag();
        }

        ConceptData2 concept = attentionCount.get(position);

        // LoginHelper maps the follow colour code to a colour resource id, which is then resolved
        // against this context's resources.
        holder.container.setBackgroundColor(container.getResources().getColor(
                LoginHelper.getAttentionBkgColor(concept.getFollowColor())));

        holder.attentionCount.setText(TextFormatUtil.formatCount((long) concept.getFollowIndex()));

        // The follow percent arrives as text; Float.parseFloat throws for null or non-numeric
        // text, so the model must supply a number here.
        float scope = Float.parseFloat(concept.getFollowPercent());
        // Exactly zero shows the default text. Otherwise the value is treated as a fraction: 0.035
        // is passed as 3.5 to the increase format string and "%" is appended.
        if (scope == 0) {
            holder.increaseScope.setText(container
                    .getString(R.string.hot_concept_attention_default));
        } else if (scope > 0) {
            holder.increaseScope.setText(container.getString(
                    R.string.hot_concept_attention_increase, scope * 100f)
                    + "%");
        } else {
            // Negative values keep their sign, so -0.02 is passed as -2.0 to the decline format
            // string.
            holder.increaseScope.setText(container.getString(
                    R.string.hot_concept_attention_decline, scope * 100f)
                    + "%");
        }

        holder.title.setText(concept.getConceptName());

        holder.brief.setText(concept.getConceptBrief());

        List<StockData> stocks = concept.getStockInfos();
        // With no stocks the stock view is hidden, so a recycled row shows none of a previous
        // row's stocks.
        if (!LoginHelper.isListEmpty(stocks)) {
            holder.stocksView.setVisibility(View.VISIBLE);
            holder.stocksView.showStocks(stocks, 2);
        } else {
            holder.stocksView.setVisibility(View.GONE);
        }

        ViewGroup viewgroup = (ViewGroup) view;
        // Blocking descendant focus stops focusable children from taking focus, so the row itself
        // still gets the list's item clicks.
        viewgroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        return view;
    }

    /**
     * 数据持有者
     * 
     */
    static final class HotConceptHolder {
        /**
         * 容器
         */
        View container;
        /**
         * 关注数
         */
        TextView attentionCount;
        /**
         * 涨幅百分比
         */
        TextView increaseScope;
        /**
         * 概念标题
         */
        TextView title;
        /**
         * 概念简介
         */
        TextView brief;
        /**
         * 股票组件
         */
        StockTextView stocksView;
    }
}
