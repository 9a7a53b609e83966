/*
 * Responds to the font size toggle on the report detail screen: checked saves BIG and unchecked
 * saves SMALL through LoginHelper.saveFontSize. When the report has content, it also resizes each
 * direct TextView child of contentLayout to largeTextSize or normalTextSize and then invalidates
 * the layout.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.FontSizeType;

final class FontSizeCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * activity
     */
    private StockDetailsReportDetailActivity activity;

    /**
     * 构造函数
     * 
     * @param activity StockDetailsReportDetailActivity
     */
    FontSizeCheckListener(StockDetailsReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When hasContent is false, only the preference is saved and the views are left at their
        // current size.
        if (activity.reportInfo.hasContent) {
            if (isChecked) {
                LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.BIG);
                // Only direct children of contentLayout are visited, so a TextView nested inside
                // another view group keeps its size.
                for (int i = 0; i < activity.contentLayout.getChildCount(); ++i) {
                    if (activity.contentLayout.getChildAt(i) instanceof TextView) {
                        ((TextView) activity.contentLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                activity.largeTextSize);
                    }
                }
            }
            else {
                LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.SMALL);
                for (int i = 0; i < activity.contentLayout.getChildCount(); ++i) {
                    if (activity.contentLayout.getChildAt(i) instanceof TextView) {
                        ((TextView) activity.contentLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                activity.normalTextSize);
                    }
                }
            }
            // Requests a redraw of the layout after its children's text sizes change.
            activity.contentLayout.invalidate();
        }
        else {
            // The checked state is saved the same way as above, but no view is touched.
            if (isChecked) {
                LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.BIG);
            }
            else {
                LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.SMALL);
            }
        }
    }
}
