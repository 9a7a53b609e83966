/*
 * Opens the research summary screen for one research record when its button is tapped, passing the
 * stock's exchange joined with its code and the research time, then records a tap event through
 * the adapter's context.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.activity.HotResearchSummaryActivity;

import dalberen.pb.SingleResearchInfo;

/**
 * 说明：查看纪要点击监听事件
 * 
 */
final class ResearchSummaryClickListener implements View.OnClickListener {
    /** 宿主适配器. */
    private ResearchListAdapter adapter;

    /** 股票信息. */
    private SingleResearchInfo info;

    /***
     * 构造函数
     *
     * @param adapter 宿主适配器
     * @param info 具体股票信息
     */
    ResearchSummaryClickListener(final ResearchListAdapter adapter, final SingleResearchInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        HotResearchSummaryActivity.start(this.adapter.context, this.info.stockBasic.exchange + this.info.stockBasic.stockCode,
                this.info.researchTime);
        // The same string is passed as both event arguments.
        LogUtil.recordUserTapEvent(adapter.context, "A_Smart_Interview_Memo", "A_Smart_Interview_Memo");
    }
}
