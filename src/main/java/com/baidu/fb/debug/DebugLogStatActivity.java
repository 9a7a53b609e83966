/*
 * Log statistics settings screen: onCreate fills three number boxes and two switches from stored
 * config, and each switch applies and persists its state as soon as it changes. The numbers are
 * applied only when the save button's LogStatSaveListener runs. That listener passes each box's
 * text through applyLogStatValue and stores the raw text, which is why the boxes are
 * package-visible. Opening the screen shows the saved text but does not push it into StatLogger.
 */
package com.baidu.fb.debug;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.common.widget.BdActionBar;

/**
 * 日志统计设置Activity
 */
public class DebugLogStatActivity extends Activity {

    /**
     * 最大日志条数
     */
    EditText maxLogItemsEdit;

    /**
     * 最大写入时间
     */
    EditText maxWriteTimeEdit;

    /**
     * 最大保存时间
     */
    EditText maxSaveTimeEdit;

    /**
     * BdActionBar
     */
    private BdActionBar actionBar;

    /**
     * 保存按钮
     */
    private Button settingsButton;

    /**
     * 页面信息显示开关
     */
    private CheckBox disPageInfoCheck;

    /**
     * 使用测试环境统计
     */
    private CheckBox useTestEnvCheck;

    /**
     * 解析输入的数值，大于0时按类型设置：1 最大日志条数，2 最大写入时间，3 最大保存时间
     *
     * @param text 输入的文本
     * @param type 设置类型
     */
    static void applyLogStatValue(String text, int type) {
        // Empty text leaves the setting unchanged.
        if (text != null && !TextUtils.isEmpty(text)) {
            int value;
            try {
                // Non-numeric or out-of-int-range text such as "abc" or "99999999999" throws here;
                // it is logged and treated as 0, so nothing is applied.
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                LogUtils.logException(e);
                value = 0;
            }

            // Only positive values are applied: "0" or "-5" change nothing, while "30" with type 2
            // calls setFlushIntervalSeconds(30).
            if (value > 0) {
                switch (type) {
                    case 1:
                        StatLogger.setMaxPendingCount(value);
                        break;
                    case 2:
                        StatLogger.setFlushIntervalSeconds(value);
                        break;
                    case 3:
                        StatLogger.setUploadIntervalHours(value);
                        break;
                    // Unknown type codes are ignored.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_activity_logstat);

        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.log_stat));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new LogStatFinishListener(this));
        actionBar.setRightCustomZoneVisibility(View.VISIBLE);


        maxLogItemsEdit = (EditText) findViewById(R.id.etMaxLogItems);
        // Stored values are strings, and with nothing saved the box starts empty.
        maxLogItemsEdit.setText(LoginHelper.getConfigString("keyMaxLogItems", ""));

        maxWriteTimeEdit = (EditText) findViewById(R.id.etMaxWriteTime);
        maxWriteTimeEdit.setText(LoginHelper.getConfigString("keyMaxWriteTime", ""));

        maxSaveTimeEdit = (EditText) findViewById(R.id.etMaxSaveTime);
        maxSaveTimeEdit.setText(LoginHelper.getConfigString("keyMaxSaveTime", ""));

        disPageInfoCheck = (CheckBox) findViewById(R.id.cbDisPageInfo);
        disPageInfoCheck.setChecked(LoginHelper.getFbConfigBoolean("keyDisPageInfo"));
        // Each switch's initial state comes from a stored boolean and is set before its listener
        // is attached, so opening the screen writes nothing.
        disPageInfoCheck.setOnCheckedChangeListener(new PageInfoSwitchListener());

        useTestEnvCheck = (CheckBox) findViewById(R.id.cbUseTestEnv);
        useTestEnvCheck.setChecked(LoginHelper.getFbConfigBoolean("keyUseTestEnv"));
        useTestEnvCheck.setOnCheckedChangeListener(new TestEnvSwitchListener());

        settingsButton = (Button) findViewById(R.id.bSettings);
        // Saving applies and stores all three boxes, then closes the screen.
        settingsButton.setOnClickListener(new LogStatSaveListener(this));
    }
}
