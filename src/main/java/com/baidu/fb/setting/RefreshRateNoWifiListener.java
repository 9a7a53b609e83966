/*
 * Turns a choice in the non-Wi-Fi refresh radio group into a number of seconds and saves it
 * through CommonEnv, where -1 means no refresh. Positive choices also record a tap event.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;

final class RefreshRateNoWifiListener implements RadioGroup.OnCheckedChangeListener {
    private RefreshRateSettingFragment refreshRateFragment;

    RefreshRateNoWifiListener(RefreshRateSettingFragment refreshRateSettingFragment) {
        this.refreshRateFragment = refreshRateSettingFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int refreshRate;

        // Each radio id maps to its interval in seconds; for example, noWifi30s gives 30. An
        // unknown id falls back to -1, the same value as the no-refresh choice.
        switch (checkedId) {
            case R.id.noWifinotRefresh:
                //不刷新
                refreshRate = -1;
                break;
            case R.id.noWifi3s:
                //3秒刷新
                refreshRate = 3;
                break;
            case R.id.noWifi10s:
                //10秒刷新
                refreshRate = 10;
                break;
            case R.id.noWifi15s:
                //15秒刷新
                refreshRate = 15;
                break;
            case R.id.noWifi30s:
                //30秒刷新
                refreshRate = 30;
                break;
            case R.id.noWifi60s:
                //60秒刷新
                refreshRate = 60;
                break;
            default:
                refreshRate = -1;
                break;
        }

        // Only positive rates are logged, so choosing no refresh, or an unknown id, saves the
        // setting without a tap event.
        if (refreshRate > 0) {
            LogUtil.recordUserTapEvent(refreshRateFragment.getActivity(), "A_Me_setting_mobfrqt", "A_Me_setting_mobfrqt");
        }

        CommonEnv.setNoWifiRefreshRate(refreshRateFragment.getActivity(), refreshRate);
    }
}
