/*
 * Debug settings screen: onCreate binds the layout's views and copies the current log flags and
 * the stored server and push choices into checkboxes and radio groups. It then attaches listener
 * objects that apply and persist later changes, while onClick routes taps on the clear-data,
 * crash, report, log-stat and HTML-test zones. The serverGroup, manualEdit and manualRadio fields
 * are package-visible because the server-address listeners read and change them directly. Each
 * initial setChecked or check call runs before its listener is attached, so opening the screen
 * does not write the current values back to the config or reset the server URL.
 */
package com.baidu.fb.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.debug.LogFlags;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.webview.page.WebActivity;

/**
 * 调试Activity
 */
public class DebugActivity extends Activity implements View.OnClickListener {

    /**
     * BdActionBar
     */
    private BdActionBar actionBar;

    // 清理数据
    /**
     * 清理数据按钮
     */
    private RelativeLayout clearDataZone;

    /**
     * 闪退测试
     */
    private RelativeLayout crashZone;

    /**
     * 上报信息
     */
    private RelativeLayout reportZone;

    /**
     * 日志统计
     */
    private RelativeLayout logStatZone;

    /**
     * 日志输出总开关
     */
    private CheckBox logSwitch;

    /**
     * 日志记录到服务器开关
     */
    private CheckBox logServerSwitch;

    /**
     * 日志显示开关
     */
    private CheckBox logShowSwitch;

    /**
     * 服务器地址选择RadioGroup
     */
    RadioGroup serverGroup;

    /**
     * PUSH地址选择RadioGroup
     */
    private RadioGroup pushGroup;

    /**
     * 手动输入地址EditText
     */
    EditText manualEdit;

    /**
     * 手动输入地址RadioButton
     */
    RadioButton manualRadio;

    /**
     * Taps are matched by identity against the zones saved in onCreate, except the HTML test
     * button, which has no field and is matched by its view id.
     */
    @Override
    public void onClick(View v) {
        try {
            // Any exception thrown by a branch, including a failed startActivity, is caught below
            // and logged; only the crash test rethrows it so that the screen crashes.
            if (v == clearDataZone) {

                // This app's own package, so the settings page that opens is this app's details
                // page, where its data can be cleared.
                String pkg = getPackageName();

                Intent i = new Intent();
                // API 9 and later have a public details-settings action that takes a package: URI;
                // older releases are reached by naming the settings app's InstalledAppDetails
                // class directly.
                if (Build.VERSION.SDK_INT >= 9) {
                    i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    i.setData(Uri.fromParts("package", pkg, null));
                } else {
                    // The extra key for the package name depends on the release: on API 8 it is
                    // "pkg", and below that it is the longer key; for example, on API 7 the intent
                    // carries the package under the longer key.
                    final String appPkgName = (Build.VERSION.SDK_INT == 8 ? "pkg"
                            : "com.android.settings.ApplicationPkgName");
                    i.setAction(Intent.ACTION_VIEW);
                    i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    i.putExtra(appPkgName, pkg);
                }
                startActivity(i);
            } else if (v == crashZone) {

                // 故意触发异常以测试闪退
                new TextView(null).setText("");
            } else if (reportZone == v) {
                startActivity(new Intent(this, DebugReportActivity.class));
            } else if (logStatZone == v) {
                startActivity(new Intent(this, DebugLogStatActivity.class));
            } else if (v.getId() == R.id.htmlTest) {
                // 测试某个html文件
                WebActivity.launchPage(DebugActivity.this, WebActivity.From.NO_CARE, "http://html-test.example:8097/bridgetest/index32.html");
            }
        } catch (Exception ex) {
            if (v == crashZone) {
                // Wrapping in RuntimeException lets any caught cause be thrown from onClick, which
                // declares no checked exceptions.
                throw new RuntimeException(ex);
            }
            LogUtils.logException(ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls find no views.
        setContentView(R.layout.debug_activity_main);

        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.debug));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        // The back arrow closes this screen through DebugFinishListener.
        actionBar.setLeftZoneOnClickListener(new DebugFinishListener(this));
        actionBar.setRightCustomZoneVisibility(View.VISIBLE);

        manualEdit = (EditText) findViewById(R.id.etManual);
        // Pressing Enter in the edit box commits the typed address through
        // DebugEditorActionListener, while ManualAddressWatcher mirrors each keystroke into the
        // manual radio button's label.
        manualEdit.setOnEditorActionListener(new DebugEditorActionListener(this));
        manualEdit.addTextChangedListener(new ManualAddressWatcher(this));

        crashZone = (RelativeLayout) findViewById(R.id.rlCrash);
        crashZone.setOnClickListener(this);

        // 清理数据
        clearDataZone = (RelativeLayout) findViewById(R.id.rlClearData);
        clearDataZone.setOnClickListener(this);

        reportZone = (RelativeLayout) findViewById(R.id.rlReport);
        reportZone.setOnClickListener(this);

        logStatZone = (RelativeLayout) findViewById(R.id.rlLogStat);
        logStatZone.setOnClickListener(this);

        // 日志输出总开关
        logSwitch = (CheckBox) findViewById(R.id.cbLogSwitch);
        // Checkbox states come from the in-memory LogFlags fields, not from the config keys that
        // the listeners write.
        logSwitch.setChecked(LogFlags.logEnabled);
        logSwitch.setOnCheckedChangeListener(new LogSwitchListener());

        // 日志记录到服务器开关
        logServerSwitch = (CheckBox) findViewById(R.id.cbLogServer);
        logServerSwitch.setChecked(LogFlags.traceEnabled);
        logServerSwitch.setOnCheckedChangeListener(new LogServerSwitchListener());

        // 日志显示开关
        logShowSwitch = (CheckBox) findViewById(R.id.cbLogShow);
        logShowSwitch.setChecked(LogFlags.debugEnabled);
        logShowSwitch.setOnCheckedChangeListener(new LogShowSwitchListener());

        manualRadio = (RadioButton) findViewById(R.id.rbServerManual);

        // 服务器地址
        serverGroup = (RadioGroup) findViewById(R.id.rgServerAddress);
        // The empty default means that when no server URL has been stored, the online button is
        // checked.
        String serverUrl = LoginHelper.getConfigString("keyServerUrl", "");
        if ("http://203.0.113.10:8091/".equals(serverUrl)) {
            serverGroup.check(R.id.rbServerDebug);
        } else if ("http://qa-one.example:8097/".equals(serverUrl)) {
            serverGroup.check(R.id.rbServerQa);
        } else if ("http://qa-one.example:8099/".equals(serverUrl)) {
            serverGroup.check(R.id.rbServerQa2);
        } else if ("http://qa-two.example:8092/".equals(serverUrl)) {
            serverGroup.check(R.id.rbServerQa3);
        } else if ("http://qa-one.example:8083/".equals(serverUrl)) {
            serverGroup.check(R.id.rbServerQa4);
        } else if ("http://qa-three.example:8092/".equals(serverUrl)) {
            serverGroup.check(R.id.rbServerQa5);
        } else if ("http://online.example:80/".equals(serverUrl) || TextUtils.isEmpty(serverUrl)) {
            serverGroup.check(R.id.rbServerOnline);
        } else {
            serverGroup.check(R.id.rbServerManual);
        }

        // The manual button's label is the last address committed from the edit box, under the key
        // as spelled here, and ServerAddressCheckListener reads this label as the URL when the
        // manual button is chosen.
        manualRadio.setText(LoginHelper.getConfigString("manaulServerUrl", ""));

        // 更新相应的值
        RadioButton debugRb = (RadioButton) findViewById(R.id.rbServerDebug);
        // The fixed buttons get the same literals used above and in ServerAddressCheckListener, so
        // each label matches the URL its button selects; the last two take their text from string
        // resources instead.
        debugRb.setText("http://203.0.113.10:8091/");
        RadioButton onlineRb = (RadioButton) findViewById(R.id.rbServerOnline);
        onlineRb.setText("http://online.example:80/");
        RadioButton qaRb1 = (RadioButton) findViewById(R.id.rbServerQa);
        qaRb1.setText("http://qa-one.example:8097/");
        RadioButton qaRb2 = (RadioButton) findViewById(R.id.rbServerQa2);
        qaRb2.setText("http://qa-one.example:8099/");

        RadioButton qaRb3 = (RadioButton) findViewById(R.id.rbServerQa3);
        qaRb3.setText("http://qa-two.example:8092/");

        RadioButton qaRb4 = (RadioButton) findViewById(R.id.rbServerQa4);
        qaRb4.setText(R.string.server_address_qa4);

        RadioButton qaRb5 = (RadioButton) findViewById(R.id.rbServerQa5);
        qaRb5.setText(R.string.server_address_qa5);

        // Long-pressing the manual button opens the edit box, filled with the button's current
        // label.
        manualRadio.setOnLongClickListener(new ManualAddressLongClickListener(this));

        // From here on, every change of selection rewrites ServerUrls.baseUrl and the stored
        // keyServerUrl.
        serverGroup.setOnCheckedChangeListener(new ServerAddressCheckListener(this));

        // Push地址
        pushGroup = (RadioGroup) findViewById(R.id.rgPushAddress);
        String pushAppId = LoginHelper.getConfigString("keyPushAppId", "");
        // Only the QA app id selects the QA button; any other stored value, including none, shows
        // online.
        if ("<QA_PUSH_APP_ID>".equals(pushAppId)) {
            pushGroup.check(R.id.rbPushQa);
        } else {
            pushGroup.check(R.id.rbPushOnline);
        }

        // Changing the push selection restarts the push service with the newly stored app id.
        pushGroup.setOnCheckedChangeListener(new PushAddressCheckListener());

        findViewById(R.id.htmlTest).setOnClickListener(this);
    }
}
