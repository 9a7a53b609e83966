/*
 * Saves the reader's font-size choice and applies it at once to the summary activity's content
 * view: a checked button stores the big size and shows largeTextSize, an unchecked one stores the
 * small size and shows normalTextSize.
 */
package com.baidu.fb.hot.activity;

import android.util.TypedValue;
import android.widget.CompoundButton;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.FontSizeType;

/**
 * 字体切换监听器，<br>
 * 根据{@link android.widget.CompoundButton.OnCheckedChangeListener} 的接口定义:（选中状态为大号字，未选中状态为小号字）
 */
final class FontSizeSwitchListener implements CompoundButton.OnCheckedChangeListener { // NO_UCD

    /**
     * Activity whose contentView and two text sizes are read on each check change.
     */
    private HotResearchSummaryActivity activity;

    FontSizeSwitchListener(HotResearchSummaryActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView,
                                       final boolean isChecked) {
        if (isChecked){
            LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.BIG);
            // The unit is raw pixels, so largeTextSize and normalTextSize must already hold px
            // values, not sp.
            activity.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.largeTextSize);
        }else {
            LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.SMALL);
            activity.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.normalTextSize);
        }
        activity.contentView.invalidate();
    }

}
