package com.baidu.fb.market.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.more.derails.MarketMoreDetailsActivity;

import dalberen.pb.IndexRankList;

/**
 * Handles a tap on a rank row. It reads the RankItem that RankAdapter stored on the row's tvClose
 * tag instead of looking it up by position. It records an analytics tap for whichever of the three
 * known sector codes matches industryCode, and a code that matches none skips logging but still
 * navigates. It then opens the details screen with the sector code and the item's code and name.
 */
final class RankItemClickListener implements AdapterView.OnItemClickListener {
    private MarketGainsMoreActivity activity;

    RankItemClickListener(MarketGainsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the row layout containing tvClose with its tag set by RankAdapter.getView.
        TextView closeView = (TextView) view.findViewById(R.id.tvClose);
        IndexRankList.RankItem item = (IndexRankList.RankItem) closeView.getTag();
        if (activity.industryCode.equals(activity.industryACode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_hyb_M_listItem", "A_Mkt_A_hyb_M_listItem");
        }
        if (activity.industryCode.equals(activity.conceptACode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_A_gnb_M_listItem", "A_Mkt_A_gnb_M_listItem");
        }
        if (activity.industryCode.equals(activity.industryHkCode)) {
            LogUtil.recordUserTapEvent(activity, "A_Mkt_HK_hyb_M_listItem", "A_Mkt_HK_hyb_M_listItem");
        }
        MarketMoreDetailsActivity.start(activity, activity.industryCode, item.code, item.name);
    }
}
