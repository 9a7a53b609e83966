package com.baidu.fb.trade.widget;

/**
 * Concrete, non-extendable form of SettingEditItemBase that adds nothing.
 */
public final class SettingEditItem extends SettingEditItemBase {
}
