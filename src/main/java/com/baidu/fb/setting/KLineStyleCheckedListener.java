/*
 * Stores the K-line drawing style chosen in a radio group and records a tap event for that choice.
 * The soildRadio button sets SOILD and hollowRadio sets HOLLOW.
 */
package com.baidu.fb.setting;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KLineType;
import com.baidu.fb.common.util.LogUtil;

final class KLineStyleCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private FQSettingFragment fragment;
    
    KLineStyleCheckedListener(FQSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        
        case R.id.soildRadio:
            
            CommonEnv.setKLineType(fragment.getActivity(), KLineType.SOILD);
            
            // The same string serves as both event id and label, and the event is logged with the
            // application context rather than the fragment's activity.
            LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_Me_Settings_KLStyle_Stuffed", "A_Me_Settings_KLStyle_Stuffed");
            break;
            
        case R.id.hollowRadio:
            
            CommonEnv.setKLineType(fragment.getActivity(), KLineType.HOLLOW);
            
            LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_Me_Settings_KLStyle_Empty", "A_Me_Settings_KLStyle_Empty");
            break;
            
        // Other ids neither change the style nor log an event.
        default:
            break;
        }
    }
}
