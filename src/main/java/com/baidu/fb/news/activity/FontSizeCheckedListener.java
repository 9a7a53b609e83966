/*
 * Applies the font size switch on the news detail screen. Each check change logs a tap and saves
 * BIG or SMALL as the stored font size. It then resizes every direct TextView child of the
 * activity's content layout and related-news layout to the activity's large or normal size. It
 * reads contentLayout, moreContentLayout, textSizeLarge and textSizeNormal straight from the
 * activity, so those must be set before the switch can fire.
 */
package com.baidu.fb.news.activity;

import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.util.LogUtil;

/**
 * 【新闻详情】页面字号选择变更事件触发
 *
 */
final class FontSizeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private NewsActivity activity;

    /**
     * 【新闻详情】页面
     */
    FontSizeCheckedListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(
                    CompoundButton buttonView, boolean isChecked) {
        // 用户操作的统计
        LogUtil.recordUserTapEvent(activity, "A_News_D_size", "A_News_D_size");
        // Checked means the large size and unchecked means the normal size; the two branches
        // differ only in the saved type and the size applied.
        if (isChecked) {
            // Sizes are applied with COMPLEX_UNIT_PX, so textSizeLarge and textSizeNormal are
            // taken as raw pixels, not sp.
            LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.BIG);
            // 更新新闻详情
            for (int i = 0; i < activity.contentLayout.getChildCount(); i++) {
                // Only direct children are checked, so a TextView nested inside a child layout
                // keeps its old size.
                if (activity.contentLayout.getChildAt(i) instanceof TextView) {
                    ((TextView) activity.contentLayout.getChildAt(i)).
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSizeLarge);
                }
            }
            // A failure while resizing the related-news layout is printed and skipped, so the
            // method still reaches the invalidate call on the content layout below.
            try {
                for (int i = 0; i < activity.moreContentLayout.getChildCount(); i++) {
                    if (activity.moreContentLayout.getChildAt(i) instanceof TextView) {
                        ((TextView) activity.moreContentLayout.getChildAt(i)).
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSizeLarge);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LoginHelper.saveFontSize(activity.getApplicationContext(), FontSizeType.SMALL);
            // 更新新闻详情
            for (int i = 0; i < activity.contentLayout.getChildCount(); i++) {
                if (activity.contentLayout.getChildAt(i) instanceof TextView) {
                    ((TextView) activity.contentLayout.getChildAt(i)).
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSizeNormal);
                }
            }
            try {
                for (int i = 0; i < activity.moreContentLayout.getChildCount(); i++) {
                    if (activity.moreContentLayout.getChildAt(i) instanceof TextView) {
                        ((TextView) activity.moreContentLayout.getChildAt(i)).
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textSizeNormal);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 更新新闻详情
        activity.contentLayout.invalidate();
    }

}
