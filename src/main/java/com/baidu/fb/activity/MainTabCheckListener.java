/*
 * Drives bottom-tab switching in MainActivity. A check event that ClickThrottle flags as rapid is
 * undone by re-checking the current tab. Any other event logs a tap, swaps fragments through
 * switchFragment and re-arms RemindManager. The listener reads activity state directly (tabGroup,
 * pageIndex, currentFragment, firstResume and the five fragment fields), so these must be set
 * before the group fires its first event.
 */
package com.baidu.fb.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.util.ClickThrottle;
import com.baidu.fb.util.RemindManager;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    
    private MainActivity activity;
    
    MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // 点击过快时恢复到当前选中的标签
        if (ClickThrottle.isRapidClick()) {
            ((RadioButton) activity.tabGroup.findViewById(activity.pageIndex)).setChecked(true);
            // Here pageIndex is used as a view id inside tabGroup. It is the same kind of value as
            // the checkedId that switchFragment receives below.
            return;
        }

        // Each case passes switchFragment the outgoing fragment, the incoming one, a tag string
        // and the checked id.
        switch (checkedId) {
            case R.id.rBtnPortfolio:
                LogUtil.recordUserTapEvent(activity, "A_Mstk_tab", "A_Mstk_tab");
                activity.switchFragment(activity.currentFragment, activity.portfolioFragment,
                        "TAG_PORTFOLIO", checkedId);
                // cleanupIfNeeded is called after every tab switch except the hot tab.
                MainActivity.cleanupIfNeeded();
                // Each branch sets notification enabling from firstResume before refreshing.
                RemindManager.getInstance(activity).setNotifyEnabled(activity.firstResume);
                // Every tab except Me refreshes with argument 2; Me uses 3.
                RemindManager.getInstance(activity).refresh(2);
                break;
            case R.id.rBtnNews:
                LogUtil.recordUserTapEvent(activity, "A_News_H_home", "A_News_H_home");
                activity.switchFragment(activity.currentFragment, activity.newsFragment, "TAG_NEWS", checkedId);
                MainActivity.cleanupIfNeeded();
                RemindManager.getInstance(activity).setNotifyEnabled(activity.firstResume);
                RemindManager.getInstance(activity).refresh(2);
                break;
            case R.id.rBtnHot:
                // The hot tab switches before logging, and it skips the tap event on a new
                // install.
                activity.switchFragment(activity.currentFragment, activity.hotFragment, "TAG_HOT", checkedId);
                if (!CommonEnv.isNewInstall()) {
                    LogUtil.recordUserTapEvent(activity, "A_Hot_H_home", "A_Hot_H_home");
                }
                RemindManager.getInstance(activity).setNotifyEnabled(activity.firstResume);
                RemindManager.getInstance(activity).refresh(2);
                break;
            case R.id.rBtnMarket:
                LogUtil.recordUserTapEvent(activity, "A_Mkt_H_home", "A_Mkt_H_home");
                activity.switchFragment(activity.currentFragment, activity.marketFragment, "TAG_MARKET", checkedId);
                MainActivity.cleanupIfNeeded();
                RemindManager.getInstance(activity).setNotifyEnabled(activity.firstResume);
                RemindManager.getInstance(activity).refresh(2);
                break;
            case R.id.rBtnMe:
                LogUtil.recordUserTapEvent(activity, "A_Me_tab", "A_Me_tab");
                // Opening Me clears the person-tip flag and refreshes the tip before the switch,
                // so the tip is gone when the tab appears.
                CommonEnv.setShowPersonTip(false);
                activity.updatePersonTip();
                activity.switchFragment(activity.currentFragment, activity.personalFragment, "TAG_ME", checkedId);
                MainActivity.cleanupIfNeeded();
                RemindManager.getInstance(activity).setNotifyEnabled(activity.firstResume);
                RemindManager.getInstance(activity).refresh(3);
                break;
            // Ids other than the five tab buttons are ignored.
            default:
                break;
        }
    }
}
