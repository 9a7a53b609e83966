/*
 * Opens the research summary screen for one StockResearchInfo, passing the adapter's context, its
 * current keyword and the research time in milliseconds. It then records a tap event.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.activity.HotResearchSummaryActivity;

import dalberen.pb.StockResearchInfo;

/**
 * ResearchMemoClickListener
 * <p/>
 * 调研摘要点击事件
 * 
 */
final class ResearchMemoClickListener implements View.OnClickListener {

    private ResearchDetailAdapter adapter;
    /** 股票机构信息 */
    private StockResearchInfo info;

    /**
     * 构造函数
     * 
     * @param adapter adapter
     * @param info 调研信息
     */
    ResearchMemoClickListener(ResearchDetailAdapter adapter, StockResearchInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {

        // adapter.keyword is read at click time, so it reflects the latest setKeyword call rather
        // than the value held when this listener was created.
        HotResearchSummaryActivity.start(adapter.context, adapter.keyword, info.researchTime.longValue());
        // 打点：统计进入摘要的用户行为
        LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Interview_D_Memo", "A_Smart_Interview_D_Memo");
    }

}
