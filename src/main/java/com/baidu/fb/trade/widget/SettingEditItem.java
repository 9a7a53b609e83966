/*
 * Final setting row that adds nothing to SettingEditItemBase and inherits its editable text field.
 */
package com.baidu.fb.trade.widget;

import android.content.Context;

public final class SettingEditItem extends SettingEditItemBase {

    public SettingEditItem(Context context) {
        super(context);
    }
}
