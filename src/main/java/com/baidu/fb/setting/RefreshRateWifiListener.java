/*
 * Turns a choice in the Wi-Fi refresh radio group into a number of seconds and saves it with
 * CommonEnv.setWifiRefreshRate, where -1 stands for no refresh.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;

final class RefreshRateWifiListener implements RadioGroup.OnCheckedChangeListener {
    private RefreshRateSettingFragment refreshRateFragment;

    RefreshRateWifiListener(RefreshRateSettingFragment refreshRateSettingFragment) {
        this.refreshRateFragment = refreshRateSettingFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int refreshRate;

        // Only -1, 3, 10 and 15 are offered here, and any other id becomes -1. For example,
        // wifi10s gives 10.
        switch (checkedId) {
            case R.id.wifinotRefresh:
                //不刷新
                refreshRate = -1;
                break;
            case R.id.wifi3s:
                //3秒刷新
                refreshRate = 3;
                break;
            case R.id.wifi10s:
                //10秒刷新
                refreshRate = 10;
                break;
            case R.id.wifi15s:
                //15秒刷新
                refreshRate = 15;
                break;
            default:
                refreshRate = -1;
                break;
        }

        // Choosing no refresh saves -1 without a tap event; a positive rate is logged first and
        // then saved.
        if (refreshRate > 0) {
            LogUtil.recordUserTapEvent(refreshRateFragment.getActivity(), "A_Me_setting_wififrqt", "A_Me_setting_wififrqt");
        }

        CommonEnv.setWifiRefreshRate(refreshRateFragment.getActivity(), refreshRate);
    }
}
