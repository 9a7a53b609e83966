/*
 * Click handler for a hot-concept label in a report row: it logs a tap event, then opens the
 * concept detail for the id and name captured when the row was bound.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;

final class ConceptClickListener implements View.OnClickListener {

    private MyStockAnalysisAdapter adapter;
    private String conceptId;
    private String conceptName;

    ConceptClickListener(MyStockAnalysisAdapter adapter, String conceptId, String conceptName) {
        this.adapter = adapter;
        this.conceptId = conceptId;
        this.conceptName = conceptName;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(adapter.context, "A_NightReport_Hot", "A_NightReport_Hot");
        LoginHelper.openConceptDetail(adapter.context, conceptId, conceptName);
    }
}
