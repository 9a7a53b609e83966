/*
 * Commits the manually typed server address when Enter is pressed in the edit box. It reads the
 * address from the manual radio button's label, which ManualAddressWatcher keeps in step with the
 * edit text, then selects and persists it and hides the box again.
 */
package com.baidu.fb.debug;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.config.ServerUrls;

/**
 * 手动输入地址监听器
 */
final class DebugEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * DebugActivity
     */
    private DebugActivity activity;

    /**
     * 构造函数，构造一个手动输入地址的编辑动作监听器
     * @param activity DebugActivity
     */
    DebugEditorActionListener(DebugActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // Only a key-down Enter event is handled; editor actions that arrive without a KeyEvent
        // (event is null) return false.
        if (event != null && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            String text = activity.manualRadio.getText().toString();
            // An empty entry falls back to the online address and button.
            if (!TextUtils.isEmpty(text)) {
                ServerUrls.baseUrl = activity.manualRadio.getText().toString();
                // RadioGroup.check does not notify the group's listener when this button is
                // already checked, so the URL is also set and saved here directly.
                activity.serverGroup.check(R.id.rbServerManual);
            } else {
                ServerUrls.baseUrl = "http://online.example:80/";
                activity.serverGroup.check(R.id.rbServerOnline);
            }
            LoginHelper.putConfigString("keyServerUrl", ServerUrls.baseUrl);
            // Both keys get the same value, so after an empty entry the stored manual label also
            // becomes the online address.
            LoginHelper.putConfigString("manaulServerUrl", ServerUrls.baseUrl);
            ServerUrls.updateBaseUrl();
            activity.manualEdit.setVisibility(View.GONE);
            handled = true;
        }

        return handled;
    }
}
