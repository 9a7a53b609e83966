/*
 * Saves the font size picked in a radio group through LoginHelper, and records a tap event each
 * time the checked button changes.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.util.LogUtil;

final class FontSizeChangeListener implements RadioGroup.OnCheckedChangeListener {
    
    private NewsSettingFragment fragment;
    
    FontSizeChangeListener(NewsSettingFragment frag) {
        this.fragment = frag;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.fontSmallRadio) {
            LoginHelper.saveFontSize(fragment.getActivity(), FontSizeType.SMALL);
        } else if (checkedId == R.id.fontBigRadio) {
            LoginHelper.saveFontSize(fragment.getActivity(), FontSizeType.BIG);
        } else {
            LoginHelper.saveFontSize(fragment.getActivity(), FontSizeType.SMALL);
        }
        // Logged on every change, whichever size was stored.
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Me_setting_news_fontsize", "A_Me_setting_news_fontsize");
    }

}
