/*
 * Row click handler for the product category rank list. It turns every rank in the adapter into a
 * detail entry. It then opens the stock detail screen on the full list, starting at the tapped
 * row.
 */
package com.baidu.fb.market.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.FundRank;

import java.util.ArrayList;
import java.util.List;

final class ProductCategoryItemClickListener implements AdapterView.OnItemClickListener {

    private ProductCategoryBaseFragment fragment;

    ProductCategoryItemClickListener(ProductCategoryBaseFragment self) {
        this.fragment = self;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view, final int pos, final long id) {
        // List positions count header rows, so they are subtracted. With one header, a tap at
        // position 0 gives -1, which is then clamped to 0.
        int position = pos - fragment.listView.getHeaderViewsCount();
        if (position < 0) {
            position = 0;
        }
        List<FundRank> ranks = fragment.adapter.getRankList();
        List<IntentListStruct> list = new ArrayList<IntentListStruct>();
        // The whole rank list is converted, not just the tapped row, so the detail screen can move
        // between entries.
        for (FundRank item : ranks) {
            IntentListStruct intent = new IntentListStruct();
            intent.uniqueCode = item.exchange + item.code;
            intent.code = item.code;
            intent.name = item.fundname;
            intent.exchange = item.exchange;
            intent.asset = item.asset;
            // Net worth is scaled by 10^-10 and then narrowed to float. For example, 15000000000
            // becomes 1.5.
            intent.price = (float) (item.networth * 0.0000000001);
            intent.netChangeRatio = item.ratio;
            list.add(intent);
        }
        // 传递 IntentListt
        StockDetailActivity.launchList(fragment.getActivity(), list, position);
    }
}
