/*
 * Activity that hosts MyStockRemindFragment for one stock group and report date. start packs both
 * values into the intent, and onCreate reads them back under the same keys and passes them to the
 * fragment before adding it. onResume and onPause log the start and end of the page for
 * statistics.
 */
package com.baidu.fb.portfolio.mystockanalysis.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;

/**
 * 我的提醒界面
 */
public class MyStockRemindActivity extends BaseFragmentActivity {

    /**
     * 内容fragment
     */
    private MyStockRemindFragment remindFragment = null;


    /**
     * Group id read from the intent and handed on to the fragment; null if the extra was never
     * put.
     */
    private String groupId = null;

    /**
     * Report date taken from the intent; the fragment sends "" in its request when this is null.
     */
    private String reportDate = null;


    /**
     * 启动我的提醒界面
     * @param context 上下文
     */
    public static void start(Context context, String groupId, String reportDate) {
        Intent intent = new Intent(context, MyStockRemindActivity.class);
        // These extra keys must match the ones read in onCreate, or the fragment receives nulls.
        intent.putExtra("MY_STOCK_GROUP_ID", groupId);
        intent.putExtra("REPORT_DATE", reportDate);
        context.startActivity(intent);
    }

    /**
     * 初始化activity界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When finishMe returns true, nothing is set up: no layout and no fragment.
        if (!(FbApplication.getInstance().finishMe(savedInstanceState, this))) {
            setContentView(R.layout.activity_container_layout);
            Intent intent = getIntent();

            groupId = intent.getStringExtra("MY_STOCK_GROUP_ID");
            reportDate = intent.getStringExtra("REPORT_DATE");

            remindFragment = new MyStockRemindFragment();
            // setParams runs before the fragment is added because its createView starts loading
            // with these values right away.
            remindFragment.setParams(groupId, reportDate);
            getSupportFragmentManager().beginTransaction().add(R.id.container, remindFragment).commit();

        }
    }

    /**
     * 日志统计
     */
    @Override
    public void onPause() {
        // Logged before super.onPause, mirroring onResume, which logs after super.onResume.
        LogUtil.recordUserTapEvent(this, "Morning_Paper_Major_Remind_Page", false, null);
        super.onPause();
    }

    /**
     * 日志统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Morning_Paper_Major_Remind_Page", true, null);
    }
}
