/*
 * Long-press handler for the manual server button. It shows the address edit box, prefilled with
 * the button's current label, and focuses it for typing.
 */
package com.baidu.fb.debug;

import android.view.View;

/**
 * 手动输入地址长按监听器
 */
final class ManualAddressLongClickListener implements View.OnLongClickListener {

    /**
     * DebugActivity
     */
    private DebugActivity activity;

    /**
     * 构造函数，构造一个手动输入地址的长按事件监听器
     * @param activity DebugActivity
     */
    ManualAddressLongClickListener(DebugActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.manualEdit.setVisibility(View.VISIBLE);
        // Setting this text fires ManualAddressWatcher, which copies the same text back into the
        // label, so the label does not change.
        activity.manualEdit.setText(activity.manualRadio.getText());
        activity.manualEdit.requestFocus();
        return false;
    }

}
