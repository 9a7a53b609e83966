/*
 * Opens a screen for one stock's trade records and hosts WinLossSettingFragment in it. start puts
 * the stock into the intent under "win_loss_info". onCreate places the fragment in R.id.container.
 * onActivityResult relays every result to whatever fragment sits in that container.
 */
package com.baidu.fb.portfolio.simulation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.portfolio.simulation.fragment.WinLossSettingFragment;
import com.baidu.fb.util.IntentListStruct;

/**
 * 个股交易记录界面
 */
public class WinLossActivity extends BaseFragmentActivity {

    /**
     * 启动个股交易记录界面
     *
     * @param activity 上下文
     * @param stock 股票信息，WinLossSettingFragment 以 "win_loss_info" 读取
     */
    public static void start(Activity activity, IntentListStruct stock) {
        Intent intent = new Intent(activity, WinLossActivity.class);
        // The key must match the one the fragment reads; a different key leaves the fragment
        // without its stock.
        intent.putExtra("win_loss_info", stock);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and fragment are set up only when finishMe returns false for this saved state
        // and activity.
        if (!(FbApplication.getInstance().finishMe(savedInstanceState, this))) {
            setContentView(R.layout.activity_container_layout);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new WinLossSettingFragment()).commit();
        }
    }

    /**
     * The add-trade screen is started from this activity, so its result is handed to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().findFragmentById(R.id.container)
                .onActivityResult(requestCode, resultCode, data);
    }
}
