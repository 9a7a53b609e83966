/*
 * Click handler for a hot-concept reminder. It logs a tap event under a fixed key, then opens the
 * concept detail screen for the concept id and name captured at construction, using the reminder
 * adapter's context.
 */
package com.baidu.fb.portfolio.mystockanalysis.adapter;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;

/**
 * 热点概念提醒监听器
 *
 */
final class HotConceptClickListener implements View.OnClickListener {
    /**
     * 热点概念提醒里的概念id
     */
    private String conceptId;
    /**
     * 热点概念提醒里的概念名称
     */
    private String conceptName;
    /**
     * 适配器
     */
    private ReminderAdapter adapter;

    /**
     * 构造函数
     *
     * @param adapter
     * @param conceptId
     * @param conceptName
     */
    HotConceptClickListener(ReminderAdapter adapter,
                            String conceptId, String conceptName) {
        this.adapter = adapter;
        this.conceptId = conceptId;
        this.conceptName = conceptName;
    }

    @Override
    public final void onClick(View v) {
        // The tap is logged before navigation, so it is recorded even if opening the detail screen
        // fails.
        LogUtil.recordUserTapEvent(adapter.context, "A_DailyReport_MyAlert_Hot", "A_DailyReport_MyAlert_Hot");
        LoginHelper.openConceptDetail(adapter.context, conceptId, conceptName);
    }

}
