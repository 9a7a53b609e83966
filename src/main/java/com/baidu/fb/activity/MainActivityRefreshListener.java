/*
 * Remind listener that keeps MainActivity's person-tab tip icon in step with reminder changes,
 * acting only while the activity's resumed flag is true.
 */
package com.baidu.fb.activity;

import android.view.View;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.personal.fragment.PersonalFragment;
import com.baidu.fb.util.RemindManager;

final class MainActivityRefreshListener implements RemindManager.RemindListener {
    
    private MainActivity activity;
    
    MainActivityRefreshListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onRemindChanged() {
        try {
            if (activity.resumed) {
                // On the personal tab the tip image is hidden directly; on any other tab
                // updatePersonTip decides its state.
                if (activity.currentFragment instanceof PersonalFragment) {
                    activity.personTipImg.setVisibility(View.GONE);
                } else {
                    activity.updatePersonTip();
                }
            }
        } catch (Exception e) {
            // Exceptions from reading activity fields or touching views are logged and not
            // rethrown, so the callback returns normally.
            LogUtils.logException(e);
        }
    }
}
