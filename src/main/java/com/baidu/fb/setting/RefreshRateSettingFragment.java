/*
 * Builds the refresh-rate page from its layout. One radio group covers non-Wi-Fi and one covers
 * Wi-Fi, and both are set to the intervals currently held in CommonEnv. Each group is then wired
 * to a listener that saves later changes. The action bar's back zone pops the page, and page view
 * time is logged on resume and pause.
 */
package com.baidu.fb.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.util.BdActionBar;

public class RefreshRateSettingFragment extends BaseFragment {
    private BdActionBar actionBar;
    private RadioGroup noWifiGroup;
    private RadioGroup wifiGroup;

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public final void handleResult(ResponseMessage<?> mes) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_refresh_rate_setting, container, false);

        actionBar = (BdActionBar) v.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.refresh_rate);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new RefreshRateBackListener(this));
        noWifiGroup = (RadioGroup) v.findViewById(R.id.noWifiRadioGroup);
        wifiGroup = (RadioGroup) v.findViewById(R.id.wifiRadioGroup);

        // The non-Wi-Fi value is read through get3GInterval, while its listener writes it through
        // setNoWifiRefreshRate.
        int noWifiRefreshRate = CommonEnv.get3GInterval();
        int wifiRefreshRate = CommonEnv.getWifiInterval();

        // Maps the stored non-Wi-Fi interval to its button. Any value other than -1, 3, 10, 15, 30
        // or 60 checks no refresh; for example, a stored 5 shows no refresh.
        int noWifiId;
        switch (noWifiRefreshRate) {
            case -1:
                noWifiId = R.id.noWifinotRefresh;
                break;
            case 3:
                noWifiId = R.id.noWifi3s;
                break;
            case 10:
                noWifiId = R.id.noWifi10s;
                break;
            case 15:
                noWifiId = R.id.noWifi15s;
                break;
            case 30:
                noWifiId = R.id.noWifi30s;
                break;
            case 60:
                noWifiId = R.id.noWifi60s;
                break;
            default:
                noWifiId = R.id.noWifinotRefresh;
                break;
        }
        RadioButton noWifiRadioButton = (RadioButton) noWifiGroup.findViewById(noWifiId);

        int wifiId;
        // The Wi-Fi group only offers intervals up to 15 seconds, so a stored 30 or 60 falls to
        // the default and checks no refresh.
        switch (wifiRefreshRate) {
            case -1:
                wifiId = R.id.wifinotRefresh;
                break;
            case 3:
                wifiId = R.id.wifi3s;
                break;
            case 10:
                wifiId = R.id.wifi10s;
                break;
            case 15:
                wifiId = R.id.wifi15s;
                break;
            default:
                wifiId = R.id.wifinotRefresh;
                break;
        }
        RadioButton wifiRadioButton = (RadioButton) wifiGroup.findViewById(wifiId);

        // The buttons are checked before the listeners are attached, so setting the initial state
        // causes no save and no tap event.
        noWifiRadioButton.setChecked(true);
        wifiRadioButton.setChecked(true);

        noWifiGroup.setOnCheckedChangeListener(new RefreshRateNoWifiListener(this));
        wifiGroup.setOnCheckedChangeListener(new RefreshRateWifiListener(this));

        return v;
    }

    @Override
    public final void initViews() {

    }

    /**
     * The page event is logged with false on pause and true on resume, which brackets each period
     * the page is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Settings_Refresh_Page", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Mine_Settings_Refresh_Page", true, null);
    }
}
