/*
 * Maps the checked server button to a base URL and sets ServerUrls.baseUrl. It then stores that
 * URL under keyServerUrl and calls ServerUrls.updateBaseUrl so the new address takes effect.
 */
package com.baidu.fb.debug;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.config.ServerUrls;

/**
 * 服务器地址监听器
 */
final class ServerAddressCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * DebugActivity
     */
    private DebugActivity activity;

    /**
     * 构造函数，构造一个服务器地址选择监听器
     * @param activity DebugActivity
     */
    ServerAddressCheckListener(DebugActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbServerOnline:
                ServerUrls.baseUrl = "http://online.example:80/";
                break;
            case R.id.rbServerQa:
                ServerUrls.baseUrl = "http://qa-one.example:8097/";
                break;
            case R.id.rbServerQa2:
                ServerUrls.baseUrl = "http://qa-one.example:8099/";
                break;
            case R.id.rbServerDebug:
                ServerUrls.baseUrl = "http://203.0.113.10:8091/";
                break;
            case R.id.rbServerQa3:
                ServerUrls.baseUrl = "http://qa-two.example:8092/";
                break;
            case R.id.rbServerQa4:
                ServerUrls.baseUrl = "http://qa-one.example:8083/";
                break;
            case R.id.rbServerQa5:
                ServerUrls.baseUrl = "http://qa-three.example:8092/";
                break;
            case R.id.rbServerManual:
                // The manual choice uses the button's label; if the label is empty, an empty URL
                // is stored, and DebugActivity later treats an empty stored URL as the online
                // server.
                ServerUrls.baseUrl = activity.manualRadio.getText().toString();
                break;
            // An unknown id leaves baseUrl as it was, but that value is still stored and
            // updateBaseUrl still runs.
            default:
                break;
        }
        LoginHelper.putConfigString("keyServerUrl", ServerUrls.baseUrl);
        ServerUrls.updateBaseUrl();
    }

}
