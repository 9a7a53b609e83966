/*
 * Shows a rank list of stocks whose header and footer stay hidden until data arrives. createView
 * builds the views once and reuses the adapter, attachToLayout starts loading while no ranks are
 * held, and handleResponse copies the ranks into the adapter and decides whether the turnover
 * column shows. Subclasses set tabType and supply loadData and onMoreClicked.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.adapter.PortfolioStockAdapter;

import dalberen.pb.RankList;
import dalberen.pb.StockRank;

import java.util.List;

/**
 * 涨跌、估值排行列表的基类
 */
public class IncOrDecTab extends ListTab {

    /**
     * Stays null until the first reply with at least one rank; handleResponse and attachToLayout
     * use it as the has-data flag.
     */
    private List<RankList.Rank> rankList = null;

    protected TextView headerText = null;

    protected PortfolioStockAdapter adapter = null;

    /**
     * Tab类型
     */
    public enum STOCK_TAB_TYPE {
        /** 涨幅排行*/
        TAB_INC,
        /** 跌幅排行*/
        TAB_DEC,
        /** 市盈率排行*/
        TAB_PERATO
    }

    /**
     * 当前Tab类型
     */
    protected STOCK_TAB_TYPE tabType;

    /**
     * 点击查看更多
     * @param view view
     */
    protected void onMoreClicked(View view) {
    // do nothing
    }

    @SuppressLint("InflateParams")
    @Override
    protected void createView() {
        if (contentView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_rank_header, null);
            footerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_news_listview_footer, null);
            headerText = (TextView) headerView.findViewById(R.id.listHeadNetchangeRadio);
            contentView = new StockDetailMeasuredListView(context);
            addHeaderFooter();
        }
        // Runs on every createView call, so header, footer and dividers stay hidden until
        // handleResponse shows them.
        hideHeaderFooter();

        contentView.setOnItemClickListener(new IncOrDecItemClickListener(this));

        // Created once and reused across createView calls, so ranks already loaded stay in it.
        if (null == adapter) {
            adapter = new PortfolioStockAdapter(context);
        }
        contentView.setAdapter(adapter);
        contentView.setFocusable(false);
        StockFormatter.fitListViewHeight(contentView);
        footerView.setOnClickListener(new IncOrDecClickListener(this));
    }

    @Override
    public final void attachToLayout(FrameLayout linearLayout) {
        super.attachToLayout(linearLayout);
        if (rankList == null || rankList.size() == 0) {
            showEmptyState();
            hideHeaderFooter();
        }
    }

    @Override
    public final void handleResponse(ResponseMessage<?> message) {
        NetworkResponse response = (NetworkResponse) message;
        StockRank stockRank = (StockRank) response.data;
        // An empty reply falls back to the base retry or empty state only when no ranks were ever
        // received; otherwise the previous list stays on screen.
        if (stockRank == null || stockRank.rankList == null || stockRank.rankList.rank.size() <= 0) {
            if (rankList == null) {
                super.handleResponse(message);
            }
            return;
        }

        rankList = stockRank.rankList.rank;
        showContent();
        PortfolioStockAdapter adapter = this.adapter;
        List<RankList.Rank> list = rankList;
        // Ranks are copied only when the adapter has a stocks list; old entries are cleared first,
        // so a reply replaces rather than appends.
        if (list != null && adapter.stocks != null) {
            adapter.stocks.clear();

            for (RankList.Rank stock : list) {
                adapter.stocks.add(stock);
            }
            adapter.notifyDataSetChanged();
            }

        // Turnover shows only for the valuation tab on sz, sh or hk; for example TAB_PERATO on us,
        // or TAB_INC on sz, sets it to false.
        if (tabType == STOCK_TAB_TYPE.TAB_PERATO
                && (listStruct.exchange.equals("sz") || listStruct.exchange.equals("sh") ||
                        listStruct.exchange.equals("hk"))) {
            this.adapter.setShowTurnover(true);
        } else {
            this.adapter.setShowTurnover(false);
        }

        showHeaderFooter();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        // 港股市场不加载排行数据
        if (!TextUtils.equals(listStruct.exchange, "hk")) {
            loadData();
        }
    }
}
