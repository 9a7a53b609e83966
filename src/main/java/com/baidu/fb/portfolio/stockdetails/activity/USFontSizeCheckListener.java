/*
 * Saves the font size choice for the US report detail screen: checked stores BIG and unchecked
 * stores SMALL through LoginHelper.saveFontSize. Unlike the other font listener, it changes no
 * views.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.widget.CompoundButton;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.FontSizeType;

final class USFontSizeCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * activity instance
     */
    private StockDetailsReportDetailUSActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 所处的activity
     */
    USFontSizeCheckListener(StockDetailsReportDetailUSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.BIG);
        }
        else {
            LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.SMALL);
        }
    }
}
