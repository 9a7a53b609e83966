/*
 * Item click handler for the hot concept list on the morning report. It opens the tapped concept's
 * detail page through LoginHelper.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.mystockanalysis.model.ConceptData2;

/**
 * 热门概念点击事件
 *
 */
final class DayItemClickListener implements AdapterView.OnItemClickListener {
    private MyStockDayFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 当前布局类
     */
    DayItemClickListener(MyStockDayFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's items must be ConceptData2; the row's own concept data is read rather than
        // a field of the fragment.
        ConceptData2 conceptData = (ConceptData2) adapterView.getItemAtPosition(position);
        // Rows without a concept id are ignored, with no tap event logged, so placeholder rows do
        // nothing.
        if(!LoginHelper.isEmptyString(conceptData.getConceptId())){
            LogUtil.recordUserTapEvent(fragment.hostActivity,"A_Daily_Morning_Hot","A_Daily_Morning_Hot");
            LoginHelper.openConceptDetail(fragment.hostActivity,conceptData.getConceptId(),conceptData.getConceptName());
        }
    }
}
