/*
 * Report screen for debug statistics. onCreate sets up the action bar with a back arrow and fills
 * one text view with a fixed total-data line, followed by the cost-time and cost-data text from
 * the DebugStats singleton.
 */
package com.baidu.fb.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.debug.DebugStats;
import com.baidu.fb.common.widget.BdActionBar;

/**
 * 上报信息
 */
public class DebugReportActivity extends Activity {

    /**
     * 上报信息文本
     */
    private TextView reportText;

    /**
     * BdActionBar
     */
    private BdActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_report);

        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.debug_report));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new ReportFinishListener(this));
        actionBar.setRightCustomZoneVisibility(View.VISIBLE);

        reportText = (TextView) findViewById(R.id.tvReport);
        DebugStats.getInstance();
        // The two formatted parts are appended directly to each other, so any separation between
        // them has to come from the strings DebugStats returns.
        reportText.setText("Total Data: 0B\r\n" + DebugStats.getInstance().formatCostTime()
                + DebugStats.getInstance().formatCostData());
    }

}
