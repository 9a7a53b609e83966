/*
 * Handles a tap on a single research entry by opening the research summary screen and then logging
 * the tap under a fixed event name.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.activity.HotResearchSummaryActivity;

import dalberen.pb.SingleResearchInfo;

/**
 * SingleResearchClickListener
 * <p/>
 * 机构调研摘要点击事件
 * 
 */
final class SingleResearchClickListener implements View.OnClickListener {

    private HotConceptAdapter adapter;
    /** 股票机构信息 */
    private SingleResearchInfo info;

    /**
     * 构造函数
     * 
     * @param adapter adapter
     * @param info 调研信息
     */
    SingleResearchClickListener(HotConceptAdapter adapter, SingleResearchInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The stock key is the exchange string followed directly by the stock code with no
        // separator, e.g. "ab" and "123" give "ab123".
        HotResearchSummaryActivity.start(adapter.context, info.stockBasic.exchange + info.stockBasic.stockCode, info.researchTime.longValue());
        LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Events_Card_Interview_M", "A_Smart_Events_Card_Interview_M");
    }
}
