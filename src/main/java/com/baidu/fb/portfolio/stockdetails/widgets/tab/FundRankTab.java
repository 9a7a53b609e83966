/*
 * Shows a ranked list of index funds for the current stock, with an inflated header and a "more"
 * footer around a measured list view. onVisible sends the request unless the exchange is "hk",
 * asking for 10 entries in "desc" order. A reply with entries refills fundRanks in place and
 * notifies the adapter. An empty or failed reply reaches the base handler only while nothing is
 * shown yet. The list is shared with the adapter and with FundRankItemClickListener.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.market.more.derails.fund.FundRankAdapter2;
import com.baidu.fb.portfolio.request.IndexFundsRequest;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;

import dalberen.pb.FundRank;
import dalberen.pb.FundRankResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数基金排名
 *
 */
public class FundRankTab extends ListTab {

    /**
     * Package-private so FundRankItemClickListener can read it. It is also the adapter's list, so
     * it is refilled in place.
     */
    List<FundRank> fundRanks = new ArrayList<>();
    private FundRankAdapter2 adapter = null;

    private FundRankResult fundRankResult;

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        // The header, footer and list are built only once, while the listeners and adapter below
        // are attached on every createView call.
        if (contentView == null) {
            //添加listview的header
            headerView = LayoutInflater.from(context).inflate(R.layout.list_item_head_index_funds, null);

            //添加listview的footer
            footerView = LayoutInflater.from(context).inflate(R.layout.stockdetails_news_listview_footer, null);

            contentView = new StockDetailMeasuredListView(context);

            addHeaderFooter();
        }

        contentView.setOnItemClickListener(new FundRankItemClickListener(this));

        // The adapter is made once over fundRanks and set again on each call, so the same data
        // survives repeated createView calls.
        if (adapter == null) {
            adapter = new FundRankAdapter2(context, fundRanks);
        }
        contentView.setAdapter(adapter);

        contentView.setFocusable(false);

        //监听footer的点击事件
        footerView.setOnClickListener(new FundRankMoreClickListener(this));
    }

    @Override
    public final void attachToLayout(FrameLayout container) {
        super.attachToLayout(container);

        // While there are no ranks, the header and footer are hidden along with the list, and the
        // empty state shows.
        if (fundRanks == null || fundRanks.size() == 0) {
            showEmptyState();

            hideHeaderFooter();
        }
    }

    @Override
    public final void handleResponse(ResponseMessage<?> msg) {
        NetworkResponse response = (NetworkResponse) msg;
        fundRankResult = (FundRankResult) response.data;

        //如果列表不为空，则进行列表的数据更新并显示列表
        if (fundRankResult != null && fundRankResult.fundRankList != null && fundRankResult.fundRankList.fundRank != null && fundRankResult.fundRankList.fundRank.size() > 0) {
            showContent();
            showHeaderFooter();
            fundRanks.clear();
            fundRanks.addAll(fundRankResult.fundRankList.fundRank);
            adapter.notifyDataSetChanged();
        } else if ((fundRanks == null || fundRanks.size() == 0) && (fundRankResult == null || fundRankResult.fundRankList == null
                || fundRankResult.fundRankList.fundRank == null || fundRankResult.fundRankList.fundRank.size() == 0)) {
            super.handleResponse(msg);
        }
    }

    @Override
    public final void onVisible() {
        super.onVisible();

        // For the "hk" exchange no request is sent when the tab becomes visible, so the list keeps
        // whatever it already has.
        if (!TextUtils.equals(listStruct.exchange, "hk")) {
            loadData();
        }
    }

    @Override
    protected final void loadData() {
        IndexFundsRequest request = new IndexFundsRequest<>();
        request.putParam("stock_code", listStruct.uniqueCode);
        request.putParam("sort", "desc");
        request.putParam("size", "10");
        // The priority is the number of ranks now held: 0 on the first load, 10 after a full page.
        request.setPriority(fundRanks == null ? 0 : fundRanks.size());

        sendRequest(request);
    }
}
