/*
 * Handles a tap on a concept row's follow button. It copies the ConceptBriefInfo captured when the
 * row was bound into a new ConceptData. It passes that to ConceptUtils.followConcept with the
 * owning fragment's unique id and the current time. It then asks the adapter to redraw, so every
 * row reads its follow state again.
 */
package com.baidu.fb.hot.adapter;

import android.view.View;

import com.baidu.fb.hot.ConceptUtils;
import com.baidu.fb.hot.data.ConceptData;

import dalberen.pb.ConceptBriefInfo;

/**
 * 概念关注点击事件
 */
final class ConceptAttentionListener implements View.OnClickListener {
    /**
     * Captured from the row bound in HotConceptAdapter.getChildView, which creates a new listener
     * on every bind, so a recycled row never keeps an older brief.
     */
    ConceptBriefInfo conceptInfo;
    private HotConceptAdapter adapter;

    public ConceptAttentionListener(HotConceptAdapter adapter, ConceptBriefInfo conceptInfo){
        this.adapter = adapter;
        this.conceptInfo = conceptInfo;
    }

    @Override
    public void onClick(View v) {
        // 添加关注
        ConceptBriefInfo info = conceptInfo;
        ConceptData concept;
        // A null brief is not converted, and followConcept then receives null as the concept.
        if (info == null) {
            concept = null;
        } else {
            concept = new ConceptData();
            concept.setConceptBrief(info.conceptBrief);
            // Each boxed number field is unboxed on these lines, so every one of them must be
            // non-null, or a NullPointerException is thrown before followConcept runs.
            concept.setConceptFlag(info.conceptflag.intValue());
            concept.setFollowColor(info.followColor.intValue());
            concept.setConceptId(info.conceptId);
            concept.setConceptName(info.conceptName);
            concept.setDate(info.findTime.longValue());
            concept.setFollowIndex(info.followIndex.floatValue());
            concept.setFollowPercent(info.followPercent);
            concept.setFollowTime(info.followTime.longValue());
            concept.setClose(info.close.floatValue());
            concept.setExchange(info.exchange);
            concept.setNetChangeRatio(info.netChangeRatio.floatValue());
            concept.setStockCode(info.stockCode);
            concept.setStockName(info.stockName);
        }

        ConceptUtils.followConcept(concept, adapter.fragment.getUniqueId(),
                System.currentTimeMillis());
        // Rebuilding the rows makes getChildView call LoginHelper.loadConceptData again, so the
        // button can switch to its followed look.
        adapter.notifyDataSetChanged();
    }
}
