/*
 * Click handler for the no-network view's settings button; it opens the system Settings screen
 * from the stored context.
 */
package com.baidu.fb.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 无网络设置点击监听器
 */
final class SettingsClickListener implements View.OnClickListener {
    /** context*/
    private Context context;

    /**
     * Constructor
     */
    SettingsClickListener(Context context) {
        this.context = context;
    }

    /**
     * 点击监听处理
     */
    @Override
    public final void onClick(View v) {
        Intent it = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // NEW_TASK lets startActivity work when the stored context is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(it);
    }

}
